package com.renvanor.mpos.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.renvanor.mpos.drawer.ResideMenu;
import com.renvanor.mpos.drawer.ResideMenuItem;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.renvanor.mpos.R;
import com.renvanor.mpos.activities.ConfigureActivity;
import com.renvanor.mpos.activities.HelpActivity;
import com.renvanor.mpos.asynctasks.GetCurrentStatusService;
import com.renvanor.mpos.controls.CommonDialog;
import com.renvanor.mpos.controls.StartNewShiftDialog;
import com.renvanor.mpos.entities.TableStatus;
import com.renvanor.mpos.fragments.DashboardPageFragment;
import com.renvanor.mpos.managers.SectionManager;
import com.renvanor.mpos.entities.QrData;
import com.renvanor.mpos.utils.AES;
import com.renvanor.mpos.utils.Global;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The steps a user takes from the start, as the app joins them. */
public final class Journey {

    public static final String SHOP_ID = "5e1f0a3c-2b4d-4c6e-8f10-2a3b4c5d6e7f";
    public static final String SHOP_PASSWORD = "waiterpad";

    private Journey() {
    }

    /** The setup QR code's text for a back office, made with the app's own AES scheme. */
    public static String setupQr(String url, String shopId, String password) {
        QrData qrData = new QrData();
        qrData.setWebShopUrl(url);
        qrData.setWebShopId(shopId);
        qrData.setWebShopPassword(password);
        String qr = AES.encrypt(new Gson().toJson(qrData));
        System.out.println("setup QR code for " + url + ": " + qr);
        return qr;
    }

