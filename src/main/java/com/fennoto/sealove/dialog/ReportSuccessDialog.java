package com.fennoto.sealove.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.fennoto.applib.utils.DialogUtils;
import com.fennoto.sealove.R;

/**
 * Tells the user a report was sent. It is closed only through "确定": the listener, read at click
 * time so it may be set after show(), decides what follows; with none set the dialog just closes.
 */
public class ReportSuccessDialog extends Dialog {

    private View.OnClickListener confirmListener;

    public ReportSuccessDialog(Context context) {
        super(context, R.style.dialog_style);
        setContentView(R.layout.dialog_report_success);
        DialogUtils.initDialogWindow(getWindow(), Gravity.CENTER, 1f);
        // Back and outside touches cannot close it. The confirm button is the only way out.
        setCancelable(false);
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, the dialog does not dismiss itself. The listener has to
                // call dismiss() if the dialog should close.
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
    }

    public void setOnConfirmClick(View.OnClickListener listener) {
        this.confirmListener = listener;
    }
}
