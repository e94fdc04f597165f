package com.fennoto.sealove.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.fennoto.sealove.R;

/**
 * Drop-down menu of the message tab: "添加好友" and "发起群聊". A tap closes the menu and then
 * tells the listener; a touch outside closes it.
 */
public class AddPopWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Read at click time, so the listener may be set or replaced while the menu is open.
     */
    private OnAddClickListener listener;

    public AddPopWindow(Context context) {
        // The final true makes the window focusable, so it takes touches and the back key while
        // shown.
        super(LayoutInflater.from(context).inflate(R.layout.pop_add, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
        // Without a background drawable, outside touches and back do not dismiss a PopupWindow on
        // some platform versions; transparent keeps the layout's own look.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getContentView().findViewById(R.id.tv_add_friend).setOnClickListener(this);
        getContentView().findViewById(R.id.tv_add_group).setOnClickListener(this);
    }

    /**
     * Lines the menu up with the right edge of the anchor.
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff, Gravity.END);
    }

    public void setOnAddClickListener(OnAddClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Closes first, so the menu goes away even when no listener is set.
        dismiss();
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.tv_add_friend) {
            listener.onAddFriend();
        } else {
            listener.onAddGroup();
        }
    }

    public interface OnAddClickListener {
        void onAddFriend();

        void onAddGroup();
    }
}
