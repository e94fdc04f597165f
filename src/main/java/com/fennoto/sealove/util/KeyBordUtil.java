/*
 * Asks the input method manager to hide the soft keyboard, given either an activity or a specific
 * EditText.
 */
package com.fennoto.sealove.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Hides the soft keyboard.
 */
public class KeyBordUtil {

    /**
     * Hides the keyboard of the activity's focused view, if any.
     */
    public static void closeKeybord(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused there is no window token to hide from, so the call is skipped.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void closeKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses this field's own window token rather than the focused view's.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
