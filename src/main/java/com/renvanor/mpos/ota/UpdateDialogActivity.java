/*
 * Shows an update prompt. Pressing its button reveals a round progress display, and one second
 * later cancels the update notification and downloads the APK from the URL stored under
 * UpdateReceiver.UPDATED_APK_URL_PREF. The inner task streams the file to UpdateManagerApp/<app
 * name>.apk in the app's external files directory and feeds each percentage to the text view and
 * DeterminateRoundBar. On success it opens the package installer and closes the activity; on
 * failure it only closes it.
 */
package com.renvanor.mpos.ota;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.renvanor.mpos.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class UpdateDialogActivity extends Activity {

    private DeterminateRoundBar roundBar;

    private RelativeLayout mProgressLayout;

    private TextView installButton, percentTextView;

    private LinearLayout bottomLl;

    /**
     * Last published percentage, 0 to 100; reset to 0 when the download ends.
     */
    private int progres = 0;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.update_dialog);

        installButton = (TextView) findViewById(R.id.okBtn);
        roundBar = (DeterminateRoundBar) findViewById(R.id.RoundProgress);
        percentTextView = (TextView) findViewById(R.id.PercentTextView);
        bottomLl = (LinearLayout) findViewById(R.id.bottomLl);
        mProgressLayout = (RelativeLayout) findViewById(R.id.progressBarRel);

        // Hidden until the button is pressed; the click handler then shows it and hides the
        // button.
        mProgressLayout.setVisibility(View.GONE);

        installButton.setText(getResources().getString(R.string.update));

        final SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(this);

        installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mProgressLayout.setVisibility(View.VISIBLE);
                installButton.setVisibility(View.GONE);
                moveProgressBar();
                Runnable r = new Runnable() {
                    @Override
                    public void run() {

                        new UpdateNotification(UpdateDialogActivity.this).CancelNotification();
                        new DownloadFileFromURL2().execute(prefs.getString(UpdateReceiver.UPDATED_APK_URL_PREF,""));
                    }
                };

                // Delays the download start by one second; the Handler is created in the click
                // handler, so it posts to the main thread.
                new Handler().postDelayed(r,1000);

            }
        });
    }

    private void quit() {
        this.finish();
    }

    @Override
    public void onBackPressed() {
        // Back only finishes the activity; a running download task is not cancelled here.
        quit();
    }

    /**
     * Attaches a fade-in to the progress layout that starts after 300 ms, lasts 300 ms and keeps
     * its end state.
     */
    private void moveProgressBar()
    {
        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(300);
        fadeIn.setFillAfter(true);
        AnimationSet animation = new AnimationSet(false);
        animation.addAnimation(fadeIn);
        animation.setStartOffset(300);
        animation.setFillAfter(true);
        mProgressLayout.setAnimation(animation);
    }

    private void moveButtons()
    {
        TranslateAnimation m = new TranslateAnimation(0,0,0,150);
        m.setStartOffset(300);
        m.setDuration(500);
        m.setFillAfter(true);
        bottomLl.startAnimation(m);

    }

    /**
     * Same download steps and target file as DownloadFileFromURL, but it reports progress into
     * this activity's views instead of a notification.
     */
    public class DownloadFileFromURL2 extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(f_url[0]);
                // The connection is used only for the content length; the data comes from a
                // separate stream on the same URL.
                URLConnection connection = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                connection.connect();

                // getting file length
                int lenghtOfFile = connection.getContentLength();

                // input stream to read file - with 8k buffer
                input = new BufferedInputStream(FirebasePerfUrlConnection.openStream(url), 8192);

                // Output stream to write file, in the app's own folder, where other apps can't replace it
                File file = new File(getExternalFilesDir(null),"/UpdateManagerApp");
                if(!file.isDirectory())
                {
                    file.mkdir();
                }

                output = new FileOutputStream(file.getAbsolutePath()+"/"+getResources().getString(R.string.app_name)+".apk");

                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // Without a known length nothing is published, so the ring keeps its last
                    // value; e.g. 300 of 1200 bytes publishes 25.
                    if (lenghtOfFile > 0) {
                        publishProgress(""+(int)((total*100)/lenghtOfFile));
                    }

                    output.write(data, 0, count);
                }

                output.flush();

                output.close();
                input.close();

                // Returning the URL signals success to onPostExecute; exceptions end in the return
                // null below.
                return f_url[0];

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (output != null) output.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (input != null) input.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        /**
         * Updating progress bar
         * */
        protected void onProgressUpdate(String... progress)
        {
            // Runs on the UI thread; the same percentage drives the text, the ring (which converts
            // it to degrees) and the text colour.
            progres = Integer.parseInt(progress[0]);
            percentTextView.setText(progres+"%");
            roundBar.serProgress(progres);
            changeTextColor(progres);
        }

        /**
         * Uses the same four colours as the ring's quarters, switching at 25, 50 and 75; e.g. 60
         * takes the third, the colour of the arc drawn from 180 degrees.
         */
        private void changeTextColor(int p)
        {
            if(p<25)
            {
                percentTextView.setTextColor(Color.parseColor("#2ecc71"));
            }
            else if(p<50)
            {
                percentTextView.setTextColor(Color.parseColor("#c0392b"));
            }
            else if(p<75)
            {
                percentTextView.setTextColor(Color.parseColor("#3498db"));
            }
            else
            {
                percentTextView.setTextColor(Color.parseColor("#f1c40f"));
            }
        }

        @Override
        protected void onPostExecute(String file_url) {

            progres = 0;

            // A failed download closes the activity without installing.
            if (file_url == null) {
                quit();
                return;
            }

            // Rebuilds the path from the same parts doInBackground wrote to, so the two must stay
            // in step.
            InstallApk(getExternalFilesDir(null).toString()+"/UpdateManagerApp/"+getResources().getString(R.string.app_name)+".apk");

            // Finishes right after the installer has been started.
            quit();

        }

        /**
         * Opens the system installer for the APK in a new task, granting it read access to the
         * URI.
         */
        private void InstallApk(String path)
        {
            Intent i = new Intent(Intent.ACTION_VIEW);
            // From Android 7 a file link can't leave the app; the installer reads the package
            // through the app's file provider.
            Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(UpdateDialogActivity.this, getPackageName() + ".provider", new File(path))
                    : Uri.fromFile(new File(path));
            i.setDataAndType(uri, "application/vnd.android.package-archive");
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(i);

        }

    }

}
