/*
 * Shows a two-item drop-down for an article, a collect toggle and share, lined up with the right
 * edge of its anchor. The caller gives the current state through setIsCollect, which also relabels
 * the item. A tap closes the window first and then, if a listener is set, reports either the
 * flipped state or the share tap. isCollect changes only through setIsCollect, so the caller has
 * to call it again once the new state holds; otherwise a second tap asks for the same state.
 */
package com.fennoto.sealove.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fennoto.sealove.R;

/**
 * Drop-down menu of an article: "收藏"/"取消收藏" and "分享". The collect item hands the listener
 * the state wanted next (the opposite of the current one).
 */
public class CollectPopWindow extends PopupWindow implements View.OnClickListener {

    private final TextView tvCollect;
    /**
     * The last state given to setIsCollect. It is false until that call, so a tap before it asks
     * to collect.
     */
    private boolean isCollect;
    private OnCollectClickListener listener;

    public CollectPopWindow(Context context) {
        // The final true makes the window focusable. Together with the transparent background set
        // below, this lets a touch outside close it.
        super(LayoutInflater.from(context).inflate(R.layout.pop_collect, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tvCollect = (TextView) getContentView().findViewById(R.id.tv_collect);
        tvCollect.setOnClickListener(this);
        getContentView().findViewById(R.id.tv_share).setOnClickListener(this);
    }

    /**
     * Lines the menu up with the right edge of the anchor.
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff, Gravity.END);
    }

    public void setOnCollectClickListener(OnCollectClickListener listener) {
        this.listener = listener;
    }

    public void setIsCollect(boolean isCollect) {
        this.isCollect = isCollect;
        tvCollect.setText(isCollect ? "取消收藏" : "收藏");
    }

    @Override
    public void onClick(View v) {
        // Closing comes first, so the menu is gone even when no listener is set.
        dismiss();
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.tv_collect) {
            // Example: isCollect true (label 取消收藏) hands the listener false, meaning un-collect.
            listener.onCollectClick(!isCollect);
        } else {
            // Any view other than tv_collect counts as share, and the tapped view is passed along.
            listener.onShareClick(v);
        }
    }

    public interface OnCollectClickListener {
        void onCollectClick(boolean isCollect);

        void onShareClick(View v);
    }
}
