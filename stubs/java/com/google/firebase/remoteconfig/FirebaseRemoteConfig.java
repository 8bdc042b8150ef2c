// Stand-in for Firebase Remote Config: values come from remote_config.json in the local folder (see LocalFirebase).
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.LocalFirebase;

import java.util.HashMap;
import java.util.Map;

/**
 * fetchAndActivate reads the file again once the minimum fetch interval has passed; before that
 * it keeps the values it has. Keys with no value read as "", as in Remote Config. The defaults
 * resource is not read (no Context reaches this class); the app's defaults hold only empty values.
 */
public class FirebaseRemoteConfig {
    private static final String FILE = "remote_config.json";
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private volatile Map<String, String> activeValues = new HashMap<>();
    private volatile long minimumFetchIntervalMillis = 12 * 60 * 60 * 1000L;
    private long lastFetchMillis;

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        minimumFetchIntervalMillis = settings.getMinimumFetchIntervalInSeconds() * 1000L;
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(int resourceId) {
        return Tasks.forResult(null);
    }

    /**
     * The result is true when newly read values were activated, false when the interval had not
     * passed or nothing changed. An unreadable file fails the task.
     */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.call(LocalFirebase.EXECUTOR, () -> {
            synchronized (this) {
                long now = System.currentTimeMillis();
                if (lastFetchMillis != 0 && now - lastFetchMillis < minimumFetchIntervalMillis) {
                    return false;
                }
                Map<String, String> values = new HashMap<>();
                for (Map.Entry<String, Object> entry : LocalFirebase.readJson(FILE).entrySet()) {
                    values.put(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
                }
                lastFetchMillis = now;
                boolean changed = !values.equals(activeValues);
                activeValues = values;
                return changed;
            }
        });
    }

    public String getString(String key) {
        String value = activeValues.get(key);
        return value != null ? value : "";
    }
}
