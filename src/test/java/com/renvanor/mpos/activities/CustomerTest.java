/*
 * Robolectric tests that drive the customer screens against the fake back office of the BackOffice
 * rule. Each test logs in through Journey and reaches either the customer order (credit sales)
 * screen from the side menu or a table's order screen. It then opens the customer selection or
 * digital wallet screen and checks toasts, dialogs, shown text and how often each back-office path
 * was called. Robolectric does not deliver activity results by itself, so returnTo waits for the
 * called screen to finish and hands its result to the caller by hand.
 */
package com.renvanor.mpos.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.renvanor.mpos.testing.Screens.toast;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.renvanor.mpos.R;
import com.renvanor.mpos.fragments.DashboardPageFragment;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.SectionManager;
import com.renvanor.mpos.testing.BackOffice;
import com.renvanor.mpos.testing.Journey;
import com.renvanor.mpos.testing.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 53 to 57: identify and register customers, their account, e-purse and digital wallet. */
@RunWith(RobolectricTestRunner.class)
public class CustomerTest {

    /**
     * Id of table 1; atTable waits until SectionManager has loaded this table before it opens the
     * table.
     */
    private static final String TABLE_1 = "00000000-0000-0000-0003-000000000001";

    /**
     * Fake back office the app talks to in these tests; requests(path) gives the number of calls
     * made to a path, which proves whether a lookup was sent or not.
     */
    @Rule
    public BackOffice backOffice = new BackOffice();

    /** Job 53: the customer is found by the name typed in the search. */
    @Test
    public void customerIsIdentifiedByName() {
        CreditSalesActivity account = customerOrder();
        // The customer order screen starts the customer selection first; the cast fails the test
        // if it started any other screen within 5000 ms.
        CustomerSelectionActivity selection = (CustomerSelectionActivity) Screens.next(5000);
        selection.findViewById(R.id.rlPersonSearchHolder).performClick();
        selection.findViewById(R.id.okBtn).performClick();
        // With person search chosen and no name typed, OK is refused with the "please enter
        // details" toast before any search.
        assertEquals(LanguageManager.getInstance().getPleaseEnterDetails(), toast());

        ((EditText) selection.findViewById(R.id.edtPersonName)).setText("Janssens");
        selection.findViewById(R.id.okBtn).performClick();
        // The account screen shows the customer only after returnTo has passed it the selection's
        // result.
        returnTo(account, selection);
        // The surname "Janssens" alone is enough; the full name shown comes from the matching
        // person record.
        assertEquals("Eric Janssens", ((TextView) account.findViewById(R.id.txtCustomer)).getText().toString());
    }

    /** Job 55: the customer order shows the account of the card typed in. */
    @Test
    public void customerOrderShowsTheAccountOfTheCard() {
        CreditSalesActivity account = customerOrder();
        CustomerSelectionActivity selection = (CustomerSelectionActivity) Screens.next(5000);
        typeCard(selection, "20000001");
        returnTo(account, selection);
        // Exactly one credit-sales lookup by division card is made for the card, and txtNoItems
        // being shown means that account has no sales lines.
        assertEquals(1, backOffice.requests("counter/getcreditsalesbydivisioncard"));
        assertEquals("Dora Peeters", ((TextView) account.findViewById(R.id.txtCustomer)).getText().toString());
        assertTrue(account.findViewById(R.id.txtNoItems).isShown());
    }

    /** A card number must be typed; an unknown card is not found; cancel leaves the account overview. */
    @Test
    public void cardMistakesAndCancel() {
        CreditSalesActivity account = customerOrder();
        CustomerSelectionActivity selection = (CustomerSelectionActivity) Screens.next(5000);
        typeCard(selection, "");
        // An empty card number is refused at once with the "code must not be empty" toast.
        assertEquals(LanguageManager.getInstance().getCodeMustNotBeEmpty(), toast());

        typeCard(selection, "29999999");
        // The lookup of an unknown card runs in the background, so the test polls until exactly
        // one general/getcard request has been made.
        Screens.waitUntil("the card lookup", 10000, () -> backOffice.requests("general/getcard") == 1);
        Screens.waitUntil("the answer", 5000, () -> LanguageManager.getInstance().getCardNotFound().equals(toast()));
        // After the failed lookup the selection screen stays open so another card can be typed.
        assertFalse(selection.isFinishing());

        selection.findViewById(R.id.cancelBtn).performClick();
        returnTo(account, selection);
        // Cancelling the selection also finishes the customer order screen, so cancel leaves the
        // account overview altogether.
        assertTrue(account.isFinishing());
    }

