/*
 * Writes error-level log messages under the fixed tag applib.
 */
package com.fennoto.applib.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "applib";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
