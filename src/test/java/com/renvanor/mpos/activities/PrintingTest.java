package com.renvanor.mpos.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.renvanor.mpos.testing.Screens.toast;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.adapters.PrintingInstancePagerAdapter;
import com.renvanor.mpos.fragments.PrintingInstanceFragment;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.testing.BackOffice;
import com.renvanor.mpos.testing.Journey;
import com.renvanor.mpos.testing.Screens;
import com.renvanor.mpos.utils.Prefs;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 62 to 65: printing set-up, the Bluetooth printer, X and Z reports and the shift cash report. */
@RunWith(RobolectricTestRunner.class)
public class PrintingTest {

    @Rule
    public BackOffice backOffice = new BackOffice();

    /**
     * Jobs 62 and 63: with the shop's common settings off, Settings -> Printer chooses the
     * Bluetooth printer model and the printing of each action.
     */
    @Test
    public void printingIsSetUpInTheSettings() {
        commonSettingsOff();
        Activity settings = settings(Journey.loginAtTables(backOffice));
        settings.findViewById(R.id.llBluetooth).performClick();
        Dialog printers = ShadowDialog.getLatestDialog();
        printers.findViewById(R.id.tvEpsonP60).performClick();
        printers.findViewById(R.id.okBtn).performClick();
        assertEquals("TM-P60", Prefs.getKey("selected_bluetooth_printer"));

        settings.findViewById(R.id.llPrintingInstance).performClick();
        PrintingInstanceActivity printing = (PrintingInstanceActivity) Screens.next(5000);
        printing.findViewById(R.id.okBtn).performClick();
        assertEquals(LanguageManager.getInstance().getSelectSendOrderPrinter(), toast());

        choose(printing, R.id.rbDispatcher, R.id.rbNoPrinting, R.id.rbDispatcher, R.id.rbDirectPrinting, R.id.rbNoPrinting);
        int logins = backOffice.requests("counter/logincashier");
        printing.findViewById(R.id.okBtn).performClick();
        assertEquals(LanguageManager.getInstance().getPrintInstSavedSuccess(), toast());
        // the newly chosen dispatcher logs the cashier in again
        Screens.waitUntil("the login for the dispatcher", 10000, () -> backOffice.requests("counter/logincashier") == logins + 1);
        assertEquals("dispatcher_printing_so", Prefs.getKey("printing_pref_so"));
        assertEquals("no_printing_skm", Prefs.getKey("printing_pref_skm"));
        assertEquals("direct_printing_co", Prefs.getKey("printing_pref_co"));
    }

    /** Job 63: the send-order page shows only its own choices, Dispatcher and No printing. */
    @Test
    public void sendOrderPageShowsOnlyItsChoices() {
        commonSettingsOff();
        Activity settings = settings(Journey.loginAtTables(backOffice));
        settings.findViewById(R.id.llPrintingInstance).performClick();
        String shown = Screens.texts(page((PrintingInstanceActivity) Screens.next(5000), 0));
        assertTrue(shown, shown.startsWith(LanguageManager.getInstance().getDispatcherPrinting()));
        assertTrue(shown, shown.endsWith(LanguageManager.getInstance().getNoPrinting() + " |"));
        assertFalse(shown, shown.contains(LanguageManager.getInstance().getDirectPrinting()));
    }

    /**
     * Jobs 62, 63 and 64 from the printing gate: the X report asks for the printing set-up first;
     * printed directly, the paired Bluetooth printer is connected and gets the report's bytes.
     */
    @Test
    public void xReportIsPrintedOnTheBluetoothPrinter() throws Exception {
        commonSettingsOff();
        pairPrinter();

        PrintReportActivity report = printReport("Anna Manager", "1111");
        report.findViewById(R.id.txtXUserReport).performClick();
        showsDialog(LanguageManager.getInstance().getPrintingInstanceSelect());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAlertDialogOk).performClick();
        typeSettingsPin();
        PrintingInstanceActivity printing = next(PrintingInstanceActivity.class);
        choose(printing, R.id.rbNoPrinting, R.id.rbNoPrinting, R.id.rbNoPrinting, R.id.rbDirectPrinting, R.id.rbNoPrinting);
        printing.findViewById(R.id.okBtn).performClick();
        assertTrue(printing.isFinishing());

