package com.fennoto.sealove.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A TextView whose left drawable and text are drawn together as one block in the middle of the
 * view, instead of the drawable sitting at the left edge.
 */
public class DrawableCenterTextView extends TextView {

    public DrawableCenterTextView(Context context) {
        super(context);
        // Gravity stays left so the text is drawn from the left edge, and onDraw then shifts the
        // whole block. Centered gravity would shift it twice.
        setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float body = getPaint().measureText(getText().toString());
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            body += left.getIntrinsicWidth() + getCompoundDrawablePadding();
        }
        int space = getWidth() - getPaddingLeft() - getPaddingRight();
        canvas.save();
        // For example, 300 px of space and a 100 px body shift the block by 100 px. When the body
        // is wider than the space, it stays at the left.
        canvas.translate(Math.max(0, (space - body) / 2), 0);
        super.onDraw(canvas);
        canvas.restore();
    }
}
