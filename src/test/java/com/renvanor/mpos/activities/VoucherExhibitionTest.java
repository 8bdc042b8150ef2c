/*
 * Drives table 1's order screen through voucher redemption and exhibition bookings, and checks the
 * texts the screens show, the toasts, and how many requests the back office rule received on each
 * path. Each test opens the table through a fresh login and shift, then reaches the voucher or
 * exhibition screen from the order screen's menu. bookVisit builds a one-adult booking that three
 * of the tests reuse. Steps that depend on a server answer wait with Screens.waitUntil, while
 * local checks follow short pauses.
 */
package com.renvanor.mpos.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.renvanor.mpos.testing.Screens.dialog;
import static com.renvanor.mpos.testing.Screens.giveBack;
import static com.renvanor.mpos.testing.Screens.menu;
import static com.renvanor.mpos.testing.Screens.pause;
import static com.renvanor.mpos.testing.Screens.started;
import static com.renvanor.mpos.testing.Screens.tap;
import static com.renvanor.mpos.testing.Screens.toast;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.renvanor.mpos.R;
import com.renvanor.mpos.controls.CommonDialog;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.testing.BackOffice;
import com.renvanor.mpos.testing.Journey;
import com.renvanor.mpos.testing.Screens;
import com.renvanor.mpos.utils.Prefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VoucherExhibitionTest {

    private static final String TABLE_1 = "00000000-0000-0000-0003-000000000001";

    @Rule
    public BackOffice backOffice = new BackOffice();

    /**
     * A known code lists one item at quantity 0, and OK stays disabled until that quantity is
     * raised. OK then asks for modifiers. Once the voucher screen hands back to the order, exactly
     * one order has been sent and the applied toast shows.
     */
    @Test
    public void redeemsAVoucherCode() {
        Activity order = openTable(TABLE_1);
        menu(order, R.id.action_voucher_code);
        Activity voucher = started(order);
        ((EditText) voucher.findViewById(R.id.edtCouponCode)).setText("VOUCHER-COFFEE");
        voucher.findViewById(R.id.imgDone).performClick();
        RecyclerView items = voucher.findViewById(R.id.rvVoucherItems);
        Screens.waitUntil("the voucher's items", 10000, () -> items.getChildCount() > 0);
        assertEquals("Cappuccino | 0 | € 0.00 | Add | Remove |", Screens.texts(items));
        assertFalse("nothing picked yet", voucher.findViewById(R.id.okBtn).isEnabled());
        items.getChildAt(0).findViewById(R.id.imgIncrease).performClick();
        // The pause lets the quantity change reach the OK button's enabled state before it is
        // clicked.
        pause(200);
        voucher.findViewById(R.id.okBtn).performClick();
        View modifiers = dialog();
        tap(modifiers, "Oat milk");
        modifiers.findViewById(R.id.btnMenuModifierDone).performClick();
        giveBack(order, voucher);
        assertEquals(1, backOffice.requests("counter/sendposorder"));
        assertEquals(order.getString(R.string.coupon_code_applied), toast());
    }

    /**
     * An empty code is refused locally with a toast and sends no validate request. An unknown code
     * goes to the server and shows the not-found message in a CommonDialog, and the item list
     * stays empty.
     */
    @Test
    public void refusesAnEmptyOrUnknownVoucherCode() {
        Activity order = openTable(TABLE_1);
        menu(order, R.id.action_voucher_code);
        Activity voucher = started(order);
        voucher.findViewById(R.id.imgDone).performClick();
        pause(200);
        assertEquals(voucher.getString(R.string.please_enter_more_details), toast());
        assertEquals(0, backOffice.requests("general/vouchervalidate"));
        ((EditText) voucher.findViewById(R.id.edtCouponCode)).setText("VOUCHER-NONE");
        voucher.findViewById(R.id.imgDone).performClick();
        // The type, the showing state and the text of the latest dialog are checked together, so a
        // dialog that is hidden or shows another message does not end the wait.
        Screens.waitUntil("the voucher refused", 10000, () -> ShadowDialog.getLatestDialog() instanceof CommonDialog
                && ShadowDialog.getLatestDialog().isShowing() && Screens.texts(dialog()).contains(voucher.getString(R.string.voucher_not_found)));
        assertEquals(0, ((RecyclerView) voucher.findViewById(R.id.rvVoucherItems)).getChildCount());
    }

    /**
     * A booked visit locks its basket items with exactly one request and appears among the sent
     * items with quantity 01 and a price of 12.00.
     */
    @Test
    public void booksAnExhibitionVisit() {
        Activity order = bookVisit();
        assertEquals(1, backOffice.requests("general/lockposbasketitems"));
        assertEquals("Harbour through the ages | 01 | € 12.00 | Delete | Modifiers | More |", Screens.texts(order.findViewById(R.id.rvSentItems)));
    }

    /**
     * The more-options button of the first sent item opens the booking's detail screen. Its text
     * must end with the period, the exhibition, the price, the customer, the price group and the
     * count.
     */
    @Test
    public void showsAnExhibitionBookingOnTheOrder() {
        Activity order = bookVisit();
        ((RecyclerView) order.findViewById(R.id.rvSentItems)).getChildAt(0).findViewById(R.id.imgMoreOptions).performClick();
        Activity booking = Screens.next(10000);
        Screens.waitUntil("the booking's details", 10000,
                () -> Screens.texts(booking.getWindow().getDecorView()).endsWith("10:00 To 12:00 | Harbour through the ages | € 12.00 | Walk-in Customer | Adult | 1 |"));
    }

    /**
     * Pressing the basket with no visitor counted must toast the add-quantity prompt and send no
     * lock request.
     */
    @Test
    public void refusesABookingWithoutVisitors() {
        Activity exhibition = exhibition(openTable(TABLE_1));
        exhibition.findViewById(R.id.rplBasket).performClick();
        pause(300);
        assertEquals(exhibition.getString(R.string.please_add_quantity), toast());
        assertEquals(0, backOffice.requests("general/lockposbasketitems"));
    }

    /**
     * Job 45: with access tickets printed apart on the Bluetooth printer and the receipt by the printing agent, the
     * checkout of a booked visit prints its access ticket there.
     */
    @Test
    public void checkoutPrintsTheVisitsAccessTicketOnTheBluetoothPrinter() throws Exception {
        OrderActivity order = (OrderActivity) bookVisit();
        PrintingTest.pairPrinter();
        // The printer is paired and the two preferences are set after the booking and before
        // checkout.
        Prefs.addKey("printPOSEntryTicketApart", true);
        Prefs.addKey("printing_pref_at", "direct_printing_at");
        // The basket is opened through the activity's own method, and the pause lets it appear
        // before its checkout button is clicked.
        order.onBasketButtonClicked();
        pause(300);
        order.findViewById(R.id.btnCheckout).performClick();
        Activity checkout = PrintingTest.next(CheckoutActivity.class);
        // The test pays in cash and connects the printer. The Bluetooth output must then contain
        // ACCESS TICKET, and checkout must be finishing.
        checkout.findViewById(R.id.cardCash).performClick();
        checkout.findViewById(R.id.btnCheckoutPaymentDone).performClick();
        PrintingTest.connectPrinter(checkout);
        assertTrue(PrintingTest.bluetoothPrinted().contains("ACCESS TICKET"));
        assertTrue(checkout.isFinishing());
    }

    /** The museum's exhibition ticket, tapped on the order screen, opens the exhibition with its two price groups. */
    private static Activity exhibition(Activity order) {
        menu(order, R.id.action_change_category);
        tap(order, "Museum");
        tap(order, "Exhibition ticket");
        Activity exhibition = started(order);
        // The wait ends only at exactly two price group rows, so callers can rely on row index 1.
        Screens.waitUntil("the price groups", 10000, () -> ((RecyclerView) exhibition.findViewById(R.id.rvPriceGroup)).getChildCount() == 2);
        return exhibition;
    }

    /** Books a visit for one adult on the first free period of the exposition, from table 1. */
    private Activity bookVisit() {
        Activity order = openTable(TABLE_1);
        Activity exhibition = exhibition(order);
        ((RecyclerView) exhibition.findViewById(R.id.rvPriceGroup)).getChildAt(1).findViewById(R.id.btnIncrease).performClick();
        exhibition.findViewById(R.id.rplBasket).performClick();
        // The answer to the lock shows as a CommonDialog, and its OK is clicked before the
        // exhibition screen hands back to the order.
        Screens.waitUntil("the visit locked", 10000, () -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAlertDialogOk).performClick();
        giveBack(order, exhibition);
        // The long pause gives the order screen time before callers read rvSentItems.
        pause(1500);
        return order;
    }

    private Activity openTable(String tableId) {
        // Every call logs in and starts a shift again, so the table is always opened from a fresh
        // dashboard.
        return Journey.openTable(dashboard(), tableId);
    }

    /** Logs Anna in at the tables; help opens first on a new device, its back leads to the dashboard. */
    private Activity dashboard() {
        Journey.loginAtTables(backOffice);
        return Journey.startShift();
    }
}
