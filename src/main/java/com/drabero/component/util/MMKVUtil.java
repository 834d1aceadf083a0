/*
 * Stores settings as typed key-value pairs in a private preferences file named "mmkv_default".
 * Each call looks up the file through BaseApp's application, so the application must be set before
 * first use. Every write goes through apply(), and the one-key getters fall back to "", false or
 * 0.
 */
package com.drabero.component.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.drabero.component.base.BaseApp;

/**
 * The app's stored settings, one key-value file. Kept in the application's SharedPreferences:
 * MMKV's native library does not load on the JVM that hosts the app.
 */
public class MMKVUtil {
    private static final String FILE = "mmkv_default";
    /**
     * Created eagerly and holds no state of its own.
     */
    private static final MMKVUtil INSTANCE = new MMKVUtil();

    public static MMKVUtil getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        // getSharedPreferences returns the same cached instance for a name within a process, so
        // looking it up on every call costs little.
        return BaseApp.getApplication().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // A missing key reads as an empty string, not null.
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        preferences().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        return preferences().getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        // Has no default overload: a missing key reads as 0.
        return preferences().getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }

    public void removeKey(String key) {
        preferences().edit().remove(key).apply();
    }

    public void removeKeys(String... keys) {
        // One editor for all keys, so the removals land together in a single write.
        SharedPreferences.Editor editor = preferences().edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }
}
