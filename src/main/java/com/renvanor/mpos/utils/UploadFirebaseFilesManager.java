package com.renvanor.mpos.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.renvanor.mpos.asynctasks.UploadLogsService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Sends the diagnostics files (the event trace, the configuration copy and the QR code image in
 * the app's "App Details" folder) to cloud storage under the same folder name, and schedules the
 * daily upload of the log to the back office while tracing runs.
 */
public class UploadFirebaseFilesManager {

    private final Context context;

    public UploadFirebaseFilesManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Reads each file now, so a file deleted right after this call is still sent.
     */
    public void uploadFiles() {
        File folder = FileCreator.getFile(context, "").getParentFile();
        File[] files = folder == null ? null : folder.listFiles();
        if (files == null) {
            return;
        }
        StorageReference root = FirebaseStorage.getInstance().getReference();
        for (File file : files) {
            if (!file.isFile()) {
                continue;
            }
            try {
                byte[] data = readFile(file);
                root.child(Global.FIREBASE_FILES_PATH + "/" + file.getName()).putBytes(data)
                        .addOnFailureListener(e -> Utils.loge("Upload of " + file.getName() + " failed", e));
            } catch (IOException e) {
                Utils.loge("Reading " + file.getName() + " failed", e);
            }
        }
    }

    /**
     * From a day on, the log is sent to the back office once a day (UploadLogsService).
     */
    public void setAlarmClock() {
        Intent intent = new Intent(context, UploadLogsService.class);
        int flags = Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0;
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, flags | PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    private static byte[] readFile(File file) throws IOException {
        byte[] data = new byte[(int) file.length()];
        FileInputStream inputStream = new FileInputStream(file);
        try {
            int offset = 0;
            int read;
            while (offset < data.length && (read = inputStream.read(data, offset, data.length - offset)) != -1) {
                offset += read;
            }
        } finally {
            inputStream.close();
        }
        return data;
    }
}
