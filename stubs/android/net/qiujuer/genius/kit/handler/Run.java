package net.qiujuer.genius.kit.handler;

import android.os.Handler;
import android.os.Looper;

import net.qiujuer.genius.kit.handler.runable.Action;

/**
 * Stand-in for Genius kit-handler's Run: runs an action on the main thread, inline when the
 * caller is already there, else posted to the main looper.
 */
public final class Run {

    private static Handler handler;

    private Run() {
    }

    public static void onUiAsync(final Action action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.call();
            return;
        }
        synchronized (Run.class) {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                action.call();
            }
        });
    }
}
