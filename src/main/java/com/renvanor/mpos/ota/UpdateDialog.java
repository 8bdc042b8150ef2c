/*
 * Headless activity: reads the stored APK URL, cancels the update notification, starts a
 * DownloadFileFromURL with that URL and finishes at once while the task runs on.
 */
package com.renvanor.mpos.ota;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;

public class UpdateDialog extends Activity {

    public static String APK_DOWNLOAD_URL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        APK_DOWNLOAD_URL = PreferenceManager.getDefaultSharedPreferences(this).getString(UpdateReceiver.UPDATED_APK_URL_PREF, "");
        new UpdateNotification(this).CancelNotification();
        new DownloadFileFromURL(this).execute(APK_DOWNLOAD_URL);
        this.finish();
    }
}
