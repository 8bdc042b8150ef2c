/*
 * One Robolectric test of sending a table order when the shop's settings route payment straight to
 * the customer's account. The settings are changed on the BackOffice fake and NFC is turned on
 * before login; then a local beer is put in table 1's basket. Send asks for the customer's card
 * first: cancelling sends nothing, while a typed card sends the order once, puts it on tab, prints
 * and returns to the dashboard. returnTo hands the selection screen's result back to the order
 * screen by hand, which Robolectric does not do itself.
 */
package com.renvanor.mpos.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.renvanor.mpos.testing.Screens.pause;
import static com.renvanor.mpos.testing.Screens.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.EditText;

import com.renvanor.mpos.R;
import com.renvanor.mpos.testing.BackOffice;
import com.renvanor.mpos.testing.Journey;
import com.renvanor.mpos.testing.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DirectCheckoutTest {

    private static final String TABLE_1 = "00000000-0000-0000-0003-000000000001";

    @Rule
    public BackOffice backOffice = new BackOffice();

    /** Job 46: with NFC cards, put on tab, the checkout start page and fixed amounts, Send checks out to the customer's account. */
    @Test
    public void sendChecksTheOrderOutToTheCustomersAccount() throws Exception {
        // the shop's settings in the back office, on a pad with an NFC reader
        Journey.changeSetting(backOffice, "NavigateTo", "4");
        // NFC is the default card method, which the pad must also support, so the FEATURE_NFC flag
        // follows.
        Journey.changeSetting(backOffice, "DefaultCardMethod", "NFC");
        Journey.changeSetting(backOffice, "DefaultPaymentMethod", "PutOnTab");
        // The settings are changed before logging in, so the session starts with them.
        Journey.changeSetting(backOffice, "ChangePaymentAmount", "false");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        Journey.loginAtTables(backOffice);
        OrderActivity order = (OrderActivity) Journey.openTable(Journey.startShift(), TABLE_1);
        tap(order, "Local beer");
        order.onBasketButtonClicked();
        // The pause lets the basket page settle before Send is tapped.
        pause(300);
        // the customer's card is asked first; cancelled, nothing is sent
        order.findViewById(R.id.btnSendOrder).performClick();
        CustomerSelectionActivity selection = (CustomerSelectionActivity) Screens.next(5000);
        selection.findViewById(R.id.cancelBtn).performClick();
        returnTo(order, selection);
        // The cancelled card selection sends no order.
        assertEquals(0, backOffice.requests("counter/sendposorder"));

        order.findViewById(R.id.btnSendOrder).performClick();
        selection = (CustomerSelectionActivity) Screens.next(5000);
        selection.findViewById(R.id.rlCardNumber).performClick();
        ((EditText) selection.findViewById(R.id.edtCheckoutBarcode)).setText("20000001");
        selection.findViewById(R.id.okBtn).performClick();
        returnTo(order, selection);
        // sent, checked out to the account with no checkout screen, the receipt printed, back to the tables
        Screens.waitUntil("the receipt", 20000, () -> backOffice.printed().contains("RECEIPT 1001"));
        // The receipt shows the full 3.80 of one local beer put on tab, and the bar ticket names
        // Table 1.
        assertTrue(backOffice.printed(), backOffice.printed().contains("Put on tab                  3.80"));
        assertTrue(backOffice.printed(), backOffice.printed().contains("BAR ORDER | Table 1"));
        assertEquals(1, backOffice.requests("counter/sendposorder"));
        // After checkout the app goes back to the dashboard with no checkout screen in between.
        assertEquals(DashboardActivity.class, Screens.next(10000).getClass());
    }

    private static void returnTo(Activity caller, Activity called) {
        Screens.waitUntil(called.getClass().getSimpleName() + " to finish", 10000, called::isFinishing);
        // Takes the request the order screen started for a result and passes it the selection's
        // result code and intent.
        shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent,
                shadowOf(called).getResultCode(), shadowOf(called).getResultIntent());
        // The pause gives the order screen time to act on the result before the test goes on.
        pause(300);
    }
}
