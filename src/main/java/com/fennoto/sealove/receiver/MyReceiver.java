/*
 * Handles the push service's broadcasts: each intent's extras are logged first, then the action
 * string picks a branch. Most branches only log a registration id, message, notification id or
 * connection state. Only a tapped notification does real work: it parses its JSON extra and opens
 * the friend-request or message screen according to its type. The whole body sits in one
 * try/catch, so an exception in any branch is logged instead of escaping onReceive.
 */
package com.fennoto.sealove.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.fennoto.applib.utils.GsonUtil;
import com.fennoto.sealove.module.PushExtraModule;
import com.fennoto.sealove.ui.friends.NewFriendListActivity;
import com.fennoto.sealove.ui.mine.MessageActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 极光推送广播接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // getExtras may return null; printBundle then throws on keySet, the catch below logs
            // it, and no branch runs.
            Bundle bundle = intent.getExtras();
            Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                // getInt returns 0 when the notification id is absent.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
                String mContent = bundle.getString("cn.jpush.android.ALERT");
                String mExtra = bundle.getString("cn.jpush.android.EXTRA");
                Log.d(TAG, "[MyReceiver] 用户点击打开了通知" + mContent);
                // If the extra is missing or parsing yields null, the getType call throws and the
                // catch logs it without opening any screen.
                PushExtraModule pushExtraModel = GsonUtil.parseJson(mExtra, PushExtraModule.class);
                String type = pushExtraModel.getType();//1:朋友相关 2:消息相关

                Intent openIntent = null;
                // Only type "1" and "2" open a screen. An empty or other type leaves openIntent null
                // and nothing starts.
                if (!TextUtils.isEmpty(type)) {
                    switch (type) {
                        case "1"://1，新的朋友申请
                            openIntent = new Intent(context, NewFriendListActivity.class);
                            // A receiver's context is not an Activity, so starting an activity
                            // from it requires FLAG_ACTIVITY_NEW_TASK.
                            openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(openIntent);
                            break;
                        case "2"://2:消息相关
                            openIntent = new Intent(context, MessageActivity.class);
                            openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(openIntent);
                            break;
                    }

                }
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the connection extra is absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            // Logs the action with the stack trace, so a failure in any branch can be traced; the
            // broadcast is otherwise dropped.
            Log.e(TAG, "[MyReceiver] " + intent.getAction(), e);
        }

    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one line per extra, reading each known key with the type it is stored under.
        // Unlisted keys are read as strings, which gives null for values of other types.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // A missing or empty extra is logged and skipped, so it adds no line.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                // Each JSON field becomes its own line; for example, an extra of {"type":"1"}
                // appends "\nkey:cn.jpush.android.EXTRA, value: [type - 1]".
                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged: nothing is added for this key, and the loop
                    // goes on with the remaining keys.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                // Any other key is read with getString and printed as is.
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
