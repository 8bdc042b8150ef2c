/*
 * Handles an update broadcast that carries a download location. It stores the "APK_URL" extra in
 * the static UpdateDialog.APK_DOWNLOAD_URL and persists it under UPDATED_APK_URL_PREF. It then
 * logs whether the app is in the foreground and launches UpdateDialogActivity.
 */
package com.renvanor.mpos.ota;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.List;

public class UpdateReceiver extends BroadcastReceiver {

    /**
     * Set at the start of onReceive so isAppOpen can reach system services.
     */
    private Context mContext;
    public static String UPDATED_APK_URL_PREF = "UPDATED_APK_URL";

    @Override
    public void onReceive(Context context, Intent intent) {

        mContext = context;


        // A missing extra yields null, which is then stored and saved as is.
        UpdateDialog.APK_DOWNLOAD_URL = intent.getStringExtra("APK_URL");

        saveUrlPreferences(mContext, UPDATED_APK_URL_PREF, UpdateDialog.APK_DOWNLOAD_URL);
        Log.e("IS APP OPEN", isAppOpen() + "download url  " + UpdateDialog.APK_DOWNLOAD_URL);

        Intent updateDialogIntent = new Intent(mContext, UpdateDialogActivity.class);
        // Needed because a receiver's context is not an Activity, so starting one requires a new
        // task.
        updateDialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(updateDialogIntent);
    }

    private boolean isAppOpen() {
        boolean isAppOpen = false;
        try {
            ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            // Asks only for the most recent task. The result is true when that task's top activity
            // package name contains this app's package name. Any Throwable is logged and false is
            // returned.
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);

            for (ActivityManager.RunningTaskInfo task : taskInfo) {
                String pkgName = mContext.getApplicationContext().getPackageName();
                if (task.topActivity.getPackageName().contains(pkgName)) {
                    isAppOpen = true;
                }
            }
        } catch (Throwable t) {
            Log.i("exception", "Throwable caught: " + t.getMessage(), t);
        }
        return isAppOpen;
    }

    private void saveUrlPreferences(Context context, String key, String value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

}
