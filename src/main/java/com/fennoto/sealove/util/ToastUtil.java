package com.fennoto.sealove.util;

import android.text.TextUtils;

import com.fennoto.applib.base.BaseApplication;

/**
 * Short toast from any thread; an empty or null message shows nothing.
 */
public class ToastUtil {

    public static void show(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            // The check lets callers pass server messages that may be null or empty.
            BaseApplication.showToast(msg);
        }
    }
}
