/*
 * Robolectric tests of four jobs: the OTA update started by a broadcast, collecting and uploading
 * diagnostics, HTTP tracing unlocked by a remote password, and the restart after a crash. The
 * tests share the directory named by the property waiterpad.firebase.dir. There remote_config.json
 * is read as remote configuration, and uploads land under its storage folder. They also share the
 * JVM's security manager, which refuseExit swaps in so that the app's System.exit becomes a
 * SecurityException. cleanUp removes the remote configuration and the security manager after each
 * test, so neither leaks into the next.
 */
package com.renvanor.mpos.ota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.renvanor.mpos.R;
import com.renvanor.mpos.activities.CollectDiagnosticsActivity;
import com.renvanor.mpos.activities.SettingsActivity;
import com.renvanor.mpos.activities.SplashActivity;
import com.renvanor.mpos.controls.DefaultExceptionHandler;
import com.renvanor.mpos.testing.BackOffice;
import com.renvanor.mpos.testing.Journey;
import com.renvanor.mpos.testing.Screens;
import com.renvanor.mpos.utils.Prefs;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 76 to 79: the OTA update, diagnostics, HTTP tracing and the restart after a crash. */
@RunWith(RobolectricTestRunner.class)
public class DiagnosticsTest {

    /**
     * The build must set this property. If it is unset, File's constructor gets a null path and
     * throws NullPointerException, so the class fails to initialise.
     */
    private static final File FIREBASE = new File(System.getProperty("waiterpad.firebase.dir"));

    @Rule
    public BackOffice backOffice = new BackOffice();

    @After
    public void cleanUp() {
        // delete simply returns false when no test wrote the file, so this is harmless after tests
        // that use no remote configuration.
        new File(FIREBASE, "remote_config.json").delete();
        System.setSecurityManager(null);
    }

