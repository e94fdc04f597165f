/*
 * Stores and reads integers in the app's default SharedPreferences. Writes use apply(), so they
 * finish in the background, while reads in this process see them at once.
 */
package com.fennoto.applib.utils;

import android.content.Context;
import android.preference.PreferenceManager;

public class SharedPreferencedUtils {

    public static void setInteger(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static int getInteger(Context context, String key, int defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defValue);
    }
}
