package com.fennoto.sealove.util;

import android.content.Context;

import com.fennoto.applib.base.BaseApplication;
import com.fennoto.sealove.R;

/**
 * Default portrait for users and groups without one: the app's plain default portrait picture,
 * the same for every name and id.
 */
public class RongGenerate {

    public static String generateDefaultAvatar(String name, String userId) {
        Context context = BaseApplication.getInstance();
        // An android.resource URI with the package name and resource id lets image loaders read
        // the mipmap like a file.
        return "android.resource://" + context.getPackageName() + "/" + R.mipmap.rc_default_portrait;
    }
}
