/*
 * Keeps one process-wide handle on the private "discovery" SharedPreferences file and reads and
 * writes int values through it.
 */
package com.ironsource.mobilcore.discovery.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {

    private static Prefs instance;
    private SharedPreferences preferences;

    private Prefs(Context context) {
        preferences = context.getSharedPreferences("discovery", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // Each call replaces the instance, so a later init rebinds the store to the new context.
        instance = new Prefs(context);
    }

    /**
     * init must have run first.
     */
    public static Prefs getInstance() {
        return instance;
    }

    public void putInt(String key, int value) {
        // apply updates memory at once and writes to disk in the background, so the next getInt
        // already sees the value.
        preferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }
}
