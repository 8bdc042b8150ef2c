/*
 * Handles any uncaught exception by logging it, scheduling the splash screen to start again one
 * second later through AlarmManager, and ending the process with status 2. The restart depends on
 * the alarm outliving the process, so the pending intent is handed to the system before
 * System.exit runs. writeLogsToFile is a separate path, and uncaughtException as shown does not
 * call it. It builds a plain-text crash report covering device, firmware, app build, stored server
 * settings, a timestamp and the stack trace. It then appends that report to one file per calendar
 * day on external storage.
 */
package com.renvanor.mpos.controls;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.activities.SplashActivity;
import com.renvanor.mpos.utils.Prefs;
import com.renvanor.mpos.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DefaultExceptionHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Handler that was the default when this object was constructed, kept so it can be chained to;
     * read only in uncaughtException.
     */
    private Thread.UncaughtExceptionHandler defaultUEH;

    private final String LINE_SEPARATOR = "\n";

    public DefaultExceptionHandler() {
        this.defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
    }

    /**
     * Runs on the thread that threw. The alarm must be registered before System.exit, because
     * nothing in this process runs after that call.
     */
    public void uncaughtException(Thread t, Throwable e) {
        Utils.loge("Exception", e);
        // Explicit intent for the restart target; it sets no flags, so intent.getFlags() below
        // passes 0 to getActivity.
        Intent intent = new Intent(WaiterPadApplication.getAppContext(),
                SplashActivity.class);
        // Request code 0; the Intent is copied before being wrapped in the pending intent.
        PendingIntent pendingIntent = PendingIntent
                .getActivity(WaiterPadApplication.getAppContext(), 0,
                        new Intent(intent), intent.getFlags());
        AlarmManager mgr = (AlarmManager) WaiterPadApplication.getAppContext()
                .getSystemService(Context.ALARM_SERVICE);
        // RTC uses wall-clock time, so the alarm fires about 1000 ms from now and, unlike
        // RTC_WAKEUP, does not wake a sleeping device.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000,
                pendingIntent);
        // Ends the whole process with status 2; the restart then comes only from the alarm set
        // above.
        System.exit(2);

        defaultUEH.uncaughtException(t, e);
    }

    /**
     * Builds the report in memory, then appends it to the day's file; failures to create or write
     * the file are logged and swallowed here rather than thrown.
     */
    public void writeLogsToFile(Thread t, Throwable e) {
        // Full stack trace of e as text, used for the report's last section.
        StringWriter errors = new StringWriter();
        e.printStackTrace(new PrintWriter(errors));

        StringBuilder errorReport = new StringBuilder();
        // Log folder mPOS/log under the external storage root; mkdirs creates any missing parents
        // and its result is not checked, so a failure only surfaces when the file is opened.
        File rootPath = new File(Environment.getExternalStorageDirectory()
                .toString() + File.separator + "/mPOS/log/");
        rootPath.mkdirs();

        // Zero-padded day-month-year in the device's default time zone.
        String name2 = new SimpleDateFormat("dd-MM-yyyy").format(new Date())
                .toString();



        // File name is that date followed by _mPOS_log.txt, so every crash on the same day appends
        // to the same file.
        String name = name2 +"_mPOS_log" + ".txt";

        File file = new File(rootPath, name);

        // The device and firmware header is written only when the day's file is first created;
        // later reports that day add just the build and crash sections. If createNewFile throws,
        // the header is skipped but the report is still written below.
        if (!file.exists()) {
            try {
                file.createNewFile();

                errorReport.append("************ DEVICE INFORMATION ************");
                errorReport.append("\n");
                errorReport.append("Device Model: ");
                errorReport.append(android.os.Build.MODEL);
                errorReport.append("\n");
                errorReport.append("Device Brand: ");
                errorReport.append(android.os.Build.BRAND);
                errorReport.append("\n");
                errorReport.append("Device Date: " + name2);
                errorReport.append("\n");
                errorReport
                        .append("\n\n************            FIRMWARE            ************");
                errorReport.append("\n");
                errorReport.append("SDK: ");
                errorReport.append(android.os.Build.VERSION.SDK_INT);
                errorReport.append("\n");
                errorReport.append("Android Version: ");
                errorReport.append(android.os.Build.VERSION.RELEASE);
                errorReport.append("\n");
                errorReport.append("Build Number: ");
                errorReport.append(android.os.Build.ID);
                errorReport.append("\n");
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }

        // Stays empty if the package manager cannot find this app's own package, so the build line
        // then ends with a bare " - ".
        String version = "";

        try {
            version = WaiterPadApplication.getAppContext().getPackageManager()
                    .getPackageInfo(WaiterPadApplication.getAppContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e1) {
            version = "";
            e1.printStackTrace();
        }

        errorReport
                .append("\n\n************   APPLICATION BUILD   ************");
        errorReport.append("\n");
        errorReport.append(WaiterPadApplication.getAppContext().getResources()
                .getString(R.string.app_name) + " - " + version);
        errorReport.append("\n");
        errorReport.append("Service Service URL:");
        errorReport.append("\n");
        // Stored server URL and shop id from Prefs show which backend the device was configured
        // for when the report was written.
        errorReport.append(Prefs.getKey("web_base_url"));
        errorReport.append("\n");
        errorReport.append("Webshop ID:");
        errorReport.append("\n");
        errorReport.append(Prefs.getKey("shopid"));
        errorReport.append("\n");
        errorReport.append("\n\n************      CRASH REASON      ************");
        errorReport.append("\n");

        // Reused for a second-resolution timestamp, so each appended report carries its own time
        // while the file name keeps only the date.
        name2 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date())
                .toString();

        errorReport.append("Date and Time:" + name2);
        errorReport.append("\n");
        errorReport.append("\n");

        errorReport.append(errors.toString());
        errorReport.append("\n");

        String fileContent = new String(errorReport.toString());

        FileOutputStream fileout = null;
        try {
            // Second argument true opens in append mode, keeping earlier reports from the same
            // day.
            fileout = new FileOutputStream(file, true);
            // Encodes with the platform default charset.
            OutputStreamWriter outputWriter = new OutputStreamWriter(fileout);
            outputWriter.write(fileContent);
            // Guards the [0] index: a throwable can carry an empty stack trace array, in which
            // case the logcat line is skipped but the file is still written.
            if (e.getStackTrace().length > 0) {
                String strClassName = e.getStackTrace()[0].getClassName();

                String strMethodName = e.getStackTrace()[0].getMethodName();
                StringWriter errorTest = new StringWriter();
                e.printStackTrace(new PrintWriter(errorTest));
                Utils.loge(strClassName + " " + strMethodName + " "
                        + errorTest.toString());
            }

            // Pushes the writer's buffered characters into the stream before closing it.
            outputWriter.flush();
            outputWriter.close();

        } catch (FileNotFoundException fe) {
            // For each frame of the file-open failure, logs that frame's class and method together
            // with the full trace.
            for (int i = 0; i < fe.getStackTrace().length; i++) {
                String strClassName = fe.getStackTrace()[i].getClassName();
                String strMethodName = fe.getStackTrace()[i].getMethodName();

                StringWriter errorTest = new StringWriter();
                fe.printStackTrace(new PrintWriter(errorTest));
                Utils.loge(strClassName + " " + strMethodName + " "
                        + errorTest.toString());
            }

        } catch (IOException io) {

            for (int i = 0; i < io.getStackTrace().length; i++) {
                String strClassName = io.getStackTrace()[i].getClassName();
                String strMethodName = io.getStackTrace()[i].getMethodName();

                StringWriter errorTest = new StringWriter();
                io.printStackTrace(new PrintWriter(errorTest));

                Utils.loge(strClassName + " " + strMethodName + " "
                        + errorTest.toString());

            }
        } finally {
            // Closes the underlying stream on every path once it was created, including when
            // writing failed.
            if (fileout != null) {
                try {
                    fileout.close();
                } catch (IOException ce) {
                    ce.printStackTrace();
                }
            }
        }
    }
}
