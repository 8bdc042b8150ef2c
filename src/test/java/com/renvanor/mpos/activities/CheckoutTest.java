/*
 * Checks out table 1 under Robolectric, with the order placed on the BackOffice server, and pays
 * it in cash, on a card terminal, by coupon, gift card, digital wallet or e-purse. Each test goes
 * through openCheckout, which logs in, starts the shift, orders the given articles, waits for the
 * table to show as occupied and opens CheckoutActivity from the table's sheet. Payment screens
 * that checkout starts are taken with Screens.started and their results handed back with
 * Screens.giveBack, and the paying tests end in assertCheckedOut, which wants the checkout
 * finished with the success result code.
 */
package com.renvanor.mpos.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.renvanor.mpos.testing.Screens.toast;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvanor.mpos.R;
import com.renvanor.mpos.entities.PaymentTerminals;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.testing.BackOffice;
import com.renvanor.mpos.testing.Journey;
import com.renvanor.mpos.testing.Screens;
import com.renvanor.mpos.utils.Global;
import com.renvanor.mpos.utils.Prefs;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 38 to 47: checking out a table and taking its payment. */
// the tests run in name order: the coupon checkout first
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    /**
     * Ids known to the back office; the fourth group tells the kind apart, 0003 for tables and
     * 0005 for articles. The amounts asserted below fit espresso 2.60, croque 9.50 and soup 6.00:
     * espresso and croque make 12.10, espresso and soup 8.60.
     */
    private static final String ANNA = "00000000-0000-0000-0004-000000000001";
    private static final String RESTAURANT_BAR = "00000000-0000-0000-0001-000000000001";
    private static final String TABLE_1 = "00000000-0000-0000-0003-000000000001";
    private static final String ESPRESSO = "00000000-0000-0000-0005-000000000001";
    private static final String CROQUE = "00000000-0000-0000-0005-000000000005";
    private static final String SOUP = "00000000-0000-0000-0005-000000000006";

    @Rule
    public BackOffice backOffice = new BackOffice();

    @Test
    public void tableSheetChecksOutTheTableInCashAndPrintsTheReceipt() throws Exception {
        Activity checkout = openCheckout(ESPRESSO, CROQUE);
        // Espresso and croque show a total of 12.1 on the checkout screen.
        assertTrue(Screens.texts(checkout.getWindow().getDecorView()).contains("12.1"));

        checkout.findViewById(R.id.cardCash).performClick();
        checkout.findViewById(R.id.btnCheckoutPaymentDone).performClick();

        assertCheckedOut(checkout);
        // The printed tickets include the receipt numbered 1001.
        assertTrue(backOffice.printedTickets().toString(), backOffice.printedTickets().toString().contains("RECEIPT 1001"));
    }

    @Test
    public void checkoutWithAccessTicketsPrintedApartEndsWhenTheSaleHasNone() {
        Activity checkout = openCheckout(ESPRESSO);
        // Both prefs are set after the checkout opens and before payment, so printing access
        // tickets apart is on when the sale is finished, and checkout must still end for a sale
        // with no access ticket.
        Prefs.addKey("printPOSEntryTicketApart", true);
        Prefs.addKey("printing_pref_at", "direct_printing_at");
        checkout.findViewById(R.id.cardCash).performClick();
        checkout.findViewById(R.id.btnCheckoutPaymentDone).performClick();

        assertCheckedOut(checkout);
    }

    @Test
    public void cashHandedOverAboveTheBillIsReturned() {
        Activity checkout = openCheckout(CROQUE, SOUP);
        checkout.findViewById(R.id.cardCash).performClick();
        // with "Change payment amount" off, as the general settings store it, the cash amount stays the bill's
        Prefs.addKey("CHANGE_PAYMENT_AMOUNT", false);
        checkout.findViewById(R.id.lblCashPay).performClick();
        // With the setting off, tapping the cash amount leaves no dialog showing.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());

        // Turned on, the same tap opens a dialog for the amount handed over.
        Prefs.addKey("CHANGE_PAYMENT_AMOUNT", true);
        checkout.findViewById(R.id.lblCashPay).performClick();
        // an amount written with a decimal comma is asked again
        ((TextView) Screens.dialog().findViewById(R.id.edtPrice)).setText("20,00");
        Screens.dialog().findViewById(R.id.okBtn).performClick();
        // The amount with a comma is refused, so the dialog stays open.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ((TextView) Screens.dialog().findViewById(R.id.edtPrice)).setText("20");
        Screens.dialog().findViewById(R.id.okBtn).performClick();
        // Croque and soup make 15.50, so 20 handed over leaves 4.50 to return.
        assertTrue(((TextView) checkout.findViewById(R.id.tvToBeReturned)).getText().toString().endsWith(" 4.50"));
        checkout.findViewById(R.id.btnCheckoutPaymentDone).performClick();

        assertCheckedOut(checkout);
        // The receipt lists the 20.00 taken and the 4.50 returned as a negative cash line; (?s)
        // lets the pattern span lines.
        assertTrue(backOffice.printed(), backOffice.printed().matches("(?s).*Cash +20\\.00 \\| Cash +-4\\.50.*"));
    }

    @Test
    public void putOnTabNeedsACustomer() {
        Activity checkout = openCheckout(ESPRESSO);
        // Put on tab, without a customer picked.
        checkout.findViewById(R.id.cardGoToAccount).performClick();
        checkout.findViewById(R.id.btnCheckoutPaymentDone).performClick();

        // An alert shows and the checkout screen stays open.
        assertTrue(alert() != null);
        assertTrue(!checkout.isFinishing());
    }

    @Test
    public void adyenTerminalApprovesTheCardPayment() {
        Activity checkout = openCheckout(ESPRESSO, CROQUE);
        // Set after the checkout screen opened, the terminal prefs still decide the card payment.
        useTerminal(PaymentTerminals.ADYEN);
        checkout.findViewById(R.id.cardOtherCards).performClick();
        checkout.findViewById(R.id.btnCheckoutPaymentDone).performClick();

        assertCheckedOut(checkout);
    }

    @Test
    public void adyenTerminalRefusesAnAmountOverItsLimit() {
        // 27 croques at 9.50 make 256.50, which the terminal refuses.
        String[] bill = new String[27];
        Arrays.fill(bill, CROQUE);
        Activity checkout = openCheckout(bill);
        useTerminal(PaymentTerminals.ADYEN);
        checkout.findViewById(R.id.cardOtherCards).performClick();
        checkout.findViewById(R.id.btnCheckoutPaymentDone).performClick();

        // The refusal can take up to 30 s; the alert must carry the terminal's checkout-failed
        // text.
        Screens.waitUntil("the refusal", 30000, () -> alert() != null);
        assertTrue(Screens.texts(alert().getWindow().getDecorView()).contains(LanguageManager.getInstance().getCheckoutFailedAdyen()));
        assertTrue(!checkout.isFinishing());
    }

    @Test
    public void ingenicoAppTakesTheCardPayment() {
        Activity checkout = openCheckout(ESPRESSO, CROQUE);
        useTerminal(PaymentTerminals.INGENICO);
        checkout.findViewById(R.id.cardOtherCards).performClick();
        checkout.findViewById(R.id.btnCheckoutPaymentDone).performClick();
        // without the Ingenico payment app: a message, and back to the checkout
        Intent withoutApp = shadowOf(checkout).getNextStartedActivityForResult().intent;
        Activity noApp = Screens.open(IngenicoActivity.class, withoutApp);
        // With no app to handle the payment link, the payment screen toasts the not-installed
        // message.
        assertEquals(noApp.getString(R.string.error_mypayapp_not_installed), toast());
        noApp.onBackPressed();
        // Hands checkout a cancelled result, after which it stays open.
        shadowOf(checkout).receiveResult(withoutApp, Activity.RESULT_CANCELED, null);
        assertTrue(!checkout.isFinishing());

        // the Ingenico payment app is installed
        ComponentName payApp = new ComponentName("com.ingenico.pay", "com.ingenico.pay.PayActivity");
        // Registers an activity with a view filter for the roampay scheme, so the payment link now
        // resolves.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(payApp);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("roampay");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(payApp, filter);
        // Done is pressed again with the payment app in place.
        checkout.findViewById(R.id.btnCheckoutPaymentDone).performClick();

        Activity ingenico = Screens.started(checkout);
        Uri payment = shadowOf(ingenico).getNextStartedActivityForResult().intent.getData();
        assertEquals("roampay", payment.getScheme());
        // The link carries the scheme roampay and the bill amount 12.1 as rp-amount.
        assertEquals("12.1", payment.getQueryParameter("rp-amount"));
        // the payment app answers with its success link, which Android hands to the Ingenico screen that checkout started
        assertEquals(ingenico, Screens.openLink(Uri.parse(payment.getQueryParameter("x-success"))));
        // The payment screen's result goes back to checkout, which then finishes.
        Screens.giveBack(checkout, ingenico);

        assertCheckedOut(checkout);
    }

    @Test
    public void acceptsACouponCodeThatLowersTheBill() {
        Activity checkout = openCheckout(ESPRESSO, CROQUE);
        checkout.findViewById(R.id.imgCheckoutScan).performClick();
        Activity coupon = Screens.started(checkout);
        coupon.findViewById(R.id.rlManual).performClick();
        coupon.findViewById(R.id.imgDone).performClick();
        assertEquals(LanguageManager.getInstance().getPleaseEnterDetails(), toast()); // nothing typed
        ((TextView) coupon.findViewById(R.id.edtCouponCode)).setText("SPRING10");
        coupon.findViewById(R.id.imgDone).performClick();
        // the code is listed once the back office has calculated and reserved it
        RecyclerView codes = coupon.findViewById(R.id.rvCouponItems);
        // Up to 20 s for the back office to accept the code and list it as the only entry.
        Screens.waitUntil("the coupon accepted", 20000, () -> codes.getAdapter().getItemCount() == 1);
        coupon.findViewById(R.id.okBtn).performClick();
        Screens.waitUntil("the coupon reserved", 20000, coupon::isFinishing);
        Screens.giveBack(checkout, coupon);

        // 10.89 is 12.10 less 1.21, a tenth of the bill.
        Screens.waitUntil("the bill recalculated", 20000,
                () -> ((TextView) checkout.findViewById(R.id.tvTotalAmount)).getText().toString().contains("10.89"));
        checkout.findViewById(R.id.cardCash).performClick();
        checkout.findViewById(R.id.btnCheckoutPaymentDone).performClick();
        assertCheckedOut(checkout);
    }

    @Test
    public void giftCardPaysPartOfTheBill() {
        // Three croques make 28.50.
        Activity checkout = openCheckout(CROQUE, CROQUE, CROQUE);
        checkout.findViewById(R.id.cardGift).performClick();
        Activity gift = Screens.started(checkout);
        gift.findViewById(R.id.rlManual).performClick();
        ((TextView) gift.findViewById(R.id.edtGiftCardNumber)).setText("GIFT-00");
        gift.findViewById(R.id.imgDone).performClick();
        // GIFT-00 is unknown to the back office and brings the not-found toast.
        Screens.waitUntil("the unknown card refused", 20000,
                () -> gift.getString(R.string.error_gift_card_not_found).equals(toast()));
        ((TextView) gift.findViewById(R.id.edtGiftCardNumber)).setText("GIFT-25");
        gift.findViewById(R.id.imgDone).performClick();
        // GIFT-25 is accepted and the gift screen closes.
        Screens.waitUntil("the gift card accepted", 20000, gift::isFinishing);
        Screens.giveBack(checkout, gift);

        // 28.50 less the card's 25 leaves 3.50, shown as 3.5.
        Screens.waitUntil("the bill recalculated", 20000,
                () -> ((TextView) checkout.findViewById(R.id.tvTotalAmount)).getText().toString().contains("3.5"));
        assertTrue(((TextView) checkout.findViewById(R.id.txtGiftPay)).getText().toString().contains("25"));
        checkout.findViewById(R.id.cardCash).performClick();
        checkout.findViewById(R.id.btnCheckoutPaymentDone).performClick();
        assertCheckedOut(checkout);
    }

    @Test
    public void digitalWalletPaysTheBill() {
        Activity checkout = openCheckout(ESPRESSO, CROQUE);
        checkout.findViewById(R.id.cardWallet).performClick();
        Activity wallet = Screens.started(checkout);
        // OK before any lookup must not close the wallet screen.
        wallet.findViewById(R.id.okBtn).performClick();
        assertTrue(!wallet.isFinishing()); // nothing typed
        ((TextView) wallet.findViewById(R.id.edtCardNumber)).setText("20000001");
        // Done looks the wallet up; its balance of 50 then shows.
        wallet.findViewById(R.id.imgDone).performClick();
        Screens.waitUntil("the wallet found", 20000,
                () -> Screens.texts(wallet.getWindow().getDecorView()).contains("50"));
        wallet.findViewById(R.id.okBtn).performClick();
        assertTrue(wallet.isFinishing());
        Screens.giveBack(checkout, wallet);

        // With a balance of 50 the wallet covers the whole 12.1 bill.
        assertTrue(((TextView) checkout.findViewById(R.id.txtWalletPay)).getText().toString().contains("12.1"));
        checkout.findViewById(R.id.cardCash).performClick();
        checkout.findViewById(R.id.btnCheckoutPaymentDone).performClick();
        assertCheckedOut(checkout);
    }

    @Test
    public void digitalWalletIsNotPaidWithANumberTypedAfterItsLookup() {
        Activity checkout = openCheckout(ESPRESSO, CROQUE);
        checkout.findViewById(R.id.cardWallet).performClick();
        Activity wallet = Screens.started(checkout);
        ((TextView) wallet.findViewById(R.id.edtCardNumber)).setText("20000001");
        wallet.findViewById(R.id.imgDone).performClick();
        Screens.waitUntil("the wallet found", 20000,
                () -> Screens.texts(wallet.getWindow().getDecorView()).contains("50"));
        ((TextView) wallet.findViewById(R.id.edtCardNumber)).setText("20000099");
        wallet.findViewById(R.id.okBtn).performClick();
        // Two seconds give a late finish time to happen; the wallet screen must stay open.
        Screens.pause(2000);
        assertTrue(!wallet.isFinishing());
    }

    @Test
    public void customersEPursePaysTheBill() {
        Activity checkout = openCheckout(ESPRESSO, SOUP);
        checkout.findViewById(R.id.tvCustomer).performClick();
        // The customer screen, where the customer is found by card number 20000001.
        Activity customer = Screens.started(checkout);
        customer.findViewById(R.id.rlCardNumber).performClick();
        ((TextView) customer.findViewById(R.id.edtCheckoutBarcode)).setText("20000001");
        customer.findViewById(R.id.okBtn).performClick();
        Screens.giveBack(checkout, customer);

        checkout.findViewById(R.id.cardEpurse).performClick();
        // Choosing e-purse shows the customer's balance of 50.00 once it is loaded.
        Screens.waitUntil("the e-purse balance", 20000,
                () -> ((TextView) checkout.findViewById(R.id.txtPurseBalance)).getText().toString().endsWith(" 50.00"));
        // Espresso and soup make 8.60, all taken from the purse.
        assertTrue(((TextView) checkout.findViewById(R.id.txtPursePay)).getText().toString().endsWith(" 8.60"));
        checkout.findViewById(R.id.btnCheckoutPaymentDone).performClick();

        assertCheckedOut(checkout);
        // The receipt shows the 8.60 total paid as Digital wallet.
        assertTrue(backOffice.printed(), backOffice.printed().matches("(?s).*TOTAL +8\\.60 \\| Digital wallet +8\\.60.*"));
    }

    @Test
    public void digitalReceiptShowsTheReceiptLink() throws Exception {
        Activity checkout = openCheckout(ESPRESSO);
        // no digital receipt mode stored yet: "always", as the general settings page shows it
        checkout.findViewById(R.id.cardCash).performClick();
        checkout.findViewById(R.id.btnCheckoutPaymentDone).performClick();

        assertCheckedOut(checkout);
        // After checkout, the QR screen with the receipt link follows within 5 s.
        Activity qr = Screens.next(5000);
        assertEquals(QrScreenActivity.class, qr.getClass());
        // Opens the stored QR_URL with URL.openStream; the page must hold the same receipt 1001.
        try (InputStream receipt = new URL(Prefs.getKey("QR_URL")).openStream()) {
            assertTrue(new String(receipt.readAllBytes(), StandardCharsets.UTF_8).contains("RECEIPT 1001"));
        }
    }

    /** Logs in, has an order on table 1, and taps Checkout on the table's sheet; returns the checkout screen. */
    private Activity openCheckout(String... articles) {
        Journey.loginAtTables(backOffice);
        Activity dashboard = Journey.startShift();
        // The order is placed through the back office, not the app's screens, so the test polls
        // until the app shows table 1 as occupied.
        Journey.orderOnTable(backOffice, ANNA, RESTAURANT_BAR, TABLE_1, articles);
        Journey.pollUntilOccupied(TABLE_1);
        // A long click on table "1" opens its sheet, whose bottom list has the Checkout entry.
        Screens.tableView(dashboard.getWindow().getDecorView(), "1").performLongClick();
        Screens.tapEntry(ShadowDialog.getLatestDialog().findViewById(R.id.rvBottom), "Checkout");
        // Checkout can take up to 20 s to open.
        Activity checkout = Screens.next(20000);
        assertEquals(CheckoutActivity.class, checkout.getClass());
        return checkout;
    }

    /** The card payment settings as the payment settings page stores them. */
    private static void useTerminal(PaymentTerminals terminal) {
        // Turns card payments on and picks the terminal by its stored value.
        Prefs.addKey("setting_payment_status", true);
        Prefs.addKey("setting_payment_terminal", terminal.getValue());
    }

    private static void assertCheckedOut(Activity checkout) {
        // Waits up to 30 s for the screen to finish or an alert to show.
        Screens.waitUntil("the checkout", 30000, () -> checkout.isFinishing() || alert() != null);
        if (!checkout.isFinishing()) {
            // the success message, when the app confirms with a message
            alert().findViewById(R.id.btnAlertDialogOk).performClick();
        }
        assertTrue(checkout.isFinishing());
        // The screen must finish with the success result code, not any other.
        assertEquals(Global.CHECKOUT_SUCCESSFULL_RESULT_CODE, shadowOf(checkout).getResultCode());
    }

    /** The message dialog on the screen, if one shows. */
    private static Dialog alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only showing dialogs with the alert OK button count, so input dialogs such as the amount
        // entry give null.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.btnAlertDialogOk) != null ? dialog : null;
    }
}
