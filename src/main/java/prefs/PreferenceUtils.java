/*
 * Wraps one SharedPreferences with typed getters and setters. One-argument getters use fixed
 * defaults, and every put goes through a single shared editor. Static overloads take the instance
 * first, and those with an int mask choose between the fixed default and the caller's defValue.
 */
package prefs;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's settings over the "main_preferences" SharedPreferences. Every write is applied at once.
 * The static forms with a trailing mask take the default value when bit 2 is set.
 */
public final class PreferenceUtils {
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    public PreferenceUtils(SharedPreferences preferences) {
        this.preferences = preferences;
        // This one editor, made here, serves every put; apply changes memory at once and writes to
        // disk in the background.
        this.editor = preferences.edit();
    }

    public SharedPreferences getSharedPreferences() {
        return preferences;
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public long getLong(String key) {
        // A missing key gives 0, and a key stored under another type makes SharedPreferences throw
        // ClassCastException.
        return preferences.getLong(key, 0L);
    }

    public float getFloat(String key) {
        return preferences.getFloat(key, 0f);
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public Set<String> getStringSet(String key) {
        // A missing key gives a new empty HashSet on each call.
        return preferences.getStringSet(key, new HashSet<>());
    }

    public void putString(String key, String value) {
        editor.putString(key, value).apply();
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value).apply();
    }

    public void putFloat(String key, float value) {
        editor.putFloat(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value).apply();
    }

    public static String getString(PreferenceUtils prefs, String key) {
        return prefs.getString(key);
    }

    public static String getString(PreferenceUtils prefs, String key, String defValue, int mask) {
        // When bit 2 is set, the fixed default wins: mask 2 on a missing key ignores defValue,
        // while mask 0 returns it.
        return (mask & 2) != 0 ? prefs.getString(key) : prefs.getString(key, defValue);
    }

    /**
     * Forwards unchanged to the four-argument static getString.
     */
    public static String getString$default(PreferenceUtils prefs, String key, String defValue, int mask) {
        return getString(prefs, key, defValue, mask);
    }

    public static long getLong(PreferenceUtils prefs, String key) {
        return prefs.getLong(key);
    }

    /**
     * Reads with the caller's defValue straight from the stored preferences.
     */
    public static long getLong(PreferenceUtils prefs, String key, long defValue) {
        return prefs.preferences.getLong(key, defValue);
    }

    public static long getLong(PreferenceUtils prefs, String key, long defValue, int mask) {
        // Mask 3 has bit 2 set and gives 0 for a missing key, while mask 1 does not and gives
        // defValue.
        return (mask & 2) != 0 ? prefs.getLong(key) : getLong(prefs, key, defValue);
    }

    public static long getLong$default(PreferenceUtils prefs, String key, long defValue, int mask) {
        return getLong(prefs, key, defValue, mask);
    }

    public static float getFloat$default(PreferenceUtils prefs, String key, float defValue, int mask) {
        // The same rule for floats: 0f when bit 2 is set, defValue otherwise.
        return (mask & 2) != 0 ? prefs.getFloat(key) : prefs.preferences.getFloat(key, defValue);
    }

    public static boolean getBoolean(PreferenceUtils prefs, String key, boolean defValue, int mask) {
        // The same rule for booleans: false when bit 2 is set, defValue otherwise.
        return (mask & 2) != 0 ? prefs.getBoolean(key) : prefs.preferences.getBoolean(key, defValue);
    }
}
