package com.renvanor.mpos.utils;

import android.content.Context;

import java.io.File;

/**
 * The app's own files (configuration copy, event trace, QR code image) live in one folder, the
 * one that is uploaded for diagnostics: "App Details" in the app's external files, or in its
 * internal files when no external storage is there. Each name is prefixed with the device name.
 */
public class FileCreator {

    public static File getFile(Context context, String fileName) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File folder = new File(base, Global.FIREBASE_FILES_PATH);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, Utils.getDeviceName() + fileName);
    }
}
