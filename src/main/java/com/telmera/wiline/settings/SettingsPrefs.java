package com.telmera.wiline.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Both methods use the private "Wiline_pref" file, so keys share one namespace.
 */
public class SettingsPrefs {
    private static SettingsPrefs instance;

    private SettingsPrefs() {
        super();
    }

    public static SettingsPrefs getInstance() {
        if (instance == null) {
            instance = new SettingsPrefs();
        }
        return instance;
    }

    /**
     * Supported types are stored natively and anything else as its toString(), so such values read
     * back as String. commit() writes before it returns.
     */
    public void putValue(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Wiline_pref", Context.MODE_PRIVATE).edit();

        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.commit();
    }

    /**
     * The type of defaultValue picks the getter, and a null or unsupported default returns null.
     * Reading a key stored as another type throws ClassCastException, for example an int 5 read
     * with default 0L.
     */
    public Object getValue(Context context, String key, Object defaultValue) {
        Object result = null;
        SharedPreferences preferences = context.getSharedPreferences(
                "Wiline_pref", Context.MODE_PRIVATE);

        if (defaultValue instanceof String) {
            result = preferences.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            result = preferences.getInt(key, (int) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            result = preferences.getBoolean(key, (boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            result = preferences.getFloat(key, (float) defaultValue);
        } else if (defaultValue instanceof Long) {
            result = preferences.getLong(key, (long) defaultValue);
        } else {
            result = null;
        }

        return result;
    }
}