    /** Opens the setup screen as the splash screen does and scans the QR code; returns the next screen. */
    public static ConfigureActivity scan(String qr) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Global.PERMISSIONS);
        Screens.launch();
        ConfigureActivity configure = (ConfigureActivity) Screens.next(5000);
        configure.findViewById(R.id.btnScanQr).performClick();
        // the scanner (a camera) answers with the scanned text as its result
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(configure).receiveResult(shadowOf(configure).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("QR_DATA", qr));
        return configure;
    }

    /** Configures the device against the back office, as job 2 does; returns the login screen. */
    public static Activity configure(BackOffice backOffice) {
        scan(setupQr(backOffice.url(), SHOP_ID, SHOP_PASSWORD));
        return Screens.next(20000);
    }

    /**
     * On the login screen: picks the sales zone, point of sale and cashier by name as the user
     * does in the three lists, types the PIN and taps Login; returns the screen that opens.
     */
    public static Activity login(Activity login, String zone, String pointOfSale, String cashier, String pin) {
        // the login screen restores the stored choices shortly after it opens
        long settled = System.currentTimeMillis() + 1000;
        Screens.waitUntil("the login screen to settle", 3000, () -> System.currentTimeMillis() > settled);
        pick(login, R.id.spnSalesZone, zone);
        pick(login, R.id.spnPointOfSale, pointOfSale);
        pick(login, R.id.spnCashier, cashier);
        ((EditText) login.findViewById(R.id.edtWaiterPin)).setText(pin);
        login.findViewById(R.id.btnLogin).performClick();
        return Screens.next(20000);
    }

    /** Configures the device and logs Anna in at the restaurant bar in table mode; returns the dashboard. */
    public static Activity loginAtTables(BackOffice backOffice) {
        return login(configure(backOffice), "Restaurant", "Restaurant bar", "Anna Manager", "1111");
    }

    /**
     * After the first login on a device: leaves the help that opens first with back, starts the
     * shift with 100 in the till and confirms; returns the screen that the help's back leads to.
     */
    public static Activity startShift() {
        Screens.next(5000).onBackPressed();
        Activity screen = Screens.next(5000);
        openShift("100");
        return screen;
    }

    /** Types the opening cash into the new shift that the main screen asks for, confirms it and closes the message that it started. */
    public static void openShift(String cash) {
        Screens.waitUntil("the new shift asked", 5000, () -> ShadowDialog.getLatestDialog() instanceof StartNewShiftDialog);
        Dialog shift = ShadowDialog.getLatestDialog();
        ((TextView) shift.findViewById(R.id.edtCashBalanceAmount)).setText(cash);
        shift.findViewById(R.id.okBtn).performClick();
        shiftStarted();
    }

    /** Waits for the main screen's message that the shift has started, and closes it. */
    public static void shiftStarted() {
        Screens.waitUntil("the shift started", 20000, () -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAlertDialogOk).performClick();
    }

    /** On the first start the main screen hands over to the help pages; Skip comes back to it. */
    public static Activity skipHelp() {
        Activity help = Screens.next(5000);
        if (!help.getClass().equals(HelpActivity.class)) {
            throw new AssertionError("no help but " + help.getClass());
        }
        ShadowDialog.reset();
        help.findViewById(R.id.btnSkipBottom).performClick();
        return Screens.next(5000);
    }

    /** Taps a table of the dashboard; returns the order screen that opens. */
    public static Activity openTable(Activity dashboard, String tableId) {
        Screens.waitUntil("the tables", 10000, () -> SectionManager.getInstance().getTable(tableId) != null);
        DashboardPageFragment page = (DashboardPageFragment) ((FragmentActivity) dashboard).getSupportFragmentManager()
                .findFragmentById(R.id.dashboardContainer);
        page.onItemClicked(SectionManager.getInstance().getTable(tableId));
        return Screens.next(10000);
    }

    /** Runs the app's status poll (the service that login started) until the table shows occupied. */
    public static void pollUntilOccupied(String tableId) {
        Robolectric.buildService(GetCurrentStatusService.class).create().startCommand(0, 1);
        Screens.waitUntil("the table occupied", 20000,
                () -> SectionManager.getInstance().getTable(tableId).getTableStatus() == TableStatus.OCCUPIED);
    }

    /** The shop's manager changes an element of the app's configuration in the back office. */
    public static void changeSetting(BackOffice backOffice, String name, String value) {
        post(backOffice.url() + "/backoffice/changesetting", "{\"context\":{\"shopId\":\"" + SHOP_ID + "\",\"Password\":\""
                + SHOP_PASSWORD + "\"},\"name\":\"" + name + "\",\"value\":\"" + value + "\"}");
    }

    /** Selects the entry of a list whose name is the one given, as a tap on it does. */
    public static void pick(Activity activity, int spinnerId, String name) {
        Spinner spinner = activity.findViewById(spinnerId);
        Screens.waitUntil(name + " in the list", 5000, () -> position(spinner, name) >= 0);
        spinner.setSelection(position(spinner, name));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int position(Spinner spinner, String name) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            Object item = spinner.getAdapter().getItem(i);
            try {
                if (item != null && name.equals(item.getClass().getMethod("getName").invoke(item))) {
                    return i;
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        return -1;
    }

    /**
     * A waiter's order for a table, sent to the back office as the pad's SEND_POS_ORDER does
     * (e.g. from another pad of the same waiter); the dashboard sees it on its next status poll.
     */
    public static void orderOnTable(BackOffice backOffice, String employeeId, String pointOfSaleId, String tableId,
                                    String... articleIds) {
        StringBuilder sales = new StringBuilder();
        for (String articleId : articleIds) {
            sales.append(sales.length() > 0 ? "," : "").append("{\"articleId\":\"").append(articleId).append("\",\"quantity\":1}");
        }
        String body = "{\"context\":{\"shopId\":\"" + SHOP_ID + "\",\"Password\":\"" + SHOP_PASSWORD + "\"},\"employeeId\":\""
                + employeeId + "\",\"pointOfSaleId\":\"" + pointOfSaleId + "\",\"tableId\":\"" + tableId
                + "\",\"TableSaleCollection\":[" + sales + "]}";
        post(backOffice.url() + "/counter/sendposorder", body);
    }

    /**
     * A cashier logs in with the PIN and starts a shift on another pad of the shop (straight at
     * the back office), so that orderOnTable can take orders in that cashier's name.
     */
    public static void shiftOnAnotherPad(BackOffice backOffice, String employeeId, String pointOfSaleId, String pin) {
        String cashier = "{\"context\":{\"shopId\":\"" + SHOP_ID + "\",\"Password\":\"" + SHOP_PASSWORD + "\"},\"employeeId\":\""
                + employeeId + "\",\"pointOfSaleId\":\"" + pointOfSaleId + "\"";
        post(backOffice.url() + "/counter/logincashier", cashier + ",\"employeePin\":\"" + pin + "\"}");
        post(backOffice.url() + "/counter/startnewshift", cashier + ",\"startingBalance\":0}");
    }

    private static void post(String url, String body) {
        try {
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.getOutputStream().write(body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            if (connection.getResponseCode() != 200) {
                throw new AssertionError(url + " not taken: " + connection.getResponseCode());
            }
            connection.getInputStream().close();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the side menu of a screen and taps its entry with the given title. */
    public static void sideMenu(Activity activity, String title) {
        ResideMenu menu = null;
        for (View view : allViews(activity.getWindow().getDecorView())) {
            if (view instanceof ResideMenu) {
                menu = (ResideMenu) view;
            }
        }
        menu.openMenu(ResideMenu.DIRECTION_LEFT);
        for (View view : allViews(menu)) {
            if (view instanceof ResideMenuItem && Screens.texts(view).contains(title)) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no side menu entry " + title);
    }

    private static java.util.List<View> allViews(View view) {
        java.util.List<View> views = new java.util.ArrayList<>();
        views.add(view);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                views.addAll(allViews(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return views;
    }
}
