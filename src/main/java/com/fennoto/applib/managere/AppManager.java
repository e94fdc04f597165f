package com.fennoto.applib.managere;

import android.app.Activity;

import java.util.Stack;

/**
 * Stack of the open screens; BaseActivity pushes itself in onCreate and leaves in onDestroy.
 */
public class AppManager {

    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * Finishes the current (most recently opened) screen.
     */
    public void finishActivity() {
        if (!activityStack.isEmpty()) {
            // The screen pushed last is asked to finish; it stays in the stack until its own
            // onDestroy removes it.
            activityStack.lastElement().finish();
        }
    }
}
