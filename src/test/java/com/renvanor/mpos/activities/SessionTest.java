/*
 * Robolectric tests of the session screens: the logout screen with its keep-or-close shift choice,
 * the idle lock dialog, the exit PIN dialog reached by pressing back, and the sales zone and point
 * of sale chooser in settings. Helpers build on each other: loginScreen configures the device and
 * waits out the restore of saved choices, dashboard logs in and skips the help pages, logoutScreen
 * opens a shift and then Logout, and settings enters the settings PIN. The tests type into
 * EditTexts through the two type overloads and check toasts, alerts, Prefs keys and the BackOffice
 * rule's request counts and printed tickets.
 */
package com.renvanor.mpos.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.renvanor.mpos.testing.Screens.alert;
import static com.renvanor.mpos.testing.Screens.toast;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.renvanor.mpos.R;
import com.renvanor.mpos.controls.AppLockDialogActionbar;
import com.renvanor.mpos.controls.CommonConfirmDialog;
import com.renvanor.mpos.controls.ExitDialog;
import com.renvanor.mpos.controls.StartNewShiftDialog;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.testing.BackOffice;
import com.renvanor.mpos.testing.Journey;
import com.renvanor.mpos.testing.Screens;
import com.renvanor.mpos.utils.Prefs;

import java.time.Duration;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs 8 to 11: log out keeping or closing the shift, lock the idle app and unlock it, exit the
 * app, change the sales zone and point of sale.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    /**
     * Sales zone id that Prefs must hold after the chooser saves the Terrace zone.
     */
    private static final String TERRACE = "00000000-0000-0000-0002-000000000002";
    /**
     * Point of sale id that Prefs must hold after the chooser saves the Terrace bar.
     */
    private static final String TERRACE_BAR = "00000000-0000-0000-0001-000000000002";

    /**
     * A fresh rule for each test; its request counts and printed tickets back the assertions.
     */
    @Rule
    public BackOffice backOffice = new BackOffice();

    @Test
    public void loggingOutAndClosingTheShiftPrintsTheCashReport() throws Exception {
        Activity logout = logoutScreen();
        // Cashier PIN, close shift and a counted cash of 150 make up a complete close.
        type(logout, R.id.edtWaiterPin, "1111");
        ((RadioButton) logout.findViewById(R.id.rbCloseShift)).setChecked(true);
        type(logout, R.id.edtCash, "150");
        logout.findViewById(R.id.btnOk).performClick();
        // Closing the shift first asks whether to print; the OK below answers yes and leads to
        // login.
        Screens.waitUntil("the print question", 10000, () -> ShadowDialog.getLatestDialog() instanceof CommonConfirmDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        assertEquals(LoginActivity.class, Screens.next(10000).getClass());
        List<String> printed = backOffice.printedTickets();
        assertEquals(1, printed.size());
        // One ticket, the cash report, with the typed 150 formatted to two decimals; the pattern
        // allows any run of spaces after the label.
        assertTrue(printed.get(0), printed.get(0).matches(".*Counted Cash +150\\.00.*"));
    }

    @Test
    public void loggingOutKeepingTheShiftLeavesItOpenForTheNextLogin() throws Exception {
        Activity logout = logoutScreen();
        type(logout, R.id.edtWaiterPin, "1111");
        ((RadioButton) logout.findViewById(R.id.rbKeepShift)).setChecked(true);
        logout.findViewById(R.id.btnOk).performClick();
        Activity login = Screens.next(10000);
        assertEquals(LoginActivity.class, login.getClass());
        // Keeping the shift prints nothing.
        assertTrue(backOffice.printedTickets().isEmpty());

        // Lets the login screen finish restoring its saved choices, then clears the recorded
        // dialogs so the check below only sees dialogs from this second login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowDialog.reset();
        type(login, R.id.edtWaiterPin, "1111");
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals(DashboardActivity.class, Screens.next(20000).getClass());
        // The shift is still open, so the second login must not offer to start a new one.
        assertFalse(ShadowDialog.getLatestDialog() instanceof StartNewShiftDialog);
    }

    @Test
    public void loggingOutWithoutChoosingWhatHappensToTheShiftIsRefused() {
        Activity logout = logoutScreen();
        type(logout, R.id.edtWaiterPin, "1111");
        // No shift radio button is checked, so OK is refused with a toast.
        logout.findViewById(R.id.btnOk).performClick();
        assertEquals(LanguageManager.getInstance().getLogoutShiftOperation(), toast());
        // The refusal happens before any request, so the logout call count stays at 0.
        assertEquals(0, backOffice.requests("counter/logoutcashier"));
        assertTrue("the title reads in its toolbar", Screens.texts(logout.findViewById(R.id.toolbar)).contains("Anna Manager"));
    }

    @Test
    public void theIdleAppLocksAndTheCashiersPinUnlocksIt() {
        // the shop locks its pads after three idle seconds
        Journey.changeSetting(backOffice, "AutoLock", "true");
        // The lock delay is given in milliseconds, 3000 here.
        Journey.changeSetting(backOffice, "AutoLockTime", "3000");
        dashboard();
        // a slow start can lock before the new-shift dialog opens on top of the lock
        Dialog lock = Screens.waitFor("the lock", 20000, () -> ShadowDialog.getShownDialogs().stream()
                .filter(dialog -> dialog instanceof AppLockDialogActionbar && dialog.isShowing()).reduce((first, last) -> last).orElse(null));

        // A wrong code shows the authentication failure alert and leaves the lock dialog open.
        type(lock, R.id.edtLockCode, "9999");
        lock.findViewById(R.id.okBtn).performClick();
        assertEquals(LanguageManager.getInstance().getAuthenticateFailed(), alert());
        assertTrue(lock.isShowing());

        // The cashier's own PIN, the same 1111 used to log in, closes the lock.
        type(lock, R.id.edtLockCode, "1111");
        lock.findViewById(R.id.okBtn).performClick();
        Screens.waitUntil("the unlock", 10000, () -> !lock.isShowing());
    }

    @Test
    public void backOnTheCounterMenuPageExitsWithTheExitPin() {
        // Logs in at a counter point of sale, whose first screen after the help pages is the order
        // screen rather than the tables.
        Journey.login(loginScreen(), LanguageManager.getInstance().getOther(), "Museum counter", "Anna Manager", "1111");
        Activity order = Journey.skipHelp();
        Journey.openShift("50");
        // Presses back up to three times, stopping as soon as the exit dialog is the latest; the
        // assertion below fails if it never appears.
        for (int i = 0; i < 3 && !(ShadowDialog.getLatestDialog() instanceof ExitDialog); i++) {
            order.onBackPressed();
        }
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitDialog);

        // 1234 is not the exit PIN, so a toast appears and the screen stays open.
        type(exit, R.id.edtExitPin, "1234");
        exit.findViewById(R.id.okBtn).performClick();
        assertEquals(LanguageManager.getInstance().getWrongExitPin(), toast());
        assertFalse(order.isFinishing());
        // The wrong PIN is typed again so the keyboard's Done path is tested with the same value,
        // whatever the failed OK left in the field.
        type(exit, R.id.edtExitPin, "1234");
        ((TextView) exit.findViewById(R.id.edtExitPin)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertFalse("a wrong PIN sent with the keyboard's Done", order.isFinishing());

        // 0000 is accepted as the exit PIN and finishes the order screen.
        type(exit, R.id.edtExitPin, "0000");
        exit.findViewById(R.id.okBtn).performClick();
        assertTrue(order.isFinishing());
    }

    @Test
    public void anotherPointOfSaleChosenInTheSettingsIsWhereTheNextLoginStarts() {
        Dialog choice = posSelection(settings(dashboard()));
        pick(choice, R.id.spnSalesZone, "Terrace");
        pick(choice, R.id.spnPointOfSale, "Terrace bar");
        choice.findViewById(R.id.okBtn).performClick();
        // The chooser's OK opens a second confirm dialog; its OK saves both ids and returns to
        // login.
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        Activity login = Screens.next(5000);
        assertEquals(LoginActivity.class, login.getClass());
        assertEquals(TERRACE, Prefs.getKey("selected_sales_zone"));
        assertEquals(TERRACE_BAR, Prefs.getKey("selected_point_of_sale"));

        // After the restore delay the login screen hides the point of sale spinner, and logging in
        // lands on the Terrace dashboard without choosing again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, login.findViewById(R.id.spnPointOfSale).getVisibility());
        type(login, R.id.edtWaiterPin, "1111");
        login.findViewById(R.id.btnLogin).performClick();
        Activity dashboard = Screens.next(20000);
        assertEquals(DashboardActivity.class, dashboard.getClass());
        assertEquals("Terrace", ((TextView) dashboard.findViewById(R.id.txtTitle)).getText().toString());
    }

    @Test
    public void aZoneWithoutAPointOfSaleIsNotTaken() {
        Dialog choice = posSelection(settings(dashboard()));
        pick(choice, R.id.spnSalesZone, "Terrace");
        // The zone alone is refused with the select point of sale alert.
        choice.findViewById(R.id.okBtn).performClick();
        assertEquals(LanguageManager.getInstance().getSelectPos(), alert());
        // The stored point of sale keeps the id saved when the device logged in, so nothing from
        // the refused choice was written.
        assertEquals("00000000-0000-0000-0001-000000000001", Prefs.getKey("selected_point_of_sale"));
    }

    /**
     * Configures the device; the login screen restores the saved choices 200 to 500 ms after it
     * opens, which a user never beats, so the picks come after that.
     */
    private Activity loginScreen() {
        Activity login = Journey.configure(backOffice);
        // One second idles past the 500 ms restore, so later picks are not overwritten.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return login;
    }

    /** Logs Anna in at the tables and skips the help pages of the first start; returns the dashboard. */
    private Activity dashboard() {
        // Point of sale names match the spinner entries by their getName value.
        Journey.login(loginScreen(), "Restaurant", "Restaurant bar", "Anna Manager", "1111");
        return Journey.skipHelp();
    }

    /** Starts Anna's shift with 150 and opens Logout from the side menu. */
    private Activity logoutScreen() {
        Activity dashboard = dashboard();
        // The shift opens with 150; the logout screen's balances come from it.
        Journey.openShift("150");
        Journey.sideMenu(dashboard, LanguageManager.getInstance().getLogout());
        Activity logout = Screens.next(5000);
        // Waits until the logout screen has filled the cash field from the shift, so tests type
        // into a loaded screen.
        Screens.waitUntil("the shift's balances", 10000, () -> ((EditText) logout.findViewById(R.id.edtCash)).length() > 0);
        return logout;
    }

    /** Side menu Settings, with the settings PIN. */
    private static Activity settings(Activity dashboard) {
        Journey.sideMenu(dashboard, LanguageManager.getInstance().getSettings());
        Dialog pin = ShadowDialog.getLatestDialog();
        // The settings PIN dialog reuses the exit PIN field id; 1234 is the settings PIN these
        // tests use.
        type(pin, R.id.edtExitPin, "1234");
        pin.findViewById(R.id.okBtn).performClick();
        return Screens.next(5000);
    }

    private static Dialog posSelection(Activity settings) {
        settings.findViewById(R.id.llSettingPosSelection).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Idles so the dialog's spinners receive their lists before pick reads them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return dialog;
    }

    /** Selects a list entry by name as a tap does, then lets the dialog settle as a user's pause does. */
    private static void pick(Dialog dialog, int spinnerId, String name) {
        Spinner spinner = dialog.findViewById(spinnerId);
        // Items are matched through a reflective getName call, since the test does not depend on
        // the item type; without a break the last matching entry wins, and no match leaves the
        // selection unchanged.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            Object item = spinner.getAdapter().getItem(i);
            try {
                if (item != null && name.equals(item.getClass().getMethod("getName").invoke(item))) {
                    spinner.setSelection(i);
                }
            } catch (ReflectiveOperationException e) {
                // An item without a public getName, or a call that throws, fails the test here.
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Activity and Dialog each have their own findViewById, so each needs its own overload.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }
}
