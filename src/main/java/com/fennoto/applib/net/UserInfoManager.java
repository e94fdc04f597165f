/*
 * One lazily created instance, bound to the application context, loads user and token from a
 * private preferences file when it is built, then serves them from memory. Every read and write is
 * synchronized on that instance. Saving updates memory first and then the file through apply(),
 * and clearing wipes both. Login state depends on the token alone.
 */
package com.fennoto.applib.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fennoto.applib.base.BaseApplication;
import com.fennoto.applib.module.UserInfoModel;
import com.fennoto.applib.utils.GsonUtil;

/**
 * The logged-in user and its token, kept in SharedPreferences so a login survives restarts.
 */
public class UserInfoManager {

    private static final String PREFS = "user_info";
    private static final String KEY_USER = "user";
    private static final String KEY_TOKEN = "token";

    private static UserInfoManager instance;

    private final SharedPreferences prefs;
    private UserInfoModel userInfo;
    private String token;

    private UserInfoManager(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        userInfo = GsonUtil.parseJson(prefs.getString(KEY_USER, null), UserInfoModel.class);
        token = prefs.getString(KEY_TOKEN, null);
    }

    public static synchronized UserInfoManager getInstance() {
        if (instance == null) {
            instance = new UserInfoManager(BaseApplication.getInstance());
        }
        return instance;
    }

    /**
     * Stores the user and token returned by login or registration.
     */
    public synchronized void saveUserInfo(UserInfoModel userInfo, String token) {
        this.userInfo = userInfo;
        this.token = token;
        // apply() returns before the write reaches disk, but the fields above already hold the new
        // values, so reads in this process see them at once.
        prefs.edit().putString(KEY_USER, GsonUtil.toJsonStr(userInfo)).putString(KEY_TOKEN, token).apply();
    }

    /**
     * @return the stored user, or null when nobody is logged in
     */
    public synchronized UserInfoModel getUserInfo() {
        return userInfo;
    }

    public synchronized String getToken() {
        return token;
    }

    public synchronized boolean isLogin() {
        // A null or empty token means logged out, whatever userInfo holds.
        return !TextUtils.isEmpty(token);
    }

    public synchronized void clearData() {
        userInfo = null;
        token = null;
        // clear() removes every key in the user_info file, not only the two this class writes.
        prefs.edit().clear().apply();
    }
}
