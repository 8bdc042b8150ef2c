/*
 * Drives the app under Robolectric from a cold start or a scanned setup QR code, against the
 * server that the BackOffice rule provides for each test, and checks which screen is reached and
 * what the shared preferences hold afterwards. Journey.configure must come before a launch for
 * that launch to reach login; without it the app asks for configuration.
 */
package com.renvanor.mpos.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;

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

/**
 * Jobs 1 and 2, from the launcher. Also the start command of the README: it prints each screen
 * that the app reaches and what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Rule
    public BackOffice backOffice = new BackOffice();

    @Test
    public void freshInstallGoesToConfiguration() {
        Screens.launch();
        // With nothing stored, the first screen started within 5 s is the configuration screen.
        assertEquals(ConfigureActivity.class, Screens.next(5000).getClass());
    }

    @Test
    public void setupQrCodeConnectsTheDeviceAndOpensLogin() {
        Activity login = Journey.configure(backOffice);
        assertEquals(LoginActivity.class, login.getClass());
        // A successful setup stores the back office's URL and marks the device as connected.
        assertEquals(backOffice.url(), Prefs.getKey("web_base_url"));
        assertTrue(Prefs.getKeyBoolean("is_first_time_connected"));
    }

    @Test
    public void configuredDeviceStartsAtLogin() {
        Journey.configure(backOffice);
        Screens.launch();
        assertEquals(LoginActivity.class, Screens.next(20000).getClass());
    }

    @Test
    public void withoutNetworkTheSplashScreenStaysAndSaysSo() {
        Journey.configure(backOffice);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the app's connectivity check find none.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Screens.launch();
        assertTrue(alertShows(LanguageManager.getInstance().getNetworkError()));
        // No activity is started, so the splash screen is still the one shown.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aQrCodeThatDoesNotDecryptOrNamesAnotherShopConnectsNothing() {
        Journey.scan("not a setup code");
        Screens.waitUntil("the scan to be handled", 2000, () -> true);
        // An unreadable code leaves the base URL unset, read back as an empty string.
        assertEquals("", Prefs.getKey("web_base_url"));

        // A well-formed setup code with the shop password, but with a shop id that the back office
        // refuses.
        Journey.scan(Journey.setupQr(backOffice.url(), "00000000-0000-0000-0000-00000000dead", Journey.SHOP_PASSWORD));
        // Waits for a dialog that no longer shows the Processing text, which is the refusal.
        Screens.waitUntil("the back office's refusal", 10000, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && !Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Processing"));
        assertFalse(Prefs.getKeyBoolean("is_first_time_connected"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Waits up to 5 s for any dialog, then checks that the latest one is still showing and has the
     * given text among its views.
     */
    private static boolean alertShows(String text) {
        Screens.waitUntil("an alert", 5000, () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.isShowing() && Screens.texts(dialog.getWindow().getDecorView()).contains(text);
    }
}
