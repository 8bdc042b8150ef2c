// Stand-in for the Firebase cloud back end: the local folder that the Remote Config, Firestore and Storage stand-ins use.
package com.google.firebase;

import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The folder is the system property waiterpad.firebase.dir. It holds remote_config.json
 * ({"key": "value", ...}), firestore/&lt;collection&gt;.json ({"documentId": {fields}, ...}) and
 * storage/ (uploaded files). Without the property there is no data.
 */
public final class LocalFirebase {
    public static final String DIR_PROPERTY = "waiterpad.firebase.dir";

    /**
     * Reads and writes happen off the main thread, as the cloud calls do.
     */
    public static final Executor EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "local-firebase");
        thread.setDaemon(true);
        return thread;
    });

    private LocalFirebase() {
    }

    /**
     * Returns null when the setting is missing.
     */
    public static File getFile(String path) {
        String dir = System.getProperty(DIR_PROPERTY);
        if (dir == null || dir.isEmpty()) {
            return null;
        }
        return new File(dir, path);
    }

    /**
     * A missing file or setting gives an empty map. JSON integers come back as Long, other numbers
     * as Double, arrays as ArrayList, as Firestore hands them out.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> readJson(String path) throws IOException {
        File file = getFile(path);
        if (file == null || !file.isFile()) {
            return new LinkedHashMap<>();
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            Map<String, Object> map = new GsonBuilder()
                    .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
                    .create()
                    .fromJson(reader, Map.class);
            return map != null ? map : new LinkedHashMap<>();
        } catch (RuntimeException e) {
            throw new IOException("Unreadable " + file, e);
        }
    }
}
