// Stand-in for UMeng U-Share's UMShareAPI (third-party sign-in). No QQ/WeChat here: getPlatformInfo answers
// onComplete with the identity map set for that platform by setPlatformInfo (a test's own call), else onCancel;
// answers come on the main thread after onStart.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final UMShareAPI sInstance = new UMShareAPI();
    private static final Map<SHARE_MEDIA, Map<String, String>> sPlatformInfo = new HashMap<>();
    private UMShareConfig config;

    public static UMShareAPI get(Context context) {
        return sInstance;
    }

    /** Sets (null: removes) the identity map getPlatformInfo answers for the platform, e.g. "unionid", "name". */
    public static synchronized void setPlatformInfo(SHARE_MEDIA platform, Map<String, String> data) {
        if (data == null) sPlatformInfo.remove(platform);
        else sPlatformInfo.put(platform, new HashMap<>(data));
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> data;
        synchronized (UMShareAPI.class) {
            data = sPlatformInfo.containsKey(platform) ? new HashMap<>(sPlatformInfo.get(platform)) : null;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (data != null) listener.onComplete(platform, 0, data);
                else listener.onCancel(platform, 0);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
