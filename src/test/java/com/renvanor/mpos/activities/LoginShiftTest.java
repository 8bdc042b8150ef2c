/*
 * Robolectric tests that drive the login screen, the opening-cash dialog, the shift screen and the
 * shift hand-over through the Journey and Screens helpers. A BackOffice rule answers the app and
 * counts requests by path. Each test builds its own starting state: loginScreen configures the
 * device and lets the saved choices settle, dashboard logs in at the tables and skips help, and
 * myShift also opens a shift with 150 before opening the shift screen. The assertions compare what
 * the screens show, the values saved in Prefs and how often each back-office path was called.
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
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.renvanor.mpos.R;
import com.renvanor.mpos.controls.CommonConfirmDialog;
import com.renvanor.mpos.controls.StartNewShiftDialog;
import com.renvanor.mpos.entities.CashierCollection;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.managers.OrderManager;
import com.renvanor.mpos.testing.BackOffice;
import com.renvanor.mpos.testing.Journey;
import com.renvanor.mpos.testing.Screens;
import com.renvanor.mpos.utils.Prefs;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;

/**
 * Jobs 3 to 7: log in with PIN (table and counter mode) or with a staff card, start a new shift
 * with its opening cash, view my shift and hand it to another cashier.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginShiftTest {

    /**
     * Identifier that Prefs must hold as the selected cashier once the shift has been handed to
     * the second cashier.
     */
    private static final String BEN = "00000000-0000-0000-0004-000000000002";

    /**
     * A new BackOffice is built for each test, so its request counts start from nothing; a count
     * of 0 proves that a step never reached the server.
     */
    @Rule
    public BackOffice backOffice = new BackOffice();

    @Test
    public void pinLoginInTheOtherZoneOpensTheCounterOrderScreen() {
        // The zone is picked by the name LanguageManager gives it, so the pick matches the spinner
        // text; this zone leads to the order screen rather than the dashboard.
        Activity order = Journey.login(loginScreen(), LanguageManager.getInstance().getOther(), "Museum counter",
                "Anna Manager", "1111");
        assertEquals(OrderActivity.class, order.getClass());
        // Counter mode is kept in Prefs, and the counter's sales are fetched exactly once on the
        // way in.
        assertTrue(Prefs.getKeyBoolean("without_table_preference"));
        assertEquals(1, backOffice.requests("counter/gettablesaleswithouttable"));
    }

    @Test
    public void aWrongPinIsRefusedAndTheLoginScreenStays() {
        Activity login = loginScreen();
        Journey.pick(login, R.id.spnSalesZone, "Restaurant");
        Journey.pick(login, R.id.spnPointOfSale, "Restaurant bar");
        Journey.pick(login, R.id.spnCashier, "Anna Manager");
        ((EditText) login.findViewById(R.id.edtWaiterPin)).setText("9999");
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals(LanguageManager.getInstance().getLoginFail(), alert());
        // The rejected PIN is cleared, so the next attempt starts from an empty field.
        assertEquals("", ((EditText) login.findViewById(R.id.edtWaiterPin)).getText().toString());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aStaffCardTapGetsTheAnswerToTheUnlicensedReaderAndThePinLoginStaysOpen() {
        // The reader's hardware, the system feature and an enabled adapter are all set before the
        // login screen opens, so the screen finds a working reader.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        Activity login = loginScreen();
        Journey.pick(login, R.id.spnSalesZone, "Restaurant");
        Journey.pick(login, R.id.spnPointOfSale, "Restaurant bar");
        // The count is taken after setup, so any logins made while the screen opened do not affect
        // the comparison below.
        int logins = backOffice.requests("counter/logincashier");

        // the reader hands the tapped card to the screen in front, as Android's foreground dispatch does
        Screens.controller(login).newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_TAG, ShadowNfcAdapter.createMockTag()));

        assertEquals(LanguageManager.getInstance().getCardCompatibilityIssue(), toast());
        // An unchanged count shows that the tap sent no login, and the PIN field stays usable as
        // the fallback.
        assertEquals(logins, backOffice.requests("counter/logincashier"));
        assertFalse(login.isFinishing());
        assertTrue(login.findViewById(R.id.edtWaiterPin).isEnabled());
    }

    @Test
    public void aCardOnlyShopLeavesThePinFieldDisabled() {
        // With only card and RFID allowed as authentication, the PIN field starts disabled.
        Journey.changeSetting(backOffice, "AuthenticatePreferences", "CARDNO;RFID");
        assertFalse(loginScreen().findViewById(R.id.edtWaiterPin).isEnabled());
    }

    @Test
    public void aNewShiftStartsWithTheOpeningCash() {
        dashboard();
        // The newest dialog after reaching the dashboard must be the start-shift dialog, which the
        // instanceof check confirms.
        Dialog shift = ShadowDialog.getLatestDialog();
        assertTrue(shift instanceof StartNewShiftDialog);
        type(shift, R.id.edtCashBalanceAmount, "150");
        shift.findViewById(R.id.okBtn).performClick();
        assertEquals(LanguageManager.getInstance().getShiftSuccess(), alert());
        assertEquals(1, backOffice.requests("counter/startnewshift"));
        // The typed 150 comes back as the cash on hand formatted with two decimals, "150.00".
        assertEquals("150.00", OrderManager.getInstance().getCashOnHand());
    }

    @Test
    public void anEmptyOpeningCashIsAskedAgain() {
        dashboard();
        Dialog shift = ShadowDialog.getLatestDialog();
        // OK is pressed while the opening-cash field is still empty.
        shift.findViewById(R.id.okBtn).performClick();
        assertEquals(LanguageManager.getInstance().getEnterCurrentBalance(), toast());
        assertTrue(shift.isShowing());
        // Zero start-shift requests show that the empty amount was stopped before it reached the
        // back office.
        assertEquals(0, backOffice.requests("counter/startnewshift"));
    }

    @Test
    public void myShiftShowsItsOpeningAndClosingBalance() {
        Activity shift = myShift();
        assertEquals("Anna Manager", text(shift, R.id.tvWaiter));
        // With no sales since the shift opened with 150, the closing balance equals the opening
        // one, both shown after the currency sign.
        assertEquals(LanguageManager.getInstance().getCurrencySign() + "150.00", text(shift, R.id.tvOpeningBalance));
        assertEquals(LanguageManager.getInstance().getCurrencySign() + "150.00", text(shift, R.id.tvClosingBalance));
    }

    @Test
    public void aCashierWithoutTheRightHasNoShiftEntryInTheSideMenu() {
        Journey.login(loginScreen(), "Restaurant", "Restaurant bar", "Cleo Cashier", "3333");
        Activity dashboard = Journey.skipHelp();
        // sideMenu fails with an AssertionError whose message contains "no side menu entry" when
        // the entry is absent, which is the expected path; if the entry is found, the
        // IllegalStateException is not caught and fails the test.
        try {
            Journey.sideMenu(dashboard, LanguageManager.getInstance().getShiftOfTheEmployee());
            throw new IllegalStateException("the shift entry is there");
        } catch (AssertionError expected) {
            assertTrue(expected.getMessage().contains("no side menu entry"));
        }
    }

    @Test
    public void theShiftIsHandedToAnotherCashier() {
        Dialog cashiers = shareShift(myShift(), "Ben Waiter", "2222");
        cashiers.findViewById(R.id.okBtn).performClick();
        // After OK the app asks whether to print, and cancel declines. The wait allows up to 10 s
        // for that dialog to appear.
        Screens.waitUntil("the print question", 10000, () -> ShadowDialog.getLatestDialog() instanceof CommonConfirmDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelBtn).performClick();
        assertEquals(DashboardActivity.class, Screens.next(10000).getClass());
        // Both the cashier id and the PIN in Prefs now belong to the second cashier, and the
        // switch request was sent once.
        assertEquals(BEN, Prefs.getKey("selected_cashier"));
        assertEquals("2222", Prefs.getKey("selected_cashier_pin"));
        assertEquals(1, backOffice.requests("counter/switchshiftemployee"));
    }

    @Test
    public void theNewCashiersWrongPinHandsNothingOver() {
        Dialog cashiers = shareShift(myShift(), "Ben Waiter", "9999");
        cashiers.findViewById(R.id.okBtn).performClick();
        assertEquals(LanguageManager.getInstance().getAuthenticateFailed(), alert());
        assertEquals(0, backOffice.requests("counter/switchshiftemployee"));
        // The saved PIN still belongs to the first cashier, so nothing was handed over.
        assertEquals("1111", Prefs.getKey("selected_cashier_pin"));
    }

    /** Logs Anna in at the tables and skips the help pages of the first start; returns the dashboard. */
    private Activity dashboard() {
        Journey.login(loginScreen(), "Restaurant", "Restaurant bar", "Anna Manager", "1111");
        return Journey.skipHelp();
    }

    /**
     * Configures the device; the login screen restores the saved choices 200 to 500 ms after it
     * opens, which a user never beats, so the picks come after that.
     */
    private Activity loginScreen() {
        Activity login = Journey.configure(backOffice);
        // Robolectric's main looper runs delayed tasks only as its clock advances, so idling one
        // second runs the delayed restore before the test makes its picks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return login;
    }

    /** Starts Anna's shift with 150 and opens "Shift of the employee" from the side menu. */
    private Activity myShift() {
        Activity dashboard = dashboard();
        Journey.openShift("150");
        Journey.sideMenu(dashboard, LanguageManager.getInstance().getShiftOfTheEmployee());
        // The shift screen is the next activity started after the side-menu tap; the balance text
        // is then awaited, so callers never read an empty field.
        Activity screen = Screens.next(5000);
        Screens.waitUntil("the shift", 10000, () -> text(screen, R.id.tvOpeningBalance).length() > 0);
        return screen;
    }

    /**
     * Opens the hand-over dialog from the share icon, selects the cashier whose CashierCollection
     * name matches, and types the PIN, leaving OK to the caller. If no name matches, the spinner
     * keeps its current selection.
     */
    private static Dialog shareShift(Activity shift, String cashier, String pin) {
        shift.findViewById(R.id.ivShiftShare).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner spinner = dialog.findViewById(R.id.spnCashier);
        // Every item is checked, so with duplicate names the last match is the one selected.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (cashier.equals(((CashierCollection) spinner.getAdapter().getItem(i)).getName())) {
                spinner.setSelection(i);
            }
        }
        Screens.waitUntil("the cashier", 2000, () -> true);
        type(dialog, R.id.edtEmployeePin, pin);
        return dialog;
    }

    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /**
     * Reads the current text of a TextView on the given screen, or of a subclass such as EditText.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Waits for the app's alert and returns its message. */
}
