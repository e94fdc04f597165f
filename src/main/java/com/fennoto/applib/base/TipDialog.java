/*
 * Builds a confirm dialog entirely in code: a centred message over a row of two equal-width
 * buttons. The button handlers read the stored listeners only when clicked, so the setters may be
 * called in any order before or after show(). Where no listener is set, the button just closes the
 * dialog.
 */
package com.fennoto.applib.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Confirmation dialog: a message with "取消" and "确定". Each button closes the dialog and then
 * runs its listener. The views exist from construction, so setContent and hideCancelBtn work
 * before and after show().
 */
public class TipDialog extends Dialog {

    private final TextView tvContent;
    private final TextView tvCancel;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;

    public TipDialog(Context context) {
        super(context);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp in pixels, e.g. 32 px at density 2, which gives the message 64 px above and below.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        tvContent = new TextView(context);
        // Default message, shown until setContent replaces it.
        tvContent.setText("登录已失效，请重新登录");
        tvContent.setTextColor(0xFF333333);
        tvContent.setTextSize(16);
        tvContent.setGravity(Gravity.CENTER);
        tvContent.setPadding(pad, pad * 2, pad, pad * 2);
        root.addView(tvContent);
        LinearLayout buttons = new LinearLayout(context);
        root.addView(buttons);
        tvCancel = button(context, "取消", 0xFF999999, pad);
        buttons.addView(tvCancel);
        TextView tvConfirm = button(context, "确定", 0xFF2A7BE4, pad);
        buttons.addView(tvConfirm);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so a listener that opens
                // another dialog or closes the screen starts from a closed dialog.
                dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
            }
        });
        setContentView(root);
    }

    private static TextView button(Context context, String text, int color, int pad) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(pad, pad, pad, pad);
        // Width 0 with weight 1 splits the row evenly; when the cancel button is GONE, the confirm
        // button takes the full width.
        tv.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return tv;
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
    }

    public void setOnCancelListener(View.OnClickListener listener) {
        cancelListener = listener;
    }

    /**
     * Leaves only "确定".
     */
    public void hideCancelBtn() {
        tvCancel.setVisibility(View.GONE);
    }
}
