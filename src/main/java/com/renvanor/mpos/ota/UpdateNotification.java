/*
 * Shows one "update available" notification for a package and remembers its id so the next call
 * can remove it. DisplayNotification first cancels the id saved in default shared preferences. It
 * then posts a new notification under a fresh random id and saves that id under NOTI_ID_PREF.
 * Title and large icon come from ApkInfo fed with the notification body, and a tap opens
 * UpdateDialogActivity.
 */
package com.renvanor.mpos.ota;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.renvanor.mpos.R;

import java.util.Random;

public class UpdateNotification {

    private Context mContext;
    public static String NOTI_ID_PREF = "NOTI_ID";
    /**
     * Static, so the last posted id is shared by every instance; each display replaces it with a
     * random value.
     */
    public static int NOTI_ID = 112241;

    public UpdateNotification(Context mContext) {
        this.mContext =mContext;
    }

    public void DisplayNotification(String notiBody) {

        // Must run before the new id is picked, since it reads the previously saved id; without it
        // earlier update notifications would stay in the tray.
        CancelNotification();

        // Random value in 0..999; the initial 112241 is never used for posting.
        NOTI_ID = new Random().nextInt(1000);

        Intent notificationIntent = new Intent(mContext, UpdateDialogActivity.class);
        PendingIntent intent = PendingIntent.getActivity(mContext, 0, notificationIntent, 0);
        Notification noti = new Notification.Builder(mContext)
                .setContentTitle(new ApkInfo(mContext).getAppName(notiBody) + " update available")
                .setContentText("Click to download").setSmallIcon(R.drawable.app_logo)
                .setLargeIcon(new ApkInfo(mContext).getAppIcon(notiBody))
                .setContentIntent(intent).setAutoCancel(true).getNotification();
        // Lights, vibration and sound defaults are ORed in, and FLAG_ONLY_ALERT_ONCE keeps a
        // repost under the same id from alerting again.
        noti.defaults = noti.defaults | Notification.DEFAULT_LIGHTS;
        noti.defaults = noti.defaults | Notification.DEFAULT_VIBRATE;
        noti.defaults = noti.defaults | Notification.DEFAULT_SOUND;
        noti.flags = noti.flags | Notification.FLAG_ONLY_ALERT_ONCE;
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(NOTI_ID, noti);

        // Persisted so a later CancelNotification from any instance can find it.
        saveUrlPreferences(mContext, NOTI_ID_PREF, NOTI_ID);

    }

    public void CancelNotification(){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Falls back to 0 when nothing was saved yet, so the first call cancels id 0.
        int noti_id = preferences.getInt(NOTI_ID_PREF, 0);
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager nMgr = (NotificationManager) mContext.getApplicationContext().getSystemService(ns);
        nMgr.cancel(noti_id);
    }
    private void saveUrlPreferences(Context context, String key, int value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }
}