    /** Job 56: the e-purse balance of the customer whose card the scanner reads. */
    @Test
    public void ePurseShowsTheBalanceOfTheScannedCard() {
        Activity order = atTable();
        // RoboMenuItem stands for the e-purse entry of the order screen's options menu.
        order.onOptionsItemSelected(new RoboMenuItem(R.id.action_epurse));
        CustomerSelectionActivity selection = (CustomerSelectionActivity) Screens.next(5000);
        // This broadcast mimics a hardware barcode scanner reporting card 20000001 with state
        // "ok", which takes the place of typing the number.
        selection.sendBroadcast(new Intent("nlscan.action.SCANNER_RESULT").putExtra("SCAN_BARCODE1", "20000001")
                .putExtra("SCAN_STATE", "ok"));
        // The expected text is built from the same string resource with the currency sign and
        // "50.0", so it matches whatever the format string looks like.
        showsDialog(selection.getString(R.string.message_available_balance, LanguageManager.getInstance().getCurrencySign(), "50.0"));
    }

    /** Job 54: a new customer is registered (asked for the e-purse here; a new customer has no wallet yet). */
    @Test
    public void newCustomerIsRegistered() {
        Activity order = atTable();
        order.onOptionsItemSelected(new RoboMenuItem(R.id.action_epurse));
        CustomerSelectionActivity selection = (CustomerSelectionActivity) Screens.next(5000);
        selection.findViewById(R.id.rlNewCustomerSearchHolder).performClick();
        selection.findViewById(R.id.okBtn).performClick();
        // New customer mode with nothing typed gives the same "please enter details" toast as the
        // person search.
        assertEquals(LanguageManager.getInstance().getPleaseEnterDetails(), toast());

        ((EditText) selection.findViewById(R.id.edtNewPersonFirstName)).setText("Fien");
        selection.findViewById(R.id.okBtn).performClick();
        // A first name alone is sent and refused; the refusal arrives asynchronously as the
        // "customer not found" toast, hence the wait.
        Screens.waitUntil("the refusal", 10000, () -> LanguageManager.getInstance().getCustomerNotFound().equals(toast()));

        ((EditText) selection.findViewById(R.id.edtNewPersonName)).setText("Maes");
        ((EditText) selection.findViewById(R.id.edtNewEmail)).setText("fien@shop.example");
        selection.findViewById(R.id.okBtn).performClick();
        showsDialog("Message available balance");
        // Two saveperson calls: the refused first-name-only attempt and the complete one.
        assertEquals(2, backOffice.requests("general/saveperson/"));
        // After registration the balance is asked exactly once.
        assertEquals(1, backOffice.requests("general/getavailablewalletbalance"));
    }

