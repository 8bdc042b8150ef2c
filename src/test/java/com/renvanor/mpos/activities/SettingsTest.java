/*
 * Robolectric tests of the settings screen, reached from the dashboard's side menu by entering the
 * settings PIN. dashboard logs in at the tables and skips the help only if it started;
 * openSettings and pinDialog enter the PIN; and tap asserts a row is enabled, clicks it, idles the
 * main looper and returns the latest dialog. Most tests first set the back office's CommonSetting
 * to false, because commonSettingsOfTheBackOfficeLockThePreferencesButNotTheSync shows that the
 * preference rows are disabled while it is on. Results are read from Prefs keys, label texts,
 * shown dialogs, started intents and the BackOffice rule's request counts.
 */
package com.renvanor.mpos.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.renvanor.mpos.testing.Screens.toast;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.renvanor.mpos.R;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.renvanor.mpos.controls.TableNumberEntryDialog;
import com.renvanor.mpos.entities.PaymentMethods;
import com.renvanor.mpos.entities.PaymentTerminals;
import com.renvanor.mpos.managers.LanguageManager;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.testing.BackOffice;
import com.renvanor.mpos.testing.Journey;
import com.renvanor.mpos.testing.Screens;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * A fresh rule for each test; request counts and setting changes go through it.
     */
    @Rule
    public BackOffice backOffice = new BackOffice();

    @Test
    public void settingsPinOpensSettingsAndChangesThePin() {
        // Switching common settings off enables the change PIN row, which tap asserts before
        // clicking.
        Journey.changeSetting(backOffice, "CommonSetting", "false");
        Activity settings = openSettings(dashboard(), "1234");
        assertEquals(SettingsActivity.class, settings.getClass());

        Dialog changePin = tap(settings, R.id.llSettingChangePin);
        // A confirmation that differs from the PIN is refused with a toast, and the dialog stays
        // open so the PIN can be entered again.
        typePin(changePin, "4321", "4312");
        assertEquals(LanguageManager.getInstance().getPinNotMatched(), toast());
        typePin(changePin, "4321", "4321");
        assertEquals(LanguageManager.getInstance().getPinChanged(), toast());
        assertFalse(changePin.isShowing());

        settings.findViewById(R.id.txtHome).performClick();
        Activity dashboard = Screens.next(5000);
        // The old PIN 1234 is now refused, and the dialog stays open with its field cleared.
        Dialog pin = pinDialog(dashboard, "1234");
        assertEquals(LanguageManager.getInstance().getWrongPin(), toast());
        assertTrue(pin.isShowing());
        assertEquals("", ((EditText) pin.findViewById(R.id.edtExitPin)).getText().toString());
        assertEquals(SettingsActivity.class, openSettings(dashboard, "4321").getClass());
    }

    @Test
    public void commonSettingsOfTheBackOfficeLockThePreferencesButNotTheSync() {
        Activity settings = openSettings(dashboard(), "1234");
        // Each of these preference rows must be disabled under common settings; the resource entry
        // name identifies a failing row.
        for (int id : new int[] {R.id.llSettingChangePin, R.id.llSettingMenuType, R.id.llSettingDefaultPaymentMethod, R.id.tbSettingAutoLock}) {
            assertFalse(settings.getResources().getResourceEntryName(id), settings.findViewById(id).isEnabled());
        }
        // Sync and reconfiguration stay usable even when common settings are on.
        assertTrue(settings.findViewById(R.id.llSettingForceSync).isEnabled());
        assertTrue(settings.findViewById(R.id.llSettingConfiguration).isEnabled());
    }

    @Test
    public void generalPreferencesChangeWhatTheScreensShow() {
        Journey.changeSetting(backOffice, "CommonSetting", "false");
        Activity settings = openSettings(dashboard(), "1234");
        Dialog menuType = tap(settings, R.id.llSettingMenuType);
        menuType.findViewById(R.id.listWithoutTv).performClick();
        menuType.findViewById(R.id.okBtn).performClick();
        // Idles so the settings label picks up the chosen menu type.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LanguageManager.getInstance().getListWithoutPrice(), text(settings, R.id.lblSettingTipMenuType));
        assertEquals("list", Prefs.getKey("setting_menu_type"));

        // The toggle is checked against the value read before the tap, so the test passes whatever
        // the preference starts at.
        boolean lockExit = Prefs.getKeyBoolean("setting_lock_exit");
        tap(settings, R.id.tbSettingLockApplicationExit);
        assertEquals(!lockExit, Prefs.getKeyBoolean("setting_lock_exit"));
    }

    @Test
    public void forceSyncLogsInAgainAndReloadsTheConfiguration() {
        Activity settings = openSettings(dashboard(), "1234");
        // Baseline count; a forced sync adds exactly one login.
        int logins = backOffice.requests("counter/logincashier");
        tap(settings, R.id.llSettingForceSync);
        // Waits for the reload; the thresholds are set above what the login journey has already
        // requested.
        Screens.waitUntil("the ticket messages", 10000, () -> backOffice.requests("counter/getticketmessages") > 0
                && backOffice.requests("general/listpaymentmethods/") > 2 && backOffice.requests("counter/configuredevice") > 1);
        assertEquals(logins + 1, backOffice.requests("counter/logincashier"));
        assertTrue(shown(LanguageManager.getInstance().getForceSyncSuccess()));

        // With no active network the second sync shows the network error and stops before logging
        // in, so the login count does not change.
        shadowOf((ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(settings, R.id.llSettingForceSync);
        assertTrue(shown(LanguageManager.getInstance().getNetworkError()));
        assertEquals(logins + 1, backOffice.requests("counter/logincashier"));
    }

    @Test
    public void tableSelectionByNumberEntryOpensTheNumberDialogOnTheDashboard() {
        Journey.changeSetting(backOffice, "CommonSetting", "false");
        Activity settings = openSettings(dashboard(), "1234");
        ((ViewPager) settings.findViewById(R.id.SettingViewPager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // With status colours off, tapping the row must start no screen; peek leaves any intent in
        // place for Screens.next.
        tap(settings, R.id.llStatusColor);
        assertNull("no colours while the status colours are off", shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        Dialog selection = tap(settings, R.id.llSettingTableSelectionType);
        selection.findViewById(R.id.tableNumberTv).performClick();
        selection.findViewById(R.id.okBtn).performClick();
        settings.findViewById(R.id.txtHome).performClick();
        Screens.next(5000);
        // Table selection by number entry makes the dashboard open the number dialog on its own.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof TableNumberEntryDialog && d.isShowing()));
    }

    @Test
    public void cardPaymentOnTheAdyenTerminalOfTheConfiguration() {
        Journey.changeSetting(backOffice, "CommonSetting", "false");
        Activity settings = openSettings(dashboard(), "1234");
        ((ViewPager) settings.findViewById(R.id.SettingViewPager)).setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, settings.findViewById(R.id.cvAdyen).getVisibility());
        tap(settings, R.id.llPaymentStatus);
        assertTrue(Prefs.getKeyBoolean("setting_payment_status"));
        tap(settings, R.id.cvAdyen);
        // Tapping the card stores that terminal type's enum value as an int.
        assertEquals(PaymentTerminals.ADYEN.getValue(), Prefs.getKeyInt("setting_payment_terminal"));
        LinearLayout terminals = settings.findViewById(R.id.llAdyenTerminals);
        // Exactly one terminal is listed; its separators are removed from the joined texts before
        // comparing.
        assertEquals("Bar terminal", Screens.texts(terminals).replace(" |", ""));
        terminals.getChildAt(0).findViewById(R.id.txtTitle).performClick();
        assertEquals("V400m-100001", Prefs.getKey("selected_adyen_terminal"));

        // e-purse turned off, then on again
        CompoundButton ePurse = settings.findViewById(R.id.tbEPurse);
        // E-purse starts checked, and each tap on its row flips the stored preference; the
        // opposite defaults make each read fail if the key was never written.
        assertTrue(ePurse.isChecked());
        tap(settings, R.id.llEPurse);
        assertFalse(Prefs.getKeyBoolean("e-purse_pref", true));
        tap(settings, R.id.llEPurse);
        assertTrue(ePurse.isChecked());
        assertTrue(Prefs.getKeyBoolean("e-purse_pref", false));
    }

    @Test
    public void defaultPaymentMethodIsShownInTheGeneralSettings() {
        Journey.changeSetting(backOffice, "CommonSetting", "false");
        Activity settings = openSettings(dashboard(), "1234");
        tap(settings, R.id.llSettingDefaultPaymentMethod);
        Activity methods = Screens.next(5000);
        Spinner spinner = methods.findViewById(R.id.spnDefaultPaymentMethod);
        // Selects the invoice method by equality with the adapter's items, then idles so the
        // choice is saved.
        spinner.setSelection(position(spinner, PaymentMethods.INVOICE));
        shadowOf(Looper.getMainLooper()).idle();
        // Pause and resume make the settings screen refresh its label from the saved choice.
        Screens.controller(settings).pause().resume();
        assertEquals(settings.getString(R.string.invoice), text(settings, R.id.lblSettingDefaultPaymentMethod));
    }

    @Test
    public void dimScreenTimeoutDimsTheScreenAfterItsTime() {
        Activity settings = openSettings(dashboard(), "1234");
        tap(settings, R.id.llDimScreenSelection);
        Activity dim = Screens.next(5000);
        RecyclerView list = dim.findViewById(R.id.rvScreenTimeOuts);
        // The first timeout entry, which the label later reads as 15 seconds.
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        // At 14 seconds the window still has -1, meaning no brightness override; by 16 seconds it
        // has been dimmed to 0.05.
        assertEquals(-1f, dim.getWindow().getAttributes().screenBrightness, 0f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0.05f, dim.getWindow().getAttributes().screenBrightness, 0f);
        Screens.controller(settings).pause().resume();
        assertEquals(settings.getString(R.string.sec_15), text(settings, R.id.lblDimScreenValue));
    }

    @Test
    public void configurationFromTheSettingsConfiguresAgainAndReturnsToLogin() {
        Activity settings = openSettings(dashboard(), "1234");
        tap(settings, R.id.llSettingConfiguration);
        Activity configure = Screens.next(5000);
        // The configure screen is told it was opened from the side settings.
        assertEquals("side_setting", configure.getIntent().getStringExtra("from"));
        configure.findViewById(R.id.btnScanQr).performClick();
        // Discards the scanner launch and answers the for-result request with a setup QR that
        // points at the rule's URL.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(configure).receiveResult(shadowOf(configure).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("QR_DATA", Journey.setupQr(backOffice.url(), Journey.SHOP_ID, Journey.SHOP_PASSWORD)));
        Activity login = Screens.next(20000);
        assertEquals(LoginActivity.class, login.getClass());
        // Login is started with CLEAR_TASK, and configuredevice counts the first setup plus this
        // one.
        assertTrue((login.getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(2, backOffice.requests("counter/configuredevice"));
    }

    /**
     * Returns the index of the first adapter item equal to the given one, or fails the test if
     * none matches.
     */
    private static int position(Spinner spinner, Object item) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (item.equals(spinner.getAdapter().getItem(i))) {
                return i;
            }
        }
        throw new AssertionError("no " + item);
    }

    /** Whether a dialog that the app showed holds the text. */
    private static boolean shown(String text) {
        // Searches every dialog shown so far, closed ones included, so a message that has already
        // closed still counts.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> Screens.texts(d.getWindow().getDecorView()).contains(text));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Logs Anna in at the tables and skips the first-start help, as the user does; returns the dashboard. */
    private Activity dashboard() {
        Activity screen = Journey.loginAtTables(backOffice);
        // Peeking leaves the intent queued; the help screen only appears on the first start and is
        // skipped when it does.
        Intent help = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        if (help != null && help.getComponent().getClassName().equals(HelpActivity.class.getName())) {
            Screens.next(5000).findViewById(R.id.btnSkipBottom).performClick();
            screen = Screens.next(5000);
        }
        return screen;
    }

    /** Side menu "Settings" on the given screen, then the settings PIN; returns the screen that opens. */
    private static Activity openSettings(Activity screen, String pin) {
        // After a correct PIN the next started screen is settings; after a wrong one Screens.next
        // would find nothing.
        pinDialog(screen, pin);
        return Screens.next(5000);
    }

    private static Dialog pinDialog(Activity screen, String pin) {
        Journey.sideMenu(screen, "Settings");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtExitPin)).setText(pin);
        dialog.findViewById(R.id.okBtn).performClick();
        // Gives the dialog 200 ms to react to OK with a toast, a cleared field or a new screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return dialog;
    }

    private static void typePin(Dialog changePin, String pin, String again) {
        ((EditText) changePin.findViewById(R.id.edtExitPin)).setText(pin);
        ((EditText) changePin.findViewById(R.id.edtConfirmExitPin)).setText(again);
        changePin.findViewById(R.id.okBtn).performClick();
    }

    /** Taps a row that the user can tap (an enabled one) and returns the dialog it opens, if any. */
    private static Dialog tap(Activity screen, int id) {
        View row = screen.findViewById(id);
        // A disabled row fails here with its resource name instead of being clicked as if a user
        // could tap it.
        assertTrue("enabled " + screen.getResources().getResourceEntryName(id), row.isEnabled());
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // If the tap opened no dialog, this returns whatever dialog was shown last.
        return ShadowDialog.getLatestDialog();
    }
}
