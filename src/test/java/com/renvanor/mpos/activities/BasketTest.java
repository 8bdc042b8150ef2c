/*
 * Tests the order basket of a table: lines not yet sent are edited or cleared on the device only,
 * while sending, changing a sent order, deleting it, messages and bill requests reach the
 * BackOffice server, which the tests check through its printed tickets and request counts. Each
 * test logs in and starts a shift through basket, and the sent-order tests also send the basket
 * and reopen the table through sentOrder.
 */
package com.renvanor.mpos.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.renvanor.mpos.testing.Screens.pause;
import static com.renvanor.mpos.testing.Screens.tap;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.renvanor.mpos.R;
import com.renvanor.mpos.controls.SendMessageDialog;
import com.renvanor.mpos.entities.TableStatus;
import com.renvanor.mpos.managers.SectionManager;
import com.renvanor.mpos.testing.BackOffice;
import com.renvanor.mpos.testing.Journey;
import com.renvanor.mpos.testing.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BasketTest {

    /** The tables "1" to "4", "11" and "12" (i = 1 to 6): the app's order caches outlive a test, so tests keep apart. */
    private static String table(int i) {
        // The index is appended as a single digit, so i = 3 gives
        // "00000000-0000-0000-0003-000000000003"; an index of 10 or more would lengthen the last
        // group.
        return "00000000-0000-0000-0003-00000000000" + i;
    }

    @Rule
    public BackOffice backOffice = new BackOffice();

    @Test
    public void sendsTheBasketToKitchenAndBar() throws Exception {
        OrderActivity order = basket(table(1));
        // The basket row reads the name, quantity 01 and line price for the one beer added.
        assertTrue(shows(order, "Local beer | 01 | € 3.80"));
        order.findViewById(R.id.btnSendOrder).performClick();
        assertEquals(DashboardActivity.class, Screens.next(10000).getClass());
        // The first printed ticket is the assertion's message, so a failure shows what was
        // printed.
        assertTrue(backOffice.printedTickets().get(0), backOffice.printedTickets().get(0).contains("BAR ORDER | Table 1"));
        // Sending also makes exactly one zero-lines reset request.
        assertEquals(1, backOffice.requests("general/saleszonetableresetzerolines"));
    }

    @Test
    public void editsUnsentLinesLocally() {
        OrderActivity order = basket(table(2));
        View row = ((ViewGroup) order.findViewById(R.id.rvUnsent)).getChildAt(0);
        row.findViewById(R.id.imgOrderListAddItem).performClick();
        pause(300);
        // One more beer: quantity 2 at 3.80 makes 7.60.
        assertTrue(shows(order, "Local beer | 02 | € 7.60"));
        // The row is looked up again after the change instead of reusing the earlier view.
        row = ((ViewGroup) order.findViewById(R.id.rvUnsent)).getChildAt(0);
        row.findViewById(R.id.imgOrderListRemoveItem).performClick();
        pause(300);
        assertTrue(shows(order, "Local beer | 01 | € 3.80"));
        // No order request reaches the back office, as unsent edits stay local.
        assertEquals(0, backOffice.requests("counter/sendposorder"));
    }

    @Test
    public void clearsAllUnsentLinesAfterConfirming() {
        OrderActivity order = basket(table(3));
        order.findViewById(R.id.imgDeleteAll).performClick();
        // Cancelling the confirmation keeps the line, so the total is still one beer.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelBtn).performClick();
        pause(300);
        assertTrue(shows(order, "Total amount | € 3.80"));
        order.findViewById(R.id.imgDeleteAll).performClick();
        confirm();
        assertTrue(shows(order, "Total amount | € 0.00"));
        // Clearing unsent lines sends nothing to the back office.
        assertEquals(0, backOffice.requests("counter/sendposorder"));
    }

    @Test
    public void sendsAMessageToTheKitchen() throws Exception {
        OrderActivity order = sentOrder(table(4));
        Screens.menu(order, R.id.action_send_message);
        // Waits up to 10 s for the message dialog to be the latest dialog.
        Screens.waitUntil("the messages", 10000, () -> ShadowDialog.getLatestDialog() instanceof SendMessageDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // nothing picked: the dialog stays open
        dialog.findViewById(R.id.btnOk).performClick();
        assertTrue(dialog.isShowing());
        ((RadioButton) dialog.findViewById(1)).setChecked(true);
        dialog.findViewById(R.id.btnOk).performClick();
        Screens.waitUntil("the message ticket", 10000, () -> backOffice.printed().contains("MESSAGE | Table 4"));
        // The printed message ticket carries the chosen message's text.
        assertTrue(backOffice.printed(), backOffice.printed().contains("Guest has a nut allergy"));
    }

    @Test
    public void requestsTheBill() throws Exception {
        OrderActivity order = sentOrder(table(5));
        Screens.menu(order, R.id.action_request_bill);
        // table(5) is table "11", hence the bill's heading; one beer makes the 3.80 total.
        Screens.waitUntil("the bill", 10000, () -> backOffice.printed().contains("BILL | Table 11"));
        assertTrue(backOffice.printed(), backOffice.printed().contains("TOTAL                       3.80"));
    }

    @Test
    public void changesASentLine() throws Exception {
        OrderActivity order = sentOrder(table(1));
        View row = ((ViewGroup) order.findViewById(R.id.rvSentItems)).getChildAt(0);
        // Adds to the sent line, not to the basket, so the change has to be sent again.
        row.findViewById(R.id.imgOrderListAddItem).performClick();
        pause(300);
        assertTrue(shows(order, "Local beer | 02 | € 7.60"));
        // the edited sent order is confirmed with the checkout button, which now sends it
        order.findViewById(R.id.btnCheckout).performClick();
        Screens.waitUntil("the change sent", 10000, () -> backOffice.printed().contains("2 x Local beer              7.60"));
        // Two order requests: the first send of the basket and this change.
        assertEquals(2, backOffice.requests("counter/sendposorder"));
        assertEquals(DashboardActivity.class, Screens.next(10000).getClass());
    }

    @Test
    public void deletesTheWholeSentOrder() throws Exception {
        OrderActivity order = sentOrder(table(6));
        order.findViewById(R.id.imgDeleteAllSent).performClick();
        confirm();
        // Deleting prints the line at quantity 0 and amount 0.00.
        Screens.waitUntil("the deletion printed", 10000, () -> backOffice.printed().contains("0 x Local beer              0.00"));
        // As with a change, the deletion is a second order request after the first send.
        assertEquals(2, backOffice.requests("counter/sendposorder"));
        assertEquals(DashboardActivity.class, Screens.next(10000).getClass());
    }

    private static boolean shows(Activity activity, String text) {
        return Screens.texts(activity.getWindow().getDecorView()).contains(text);
    }

    /** Logs in, starts the shift, opens the table and adds a local beer; returns the order screen on its basket page. */
    private OrderActivity basket(String tableId) {
        // Logs in to the tables screen; startShift then returns the dashboard from which the table
        // opens.
        Journey.loginAtTables(backOffice);
        OrderActivity order = (OrderActivity) Journey.openTable(Journey.startShift(), tableId);
        tap(order, "Local beer");
        // Switches the order screen to its basket page; the short pause lets the page show.
        order.onBasketButtonClicked();
        pause(300);
        return order;
    }

    /** The basket sent, the table opened again from the dashboard. */
    private OrderActivity sentOrder(String tableId) {
        basket(tableId).findViewById(R.id.btnSendOrder).performClick();
        Activity dashboard = Screens.next(10000);
        // Reopening waits until SectionManager has the table as OCCUPIED after the send.
        Screens.waitUntil("the table occupied", 10000, () -> SectionManager.getInstance().getTable(tableId).getTableStatus() == TableStatus.OCCUPIED);
        // The dashboard is the screen that replaced the sent basket.
        OrderActivity order = (OrderActivity) Journey.openTable(dashboard, tableId);
        order.onBasketButtonClicked();
        pause(300);
        return order;
    }

    private static void confirm() {
        // Presses OK on the latest dialog, then pauses 300 ms for the result to show.
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        pause(300);
    }

    /** The order screen that opens. */
    private static OrderActivity order() {
        return (OrderActivity) Screens.next(10000);
    }
}