        report.findViewById(R.id.txtXUserReport).performClick();
        connectPrinter(report);
        showsDialog(LanguageManager.getInstance().getPrintReportSuccess());
        assertTrue(bluetoothPrinted().contains("X REPORT"));
        assertEquals(0, backOffice.printedTickets().size());
    }

    /** A TM-P60 printer paired with the device, with Bluetooth on. */
    static void pairPrinter() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN);
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("TM-P60");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
    }

    /** Taps the paired printer in the device list that a direct print of the screen opened, and hands the screen the answer. */
    static void connectPrinter(Activity screen) {
        Activity devices = next(BluetoothWrapperActivity.class);
        ((RecyclerView) devices.findViewById(R.id.rvBluetoothDevices)).getChildAt(0).findViewById(R.id.cardView).performClick();
        Screens.waitUntil("the connection", 10000, devices::isFinishing);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent,
                shadowOf(devices).getResultCode(), shadowOf(devices).getResultIntent());
    }

    /** What the connected Bluetooth printer has received. */
    static String bluetoothPrinted() throws Exception {
        InputStream printed = shadowOf(WaiterPadApplication.mbtSocket).getOutputStreamSink();
        byte[] bytes = new byte[printed.available()];
        printed.read(bytes);
        return new String(bytes, StandardCharsets.ISO_8859_1);
    }

    /** Job 64: the X user report of the fiscal (GKS) till is printed by the printing agent. */
    @Test
    public void xReportIsPrinted() throws Exception {
        PrintReportActivity report = printReport("Anna Manager", "1111");
        report.findViewById(R.id.txtXUserReport).performClick();
        showsDialog(LanguageManager.getInstance().getPrintReportSuccess());
        assertEquals(1, backOffice.printedTickets().size());
        assertTrue(backOffice.printedTickets().get(0).contains("X REPORT | Terrace till"));
    }

    /** The Z report needs the shifts of the till closed. */
    @Test
    public void zReportIsRefusedWhileTheShiftIsOpen() throws Exception {
        PrintReportActivity report = printReport("Anna Manager", "1111");
        report.findViewById(R.id.txtZUserReport).performClick();
        showsDialog(LanguageManager.getInstance().getPrintReportShiftOpenError());
        assertEquals(0, backOffice.printedTickets().size());
    }

    /** A waiter without the right to print day reports gets none. */
    @Test
    public void reportIsRefusedWithoutTheRight() throws Exception {
        PrintReportActivity report = printReport("Ben Waiter", "2222");
        report.findViewById(R.id.txtXFinancialReport).performClick();
        showsDialog(LanguageManager.getInstance().getPrintXNoPermission());
        assertEquals(0, backOffice.printedTickets().size());
    }

    /** Job 65: closing the shift at a point of sale that must print its cash report prints it. */
    @Test
    public void closingTheShiftPrintsTheCashReport() throws Exception {
        Activity dashboard = Journey.login(Journey.configure(backOffice), "Terrace", "Terrace bar", "Anna Manager", "1111");
        Journey.shiftStarted();
        Journey.sideMenu(dashboard, LanguageManager.getInstance().getLogout());
        Activity logout = Screens.next(5000);
        ((EditText) logout.findViewById(R.id.edtWaiterPin)).setText("1111");
        ((RadioButton) logout.findViewById(R.id.rbCloseShift)).setChecked(true);
        logout.findViewById(R.id.btnOk).performClick();
        Screens.waitUntil("the logout", 20000, logout::isFinishing);
        assertEquals(1, backOffice.printedTickets().size());
        assertTrue(backOffice.printedTickets().get(0).contains("SHIFT 1 | Employee Anna Manager"));
    }

    private PrintReportActivity printReport(String cashier, String pin) {
        Activity dashboard = Journey.login(Journey.configure(backOffice), "Terrace", "Terrace till", cashier, pin);
        Journey.shiftStarted();
        Journey.sideMenu(dashboard, LanguageManager.getInstance().getPrintReport());
        return (PrintReportActivity) Screens.next(5000);
    }

    /** The next screen of this kind; the help that a first start without common settings opens is passed over. */
    static <T extends Activity> T next(Class<T> type) {
        Activity next = Screens.next(5000);
        while (!type.isInstance(next)) {
            next = Screens.next(5000);
        }
        return type.cast(next);
    }

    /** Side menu -> Settings with the settings PIN, on the Printer tab. */
    private Activity settings(Activity dashboard) {
        Journey.sideMenu(dashboard, LanguageManager.getInstance().getSettings());
        typeSettingsPin();
        Activity settings = Screens.next(5000);
        ((ViewPager) settings.findViewById(R.id.SettingViewPager)).setCurrentItem(1);
        Screens.waitUntil("the printer settings", 5000, () -> settings.findViewById(R.id.llPrintingInstance) != null);
        return settings;
    }

    private void typeSettingsPin() {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edtExitPin)).setText("1234");
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
    }

    /** Taps the given choice on each page (send order, message, bill, checkout, access tickets). */
    private void choose(PrintingInstanceActivity printing, int... choices) {
        for (int page = 0; page < choices.length; page++) {
            page(printing, page).findViewById(choices[page]).performClick();
        }
    }

    /** Turns the set-up to the page (send order, message, bill, checkout, access tickets) and returns its view. */
    private View page(PrintingInstanceActivity printing, int page) {
        ViewPager pager = printing.findViewById(R.id.SettingViewPager);
        pager.setCurrentItem(page);
        PrintingInstanceFragment fragment = (PrintingInstanceFragment) ((PrintingInstancePagerAdapter) pager.getAdapter()).getItem(page);
        Screens.waitUntil("printing page " + page, 5000, () -> fragment.getView() != null);
        return fragment.getView();
    }

    /** The shop's manager turns the common settings off in the back office. */
    private void commonSettingsOff() {
        Journey.changeSetting(backOffice, "CommonSetting", "false");
    }

    /** Waits for the app to show a dialog with this message. */
    private void showsDialog(String message) {
        Screens.waitUntil("the dialog " + message, 15000, () -> ShadowDialog.getLatestDialog() != null
                && Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(message));
    }
}