    /** The app ends its process at these points: the host refuses, so that the test goes on. */
    private static void refuseExit() {
        // The empty checkPermission lets every other permission through, so that only exiting is
        // refused.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // The status goes into the message so a test can check it, as the crash test does
                // with "exit 2".
                throw new SecurityException("exit " + status);
            }
        });
    }

    @Test
    public void theOtaAgentsBroadcastDownloadsAndInstallsThePackage() throws Exception {
        Journey.configure(backOffice);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent().setClass(RuntimeEnvironment.getApplication(), UpdateReceiver.class)
                .putExtra("APK_URL", backOffice.url().replace("/backoffice/json", "/appcenter/download/2")));
        Activity dialog = Screens.next(5000);
        assertEquals(UpdateDialogActivity.class, dialog.getClass());
        dialog.findViewById(R.id.okBtn).performClick();
        // Clicking OK starts the download. The installer intent is polled for up to 10 seconds
        // because it only appears once the package has been written.
        Intent install = Screens.waitFor("the installer", 10000, () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // the package is handed on from the app's own folder, through its file provider
        assertEquals("content", install.getData().getScheme());
        // The package is stored under the app-specific external files folder, in UpdateManagerApp,
        // and named after the app_name string.
        File apk = new File(dialog.getExternalFilesDir(null), "UpdateManagerApp/" + dialog.getString(R.string.app_name) + ".apk");
        // The whole downloaded content must match what the stub served, so a partial write fails
        // here.
        assertEquals("package 3.6.3.0 362101", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void diagnosticsAreCollectedAndUploaded() throws Exception {
        Journey.loginAtTables(backOffice);
        Activity diagnostics = Screens.open(CollectDiagnosticsActivity.class, new Intent(RuntimeEnvironment.getApplication(), CollectDiagnosticsActivity.class));
        // Start opens a dialog. The START_EVENT_TRACKING flag is expected to be set even after
        // that dialog is dismissed with its cancel button.
        diagnostics.findViewById(R.id.btnStart).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelBtn).performClick();
        assertTrue(Prefs.getKeyBoolean("START_EVENT_TRACKING"));
        diagnostics.findViewById(R.id.btnUpload).performClick();
        // The upload runs asynchronously, so the storage folder appearing within 5 seconds is the
        // sign it has begun. The walk then looks for a file ending in _app_tracing.txt.
        Screens.waitUntil("the upload", 5000, () -> new File(FIREBASE, "storage").exists());
        assertTrue(Files.walk(new File(FIREBASE, "storage").toPath()).anyMatch(path -> path.toString().endsWith("_app_tracing.txt")));
    }

    @Test
    public void httpTracingWithTheRemotePasswordRestartsTheAppAndTracesRequests() throws Exception {
        // mkdirs comes first because Files.write throws when the parent folder is missing. The
        // configuration must exist before login, because login is what copies the password into
        // Prefs.
        FIREBASE.mkdirs();
        Files.write(new File(FIREBASE, "remote_config.json").toPath(), "{\"RCX_MPOS_HTTP_TRACING_PASSWORD\":\"trace-me\"}".getBytes(StandardCharsets.UTF_8));
        Journey.loginAtTables(backOffice);
        assertEquals("trace-me", Prefs.getKey("RCX_MPOS_HTTP_TRACING_PASSWORD"));
        Activity settings = Screens.open(SettingsActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class).putExtra("from", "dashboard"));
        ((CompoundButton) settings.findViewById(R.id.tbStartHttpTracing)).setChecked(true);
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.edtPassword)).setText("wrong");
        ask.findViewById(R.id.okBtn).performClick();
        // A wrong password leaves the dialog open and starts nothing.
        assertTrue(ask.isShowing());
        ((EditText) ask.findViewById(R.id.edtPassword)).setText("trace-me");
        ask.findViewById(R.id.okBtn).performClick();
        // The exit is refused only after the correct password's click. The wait lets the queued
        // restart run. Because its condition is always false, it ends either by timeout
        // (AssertionError) or by the refused exit (SecurityException), and both are expected.
        refuseExit();
        try {
            Screens.waitUntil("the restart", 2000, () -> false);
        } catch (SecurityException | AssertionError expected) {
        }
        // The tracing flag must already be stored before the process tries to end.
        assertTrue(Prefs.getKeyBoolean("START_HTTP_TRACING"));
        // The security manager is removed before relaunching so that the relaunched app runs under
        // normal rules.
        System.setSecurityManager(null);
        Screens.launch();
        // Tracing only counts once a real request of the relaunched app appears in a ReqRes log
        // file.
        Screens.waitUntil("the traced configuration request", 20000, () -> traced("LoadApplicationConfigurations"));
    }

    private static boolean traced(String text) {
        // listFiles returns null while the log folder does not exist yet. That is treated as no
        // traces, so the wait keeps polling instead of failing.
        File[] traces = new File(Environment.getExternalStorageDirectory(), "mPOS/log").listFiles((dir, name) -> name.startsWith("ReqRes"));
        try {
            for (File trace : traces == null ? new File[0] : traces) {
                if (new String(Files.readAllBytes(trace.toPath()), StandardCharsets.UTF_8).contains(text)) {
                    return true;
                }
            }
            return false;
        } catch (java.io.IOException e) {
            // A read error fails the surrounding wait at once rather than being retried.
            throw new AssertionError(e);
        }
    }

    @Test
    public void aCrashSchedulesTheSplashScreenAndEndsTheProcess() {
        refuseExit();
        try {
            // The handler runs directly on this thread. It is expected to schedule a restart and
            // then end the process with status 2, which refuseExit turns into this exception.
            new DefaultExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        } catch (SecurityException expected) {
            assertEquals("exit 2", expected.getMessage());
        }
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // The first scheduled alarm's PendingIntent holds the restart intent. If no alarm was
        // scheduled, this line throws and fails the test.
        Intent restart = shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
    }
}
