package com.renvanor.mpos.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.renvanor.mpos.R;
import com.renvanor.mpos.fragments.DashboardPageFragment;
import com.renvanor.mpos.managers.SectionManager;
import com.renvanor.mpos.testing.BackOffice;
import com.renvanor.mpos.testing.Journey;
import com.renvanor.mpos.testing.Screens;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DirectCheckoutTest {

    private static final String TABLE_1 = "00000000-0000-0000-0003-000000000001";

    @Rule
    public BackOffice backOffice = new BackOffice();

    /** Job 46: with NFC cards, put on tab, the checkout start page and fixed amounts, Send checks out to the customer's account. */
    @Test
    public void sendChecksTheOrderOutToTheCustomersAccount() throws Exception {
        // the shop's settings in the back office, on a pad with an NFC reader
        changeSetting("NavigateTo", "4");
        changeSetting("DefaultCardMethod", "NFC");
        changeSetting("DefaultPaymentMethod", "PutOnTab");
        changeSetting("ChangePaymentAmount", "false");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        OrderActivity order = openTable(Journey.loginAtTables(backOffice));
        tap(order, "Local beer");
        order.onBasketButtonClicked();
        idle(300);
        // the customer's card is asked first; cancelled, nothing is sent
        order.findViewById(R.id.btnSendOrder).performClick();
        CustomerSelectionActivity selection = (CustomerSelectionActivity) Screens.next(5000);
        selection.findViewById(R.id.cancelBtn).performClick();
        returnTo(order, selection);
        assertEquals(0, backOffice.requests("counter/sendposorder"));

        order.findViewById(R.id.btnSendOrder).performClick();
        selection = (CustomerSelectionActivity) Screens.next(5000);
        selection.findViewById(R.id.rlCardNumber).performClick();
        ((EditText) selection.findViewById(R.id.edtCheckoutBarcode)).setText("20000001");
        selection.findViewById(R.id.okBtn).performClick();
        returnTo(order, selection);
        // sent, checked out to the account with no checkout screen, the receipt printed, back to the tables
        Screens.waitUntil("the receipt", 20000, () -> printed().contains("RECEIPT 1001"));
        assertTrue(printed(), printed().contains("Put on tab                  3.80"));
        assertTrue(printed(), printed().contains("BAR ORDER | Table 1"));
        assertEquals(1, backOffice.requests("counter/sendposorder"));
        assertEquals(DashboardActivity.class, Screens.next(10000).getClass());
    }

    private String printed() {
        try {
            return String.join("\n", backOffice.printedTickets());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void returnTo(Activity caller, Activity called) {
        Screens.waitUntil(called.getClass().getSimpleName() + " to finish", 10000, called::isFinishing);
        shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent,
                shadowOf(called).getResultCode(), shadowOf(called).getResultIntent());
        idle(300);
    }

    private OrderActivity openTable(Activity dashboard) {
        // the dashboard asks for the opening cash of a new shift first
        Dialog shift = ShadowDialog.getLatestDialog();
        ((TextView) shift.findViewById(R.id.edtCashBalanceAmount)).setText("100");
        shift.findViewById(R.id.okBtn).performClick();
        Screens.waitUntil("the shift", 10000, () -> backOffice.requests("counter/startnewshift") > 0);
        // on the first launch the help opens over the dashboard; the user goes back to the tables
        Screens.next(5000).onBackPressed();
        dashboard = Screens.next(5000);
        Screens.waitUntil("the tables", 10000, () -> SectionManager.getInstance().getTable(TABLE_1) != null);
        DashboardPageFragment page = (DashboardPageFragment) ((FragmentActivity) dashboard).getSupportFragmentManager()
                .findFragmentById(R.id.dashboardContainer);
        page.onItemClicked(SectionManager.getInstance().getTable(TABLE_1));
        return (OrderActivity) Screens.next(10000);
    }

    /** The shop's manager changes an element of the app's configuration in the back office. */
    private void changeSetting(String name, String value) {
        String body = "{\"context\":{\"shopId\":\"" + Journey.SHOP_ID + "\",\"Password\":\"" + Journey.SHOP_PASSWORD
                + "\"},\"name\":\"" + name + "\",\"value\":\"" + value + "\"}";
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(backOffice.url() + "/backoffice/changesetting").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            assertEquals(200, connection.getResponseCode());
            connection.getInputStream().close();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the first shown view that reads the text (or its nearest clickable parent). */
    private static void tap(Activity activity, String text) {
        View[] found = new View[1];
        Screens.waitUntil(text + " on screen", 5000, () -> (found[0] = find(activity.getWindow().getDecorView(), text)) != null);
        View view = found[0];
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle(200);
    }

    private static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Screens.waitUntil("idle", 1000, () -> true);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
