/*
 * Downloads an APK from a URL on a background thread, shows its progress in an ongoing
 * notification, and hands the saved file to the system package installer. onPreExecute builds the
 * notification. doInBackground streams the file to UpdateManagerApp/<app name>.apk in the app's
 * external files directory and publishes percentages. onProgressUpdate moves the notification bar
 * and the static DownloadProgress. onPostExecute cancels the notification and starts the install
 * only when doInBackground returned its URL.
 */
package com.renvanor.mpos.ota;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.renvanor.mpos.R;
import com.renvanor.mpos.WaiterPadApplication;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Random;

public class DownloadFileFromURL extends AsyncTask<String, String, String> {
    /**
     * Notification id, replaced with a random value in DisplayNotification and reused so every
     * progress update replaces the same notification.
     */
    private int id = 1;

    private NotificationManager mNotifyManager;

    private NotificationCompat.Builder mBuilder;

    private Context mContext;

    /**
     * Static, so the percentage belongs to the class rather than one task; read through
     * getCurrentDownloadProg and reset to 0 when a download ends.
     */
    public static int DownloadProgress = 0;

    public DownloadFileFromURL(Context c){
        mContext = c;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        DisplayNotification(mContext.getApplicationInfo().packageName);
    }

    @Override
    protected String doInBackground(String... f_url) {
        int count;
        InputStream input = null;
        OutputStream output = null;
        try {
            URL url = new URL(f_url[0]);
            // This connection is used only to read the content length; the bytes are read from a
            // second stream opened on the same URL.
            URLConnection connection = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            connection.connect();
            // getting file length
            int lenghtOfFile = connection.getContentLength();

            // input stream to read file - with 8k buffer
            input = new BufferedInputStream(FirebasePerfUrlConnection.openStream(url), 8192);

            // in the app's own folder, where other apps can't replace it
            File file = new File(mContext.getExternalFilesDir(null),"/UpdateManagerApp");
            // Creates the folder on first use; mkdir makes only this one level under the external
            // files directory.
            if(!file.isDirectory())
            {
                file.mkdir();
            }

            // Output stream to write file
            output =  new FileOutputStream(file.getAbsolutePath()+"/"+mContext.getResources().getString(R.string.app_name)+".apk");

            byte data[] = new byte[1024];

            long total = 0;

            while ((count = input.read(data)) != -1) {
                total += count;
                // publishing the progress....
                // After this onProgressUpdate will be called
                if (lenghtOfFile > 0) {
                    // Publishes only when the server sent a length; the long multiply before the
                    // divide keeps small fractions, e.g. 512 of 2048 bytes gives 25.
                    publishProgress(""+(int)((total*100)/lenghtOfFile));
                }

                // writing data to file
                output.write(data, 0, count);
            }

            // flushing output
            output.flush();

            // closing streams
            output.close();
            input.close();
            // Returning the URL marks success; any exception falls through to return null, which
            // onPostExecute treats as a failed download.
            return f_url[0];
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(output);
            closeQuietly(input);
        }
        return null;
    }

    /**
     * Used by the finally block, so a failing close cannot replace the result; streams that were
     * never opened are null and skipped.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Updating progress bar
     * */
    protected void onProgressUpdate(String... progress) {
        // Runs on the UI thread; the string from publishProgress is parsed back to an int for both
        // the static field and the bar.
        DownloadProgress = Integer.parseInt(progress[0]);
        mBuilder.setProgress(100, Integer.parseInt(progress[0]), false);
        mNotifyManager.notify(id, mBuilder.build());
    }

    @Override
    protected void onPostExecute(String file_url) {

        DownloadProgress = 0;
        // When the loop is finished, updates the notification
        mBuilder.setContentText("Download complete");
        // Removes the progress bar
        mBuilder.setProgress(0,0,false);
        mNotifyManager.cancel(id);

        // The path is rebuilt from the same parts doInBackground wrote to, so the two must change
        // together.
        if (file_url != null) {
            InstallApk(mContext.getExternalFilesDir(null).toString()+"/UpdateManagerApp/"+mContext.getResources().getString(R.string.app_name)+".apk");
        }

    }

    /**
     * Shows a toast through the application context, then opens the package installer in a new
     * task with read permission on the URI.
     */
    private void InstallApk(String path)
    {
        LayoutInflater inflater = (LayoutInflater)WaiterPadApplication.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.custom_toast,null);//your custom view.
        TextView tv = (TextView) layout.findViewById(R.id.toastText);
        tv.setText("Installiing.");

        Toast toast = new Toast(WaiterPadApplication.getAppContext());
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();

        Intent i = new Intent(Intent.ACTION_VIEW);
        // From Android 7 a file link can't leave the app; the installer reads the package
        // through the app's file provider.
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".provider", new File(path))
                : Uri.fromFile(new File(path));
        i.setDataAndType(uri, "application/vnd.android.package-archive");
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mContext.startActivity(i);
    }

    public void DisplayNotification(String packageName)
    {
        // Picks a random id from 0 to 999 and keeps it in the field for the later notify and
        // cancel calls.
        id = new Random().nextInt(1000);
        mNotifyManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(mContext);
        mBuilder.setAutoCancel(false);
        // Ongoing and not auto-cancelled, so the user cannot swipe it away while downloading;
        // onPostExecute removes it by id.
        mBuilder.setOngoing(true);
        mBuilder.setContentTitle(new ApkInfo(mContext).getAppName(packageName) +  " Update")
                .setContentText("Download in progress")
                .setSmallIcon(R.drawable.app_logo)
                .setLargeIcon(new ApkInfo(mContext).getAppIcon(packageName));
        mBuilder.setProgress(100, 0, false);
        // Displays the progress bar for the first time.
        mNotifyManager.notify(id, mBuilder.build());
    }

    public int getCurrentDownloadProg()
    {
        return DownloadProgress;
    }
}
