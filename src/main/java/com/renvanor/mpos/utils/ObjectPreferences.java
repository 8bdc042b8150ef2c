package com.renvanor.mpos.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Keeps whole objects in a preference file as JSON. putObject only stages the value; commit
 * writes the staged values.
 */
public class ObjectPreferences {

    private final SharedPreferences preferences;
    private final SharedPreferences.Editor editor;
    private final Gson gson = new Gson();

    public ObjectPreferences(Context context, String namePreferences, int mode) {
        preferences = context.getSharedPreferences(namePreferences, mode);
        editor = preferences.edit();
    }

    public void putObject(String key, Object object) {
        if (object == null) {
            throw new IllegalArgumentException("object is null");
        }
        editor.putString(key, gson.toJson(object));
    }

    public void commit() {
        editor.commit();
    }

    /**
     * Null when nothing is stored under the key or the stored JSON does not fit the class.
     */
    public <T> T getObject(String key, Class<T> a) {
        String json = preferences.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, a);
        } catch (Exception e) {
            return null;
        }
    }
}
