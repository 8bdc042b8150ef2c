/*
 * Checks when the app offers an update, both while it is configured from a setup QR code and from
 * the update screen. A release list is written to a JSON file, and the distribution URL points at
 * the back office rule. releases writes an installed release and a next one with a given update
 * type and given server versions, and noReleases deletes the file after every test so later tests
 * see no newer release. An offer shows as a fragment tagged "Data", and downloads are checked
 * through the requests queued in the shadowed DownloadManager.
 */
package com.renvanor.mpos.appupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;

import com.renvanor.mpos.R;
import com.renvanor.mpos.activities.AppUpdateActivity;
import com.renvanor.mpos.activities.ConfigureActivity;
import com.renvanor.mpos.testing.BackOffice;
import com.renvanor.mpos.testing.Journey;
import com.renvanor.mpos.testing.Screens;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Jobs 74 and 75: the update offer, from the release list in Firestore (the stand-in's local
 * folder) and the app-distribution API (the back-office stand-in's /appcenter).
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /** One back office for the class: the app reads the distribution API's base URL once per process. */
    @ClassRule
    public static BackOffice backOffice = new BackOffice();

    /**
     * The folder comes from a system property. The file is written before the app reads it and
     * removed after each test.
     */
    private static final File RELEASES = new File(System.getProperty("waiterpad.firebase.dir"), "firestore/mpos-private.json");

    @BeforeClass
    public static void distributionApiOnThisMachine() {
        // what Retrofit reads to deliver its answers on the main thread, as on a device
        System.setProperty("java.vm.name", "Dalvik");
        // The base URL is the back office URL with /backoffice/json replaced by /appcenter/. It is
        // set once per class, matching the class rule.
        System.setProperty("waiterpad.appcenter.url", backOffice.url().replace("/backoffice/json", "/appcenter/"));
    }

    @After
    public void noReleases() {
        RELEASES.delete();
    }

    private static void releases(String updateType, String wsdlVersions) throws Exception {
        RELEASES.getParentFile().mkdirs();
        Files.write(RELEASES.toPath(), ("{\"installed\":{\"version_code\":362001,\"release_id\":1,\"wsdl_versions\":[\"9.0.0.0\"]},"
                + "\"next\":{\"version_code\":362101,\"release_id\":2,\"wsdl_versions\":[" + wsdlVersions + "],\"update_type\":\"" + updateType + "\"}}")
                .getBytes(StandardCharsets.UTF_8));
    }

    private static DownloadManager downloads() {
        return (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
    }

    private static String downloaded() {
        // Request ids are scanned upward from 0, and the URI of the first queued request is
        // returned. Callers first wait until one request is queued.
        for (long id = 0; ; id++) {
            if (shadowOf(downloads()).getRequest(id) != null) {
                return shadowOf(shadowOf(downloads()).getRequest(id)).getUri().toString();
            }
        }
    }

    /**
     * A forced next release that supports the server's version is offered during configuring. Its
     * update button queues one download whose URI ends in /appcenter/download/2, the release id of
     * the next entry.
     */
    @Test
    public void configuringOffersAForcedUpdateThatDownloadsTheRelease() throws Exception {
        releases("F", "\"9.0.0.0\"");
        ConfigureActivity configure = Journey.scan(Journey.setupQr(backOffice.url(), Journey.SHOP_ID, Journey.SHOP_PASSWORD));
        Screens.waitUntil("the update offer", 20000, () -> configure.getSupportFragmentManager().findFragmentByTag("Data") != null);
        ((androidx.fragment.app.DialogFragment) configure.getSupportFragmentManager().findFragmentByTag("Data"))
                .getDialog().findViewById(R.id.tv_update_button).performClick();
        Screens.waitUntil("the download", 10000, () -> shadowOf(downloads()).getRequestCount() == 1);
        assertTrue(downloaded().endsWith("/appcenter/download/2"));
    }

    /**
     * A release that lists the server's version second, after another version, is still offered.
     */
    @Test
    public void aReleaseListingTheServersVersionSecondIsOffered() throws Exception {
        releases("F", "\"8.4.2.0\",\"9.0.0.0\"");
        ConfigureActivity configure = Journey.scan(Journey.setupQr(backOffice.url(), Journey.SHOP_ID, Journey.SHOP_PASSWORD));
        Screens.waitUntil("the update offer", 20000, () -> configure.getSupportFragmentManager().findFragmentByTag("Data") != null);
    }

    /**
     * An optional release for another server version comes before a forced one for this server.
     * The offer must still appear.
     */
    @Test
    public void aForcedReleaseAfterOneForAnotherServerIsOfferedAlone() throws Exception {
        RELEASES.getParentFile().mkdirs();
        Files.write(RELEASES.toPath(), ("{\"installed\":{\"version_code\":362001,\"release_id\":1,\"wsdl_versions\":[\"9.0.0.0\"]},"
                + "\"other\":{\"version_code\":362101,\"release_id\":2,\"wsdl_versions\":[\"8.4.2.0\"],\"update_type\":\"O\"},"
                + "\"next\":{\"version_code\":362201,\"release_id\":3,\"wsdl_versions\":[\"9.0.0.0\"],\"update_type\":\"F\"}}")
                .getBytes(StandardCharsets.UTF_8));
        ConfigureActivity configure = Journey.scan(Journey.setupQr(backOffice.url(), Journey.SHOP_ID, Journey.SHOP_PASSWORD));
        Screens.waitUntil("the update offer", 20000, () -> configure.getSupportFragmentManager().findFragmentByTag("Data") != null);
        // the offer alone: configuring doesn't also go on to login
        assertNull(shadowOf(configure).getNextStartedActivity());
    }

    /**
     * With no release file, configuring ends on the login screen.
     */
    @Test
    public void withoutANewerReleaseConfiguringGoesOnToLogin() {
        Activity login = Journey.configure(backOffice);
        assertEquals("LoginActivity", login.getClass().getSimpleName());
    }

    @Test
    public void checkingByHandShowsTheNewerReleaseAndDownloadsIt() throws Exception {
        Journey.configure(backOffice);
        releases("O", "\"9.0.0.0\"");
        Activity update = Screens.open(AppUpdateActivity.class, new Intent(RuntimeEnvironment.getApplication(), AppUpdateActivity.class));
        Screens.waitUntil("the release", 20000, () -> Screens.texts(update.findViewById(R.id.tvAppVersion)).contains("3.6.3.0"));
        assertTrue(update.findViewById(R.id.btnUpdate).isShown());
        update.findViewById(R.id.btnUpdate).performClick();
        Screens.waitUntil("the download", 10000, () -> shadowOf(downloads()).getRequestCount() == 1);
    }

    /**
     * With no release file, the update button is still hidden after a one-second pause.
     */
    @Test
    public void checkingByHandWithoutANewerReleaseOffersNoUpdate() {
        Journey.configure(backOffice);
        Activity update = Screens.open(AppUpdateActivity.class, new Intent(RuntimeEnvironment.getApplication(), AppUpdateActivity.class));
        Screens.pause(1000);
        assertFalse(update.findViewById(R.id.btnUpdate).isShown());
    }
}
