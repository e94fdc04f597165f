package com.fennoto.sealove.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.fennoto.applib.utils.DialogUtils;
import com.fennoto.sealove.R;

/**
 * Bottom sheet asking to confirm one action: an optional tip line, a red confirm button ("确定"
 * unless set) and "取消". Confirm closes the sheet and then runs the listener. The views exist
 * from construction, so the setters work before and after show().
 */
public class BottomTipDialog extends Dialog {

    private final TextView tvTip;
    private final TextView tvConfirm;
    private View.OnClickListener confirmListener;

    public BottomTipDialog(Context context) {
        super(context, R.style.dialog_style);
        setContentView(R.layout.dialog_bottom_tip);
        // Pins the sheet to the bottom edge of the screen.
        DialogUtils.initDialogWindow(getWindow(), Gravity.BOTTOM, 1f);
        tvTip = (TextView) findViewById(R.id.tv_tip);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes whether or not a listener is set; the listener runs after
                // dismiss().
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnConfirmClick(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

    public void setTipText(String tip) {
        tvTip.setText(tip);
        // Any tip, even an empty one, makes the line visible; nothing here hides it again.
        tvTip.setVisibility(View.VISIBLE);
    }

    public void setTipTextColor(int color) {
        // Takes a packed ARGB colour, not a colour resource id.
        tvTip.setTextColor(color);
    }

    public void setConfirmText(String text) {
        tvConfirm.setText(text);
    }
}
