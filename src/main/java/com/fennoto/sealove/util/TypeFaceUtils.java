package com.fennoto.sealove.util;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Sets text in the app's number font (assets/fonts/DejaVuSans-Bold.ttf), loaded once.
 */
public class TypeFaceUtils {
    private static Typeface medium;

    public static void setMedium(TextView textView, String text) {
        if (medium == null) {
            medium = Typeface.createFromAsset(textView.getContext().getAssets(), "fonts/DejaVuSans-Bold.ttf");
        }
        textView.setTypeface(medium);
        textView.setText(text);
    }
}
