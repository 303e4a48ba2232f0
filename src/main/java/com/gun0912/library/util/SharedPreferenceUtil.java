/*
 * Static typed get and put wrappers over the app's default SharedPreferences, fetched on each call
 * from BaseApplication.getInstance(), plus remove and two key constants. Each put opens its own
 * editor and commits, so several puts mean several separate writes. Getters return the supplied
 * default when the key is absent.
 */
package com.gun0912.library.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.gun0912.library.BaseApplication;

import java.util.Set;

public class SharedPreferenceUtil {


    public static void putSharedPreference(String key, String value){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());
        SharedPreferences.Editor editor  = prefs.edit();
        editor.putString(key, value);
        // commit() writes synchronously on the calling thread, and its boolean success result is
        // discarded here.
        editor.commit();
    }
    public static String getSharedPreference(String key, String _default){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());
        // Reading a key that was stored under a different type throws ClassCastException instead
        // of returning the default.
        return prefs.getString(key,_default);
    }

    public static void putSharedPreference(String key, int value){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());
        SharedPreferences.Editor editor  = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }
    public static int getSharedPreference(String key, int _default){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());
        return prefs.getInt(key,_default);
    }

    public static void putSharedPreference(String key, long value){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());
        SharedPreferences.Editor editor  = prefs.edit();
        editor.putLong(key, value);
        editor.commit();
    }
    public static long getSharedPreference(String key, long _default){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());
        return prefs.getLong(key,_default);
    }

    public static void putSharedPreference(String key, boolean value){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());
        SharedPreferences.Editor editor  = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
    public static boolean getSharedPreference(String key, boolean _default){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());
        return prefs.getBoolean(key,_default);
    }

    public static void putSharedPreference(String key, Set<String> value){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());
        SharedPreferences.Editor editor  = prefs.edit();
        // The set is written as a whole and replaces any earlier set stored under the same key.
        editor.putStringSet(key, value);
        editor.commit();
    }
    public static Set<String> getSharedPreference(String key, Set<String> _default){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());
        // Returns the supplied default, which may be null, when the key has never been written.
        return prefs.getStringSet(key,_default);

    }
    /**
     * Removing a key that is not present leaves the preferences unchanged, but still commits.
     */
    public static void remove(String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());
        SharedPreferences.Editor editor  = prefs.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * Preference key names for other code to pass to the methods above.
     */
    public static final String PREFERENCE_DONT_WANT_SMART_MANAGER = "dont_want_smart_manager";
    public static final String DEVICE_ID="device_id";

}
