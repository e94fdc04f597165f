/*
 * Keeps a single process-wide instance bound to the application context. Receivers are held in a
 * map keyed by action, so each action has at most one live registration through
 * LocalBroadcastManager.
 */
package com.fennoto.sealove.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.Map;

/**
 * In-app broadcasts by action name: one receiver is kept per action until destroy(action).
 */
public class BroadcastManager {

    private static BroadcastManager instance;

    private final Context context;
    private final Map<String, BroadcastReceiver> receivers = new HashMap<>();

    private BroadcastManager(Context context) {
        this.context = context;
    }

    public static synchronized BroadcastManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        // The instance is rebuilt only when a different application context arrives. Activity
        // contexts are reduced to their application context first.
        if (instance == null || instance.context != app) {
            instance = new BroadcastManager(app);
        }
        return instance;
    }

    /** Registers receiver for action, replacing the one registered for it before. */
    public void addAction(String action, BroadcastReceiver receiver) {
        // Unregistering first keeps the replaced receiver from still firing alongside the new one.
        destroy(action);
        receivers.put(action, receiver);
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(action));
    }

    public void sendBroadcast(String action) {
        // The broadcast is delivered only inside this process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
    }

    public void destroy(String action) {
        BroadcastReceiver receiver = receivers.remove(action);
        if (receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
    }
}