    /** A card tapped on the NFC reader ends at the card library, whose registration is refused. */
    @Test
    public void nfcCardIsRefusedByTheCardLibrary() {
        // a device with an NFC reader
        ShadowNfcAdapter.setNfcHardwareExists(true);
        // The shadows make the device report both NFC hardware and the NFC feature, so the
        // selection screen offers its NFC option.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        CreditSalesActivity account = customerOrder();
        CustomerSelectionActivity selection = (CustomerSelectionActivity) Screens.next(5000);
        // The adapter is switched on before the NFC option is chosen.
        shadowOf(NfcAdapter.getDefaultAdapter(selection)).setEnabled(true);
        selection.findViewById(R.id.rlNfc).performClick();
        // Android hands the tapped tag to the scanning screen's onNewIntent (foreground dispatch)
        ReflectionHelpers.callInstanceMethod(selection, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class,
                new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, ShadowNfcAdapter.createMockTag())));
        // Robolectric's mock tag is not a card the library accepts, so the card compatibility
        // toast is shown.
        assertEquals(LanguageManager.getInstance().getCardCompatibilityIssue(), toast());
        // No card lookup follows the refused tag.
        assertEquals(0, backOffice.requests("general/getcard"));
    }

    /** Job 57: the digital wallet of a typed card number. */
    @Test
    public void digitalWalletOfTheTypedCard() {
        Activity order = atTable();
        order.onOptionsItemSelected(new RoboMenuItem(R.id.action_digital_wallet));
        DigitalWalletActivity wallet = (DigitalWalletActivity) Screens.next(5000);
        wallet.findViewById(R.id.imgDone).performClick();
        // Done with an empty card number gives the wallet's own string-resource error, not a
        // LanguageManager text.
        assertEquals(wallet.getString(R.string.error_empty_wallet_card_number), toast());

        ((EditText) wallet.findViewById(R.id.edtCardNumber)).setText("20000001");
        wallet.findViewById(R.id.imgDone).performClick();
        // The wallet details load asynchronously; llWalletInformation becoming visible marks the
        // answer, and the balance is the same 50.0 as the e-purse of card 20000001.
        Screens.waitUntil("the wallet", 10000, () -> wallet.findViewById(R.id.llWalletInformation).isShown());
        assertEquals("50.0", ((TextView) wallet.findViewById(R.id.txtBalance)).getText().toString());
    }

    /**
     * Logs in at the tables, picks the side-menu entry labelled with the localized customer-order
     * text, and returns the credit sales screen it starts.
     */
    private CreditSalesActivity customerOrder() {
        Activity dashboard = Journey.loginAtTables(backOffice);
        Journey.sideMenu(dashboard, LanguageManager.getInstance().getCustomerOrder());
        return (CreditSalesActivity) Screens.next(5000);
    }

    /** Waits for a screen opened for a result to finish and hands its result to the screen that opened it. */
    private void returnTo(Activity caller, Activity called) {
        // isFinishing turns true once the called screen has set its result and finished.
        Screens.waitUntil(called.getClass().getSimpleName() + " to finish", 10000, called::isFinishing);
        // The request intent comes from getNextStartedActivityForResult, which takes the start
        // that the caller made; the called screen's result code and intent are then passed to the
        // caller as if Android had returned them.
        shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent,
                shadowOf(called).getResultCode(), shadowOf(called).getResultIntent());
    }

    /** Anna opens table 1 from the dashboard; returns its order screen. */
    private Activity atTable() {
        Activity dashboard = Journey.loginAtTables(backOffice);
        // SectionManager fills its tables asynchronously after login, so getTable(TABLE_1) returns
        // null until they arrive.
        Screens.waitUntil("the tables", 10000, () -> SectionManager.getInstance().getTable(TABLE_1) != null);
        // The dashboard page is the fragment in dashboardContainer; calling its onItemClicked with
        // the table object is the same as tapping the table's tile.
        DashboardPageFragment page = (DashboardPageFragment) ((FragmentActivity) dashboard).getSupportFragmentManager()
                .findFragmentById(R.id.dashboardContainer);
        page.onItemClicked(SectionManager.getInstance().getTable(TABLE_1));
        return Screens.next(10000);
    }

    /** Waits for the app to show a dialog with this message. */
    private void showsDialog(String message) {
        // Polls for up to 15 s; the latest dialog's full view text must contain the message, so
        // part of the dialog text is enough.
        Screens.waitUntil("the dialog " + message, 15000, () -> ShadowDialog.getLatestDialog() != null
                && Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(message));
    }

    private void typeCard(CustomerSelectionActivity selection, String number) {
        // Chooses the card-number mode first, so edtCheckoutBarcode is the field that OK reads.
        selection.findViewById(R.id.rlCardNumber).performClick();
        ((EditText) selection.findViewById(R.id.edtCheckoutBarcode)).setText(number);
        selection.findViewById(R.id.okBtn).performClick();
    }
}
