/*
 * Drag handling lives entirely in onTouchEvent. It moves the view by translation from the
 * ACTION_DOWN point, then resets the translation on release or cancel.
 */
package com.fennoto.sealove.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Unread badge: shows the count it is given. Dragging it further than three times its size away
 * and letting go hides it and tells the listener; a shorter drag snaps it back.
 */
public class DragPointView extends TextView {

    private OnDragListencer dragListencer;
    private float downX, downY;

    public DragPointView(Context context) {
        super(context);
    }

    public DragPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragPointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDragListencer(OnDragListencer listener) {
        this.dragListencer = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view moves under the finger, and
                // view-relative coordinates would shift with each translation.
                downX = event.getRawX();
                downY = event.getRawY();
                if (getParent() != null) {
                    // This keeps a scrolling parent such as a list from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                setTranslationX(event.getRawX() - downX);
                setTranslationY(event.getRawY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // For a 20 px badge the threshold is 60 px, so a release 70 px away hides it and
                // one 50 px away only snaps back.
                double distance = Math.hypot(event.getRawX() - downX, event.getRawY() - downY);
                setTranslationX(0);
                setTranslationY(0);
                // ACTION_CANCEL always snaps back and never hides the badge.
                if (event.getActionMasked() == MotionEvent.ACTION_UP
                        && distance > 3 * Math.max(getWidth(), getHeight())) {
                    setVisibility(GONE);
                    if (dragListencer != null) {
                        dragListencer.onDragOut();
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnDragListencer {
        void onDragOut();
    }
}
