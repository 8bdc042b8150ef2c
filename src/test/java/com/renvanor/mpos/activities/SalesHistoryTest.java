/*
 * Robolectric tests that check out one cash sale at a table, open the shift history list from the
 * side menu, and then act on its rows: the print icon, the cancel link with its confirm dialog,
 * and a toolbar menu entry that launches an external payment history app. Every test starts from
 * mySales, which builds the sale through the BackOffice rule and returns the history screen once
 * its list has laid out rows. Results are checked by counting the tickets the rule reports as
 * printed, or the intent the app started.
 */
package com.renvanor.mpos.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renvanor.mpos.R;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.testing.BackOffice;
import com.renvanor.mpos.testing.Journey;
import com.renvanor.mpos.testing.Screens;
import com.renvanor.mpos.utils.Prefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 58 to 61: my sales, reprint a receipt, cancel a sale, the Ingenico payment history. */
@RunWith(RobolectricTestRunner.class)
public class SalesHistoryTest {

    /**
     * Id passed to SplitMoveJoinTest.ordered and sheet as the table the sale is ordered at and
     * checked out from.
     */
    private static final String TABLE_1 = "00000000-0000-0000-0003-000000000001";
    /**
     * Id of the one item ordered, so the refund's receipt is expected to list it once with
     * quantity -1.
     */
    private static final String ESPRESSO = "00000000-0000-0000-0005-000000000001";

    /**
     * A fresh rule for each test; printed and the assertions read its record of printed tickets.
     */
    @Rule
    public BackOffice backOffice = new BackOffice();

    @Test
    public void shiftHistoryShowsMySales() {
        Activity sales = mySales();
        assertTrue(Screens.texts(sales.getWindow().getDecorView()).contains("1001"));
        assertTrue(Screens.texts(sales.findViewById(R.id.txtTotal)).contains("2.60"));
        assertTrue("the title reads in its toolbar", Screens.texts(sales.findViewById(R.id.toolbar)).contains(LanguageManager.getInstance().getShiftHistory()));
    }

    @Test
    public void printIconReprintsTheReceipt() throws Exception {
        Activity sales = mySales();
        Screens.tap(row(sales).findViewById(R.id.imgPrint), sales.getString(R.string.print));
        // A count of 2 is expected because the checkout's own receipt and the reprint both carry
        // RECEIPT 1001; the wait polls for up to 10 seconds.
        Screens.waitUntil("the reprint", 10000, () -> printed("RECEIPT 1001") == 2);
    }

    @Test
    public void cancelAsksFirstAndSendsNothingWhenTheUserSaysNo() {
        Activity sales = mySales();
        // The cancel link only opens a confirm dialog; no refund happens until its OK is pressed.
        row(sales).findViewById(R.id.txtCancelOrder).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Declining closes the dialog, and no RECEIPT 1002, the number the refund's receipt gets
        // in cancelRefundsTheSale, may be printed.
        confirm.findViewById(R.id.cancelBtn).performClick();
        Screens.waitUntil("the dialog closed", 5000, () -> !confirm.isShowing());
        assertEquals(0, printed("RECEIPT 1002"));
    }

    @Test
    public void cancelRefundsTheSale() {
        Activity sales = mySales();
        row(sales).findViewById(R.id.txtCancelOrder).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        // The refund prints as a new receipt numbered after the sale's 1001, with the single
        // item's line negated.
        Screens.waitUntil("the refund's receipt", 30000, () -> printed("RECEIPT 1002") == 1);
        assertEquals(1, printed("-1 x Espresso"));
    }

    @Test
    public void refundsReceiptIsPrintedOnTheBluetoothPrinter() throws Exception {
        Activity sales = mySales();
        // The printer is paired and direct printing is stored before the cancel, so the refund's
        // receipt goes over Bluetooth, which bluetoothPrinted then reads.
        PrintingTest.pairPrinter();
        Prefs.addKey("printing_pref_co", "direct_printing_co");
        row(sales).findViewById(R.id.txtCancelOrder).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        PrintingTest.connectPrinter(sales);
        assertTrue(PrintingTest.bluetoothPrinted().contains("RECEIPT 1002"));
    }

    @Test
    public void historyMenuOpensTheIngenicoApp() {
        // The payment terminal setting is switched on before mySales builds the screen, since the
        // history menu entry used below is tied to it.
        Journey.changeSetting(backOffice, "PaymentTerminalEnable", "true");
        Activity sales = mySales();
        ComponentName history = new ComponentName("eu.ingenico.mypaydesk", "eu.ingenico.mypaydesk.MainActivity");
        // Registering the external activity with a MAIN/LAUNCHER filter in the shadow package
        // manager lets a launch intent for its package resolve to it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(history);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(history, launcher);
        Screens.menu(sales, R.id.action_history);
        // mySales drained the intents started earlier, so the next started activity is the one the
        // menu action launched.
        assertEquals(history, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent());
    }

    /**
     * Counts printed tickets containing the text, e.g. 2 when two tickets mention RECEIPT 1001; a
     * checked exception from the rule becomes an AssertionError so waitUntil lambdas can call
     * this.
     */
    private long printed(String ticket) {
        try {
            return backOffice.printedTickets().stream().filter(line -> line.contains(ticket)).count();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A sale checked out in cash at table 1, then the side menu's shift history. */
    private Activity mySales() {
        Activity dashboard = SplitMoveJoinTest.atTables(backOffice);
        SplitMoveJoinTest.ordered(backOffice, TABLE_1, ESPRESSO);
        // Uses the table's sheet action to move from the dashboard to the checkout screen.
        SplitMoveJoinTest.sheet(dashboard, TABLE_1, LanguageManager.getInstance().getCheckout());
        Activity checkout = Screens.next(10000);
        // Pays the whole order in cash, then confirms the payment.
        checkout.findViewById(R.id.cardCash).performClick();
        checkout.findViewById(R.id.btnCheckoutPaymentDone).performClick();
        Screens.waitUntil("the checkout", 20000, checkout::isFinishing);
        // Drains every intent the checkout started, so the next started activity is the one the
        // side menu opens.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens that the checkout leaves for
        }
        Journey.sideMenu(dashboard, LanguageManager.getInstance().getShiftHistory());
        Activity sales = Screens.next(10000);
        assertEquals(EmployeeOrdersActivity.class, sales.getClass());
        RecyclerView list = sales.findViewById(R.id.rvEmployeeOrders);
        // Waits until the adapter is set and at least one row exists, because row reads child 0.
        Screens.waitUntil("my sales", 10000, () -> list.getAdapter() != null && list.getChildCount() > 0);
        return Screens.show(sales);
    }

    /**
     * The tests act on the first row the history list has laid out.
     */
    private static View row(Activity sales) {
        return ((RecyclerView) sales.findViewById(R.id.rvEmployeeOrders)).getChildAt(0);
    }
}
