package com.fennoto.applib.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Makes the page shrink above the soft keyboard when the window does not resize by itself
 * (full-screen or translucent status bar): on each layout the first child of the content view
 * gets the height left visible above the keyboard, and its full height back when the keyboard
 * closes.
 */
public class AndroidBug5497Workaround {

    public static void assistActivity(final View content) {
        // The content view must be a ViewGroup with at least one child; only that first child is
        // resized.
        final View child = ((ViewGroup) content).getChildAt(0);
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int previousHeight;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                content.getWindowVisibleDisplayFrame(visible);
                int[] location = new int[2];
                content.getLocationOnScreen(location);
                int usableHeight = visible.bottom - location[1];
                // Acting only on a change keeps requestLayout from starting another layout pass
                // for the same height.
                if (usableHeight != previousHeight) {
                    int fullHeight = content.getHeight();
                    // E.g. content 1600 high, 900 left above the keyboard: gap 700 > 400, so the
                    // child gets 900.
                    ViewGroup.LayoutParams lp = child.getLayoutParams();
                    // A gap of more than a quarter of the content is taken to be the keyboard.
                    lp.height = fullHeight - usableHeight > fullHeight / 4 ? usableHeight : ViewGroup.LayoutParams.MATCH_PARENT;
                    child.requestLayout();
                    previousHeight = usableHeight;
                }
            }
        });
    }
}
