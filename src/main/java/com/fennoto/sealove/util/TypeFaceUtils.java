package com.fennoto.sealove.util;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Sets text in the platform's medium-weight sans-serif, which the app uses for its numbers.
 */
public class TypeFaceUtils {
    /**
     * One Typeface is created once and shared by every text view, not built per call.
     */
    private static final Typeface MEDIUM = Typeface.create("sans-serif-medium", Typeface.NORMAL);

    public static void setMedium(TextView textView, String text) {
        textView.setTypeface(MEDIUM);
        textView.setText(text);
    }
}
