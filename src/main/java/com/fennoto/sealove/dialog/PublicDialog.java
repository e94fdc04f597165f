/*
 * Bottom sheet with three post-type choices and a cancel item. Every tap closes it first, and only
 * the three types reach the listener, as the strings "1", "2" and "3".
 */
package com.fennoto.sealove.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.fennoto.applib.utils.DialogUtils;
import com.fennoto.sealove.R;

/**
 * Bottom sheet choosing the kind of a new post: "1" 云金融, "2" 云法律, "3" 云财税. A choice closes
 * the sheet and is handed to the listener.
 */
public class PublicDialog extends Dialog implements View.OnClickListener {

    private DialogClickListener listener;

    public PublicDialog(Context context) {
        super(context, R.style.dialog_style);
        setContentView(R.layout.dialog_public);
        DialogUtils.initDialogWindow(getWindow(), Gravity.BOTTOM, 1f);
        findViewById(R.id.tv_type_finance).setOnClickListener(this);
        findViewById(R.id.tv_type_law).setOnClickListener(this);
        findViewById(R.id.tv_type_tax).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    public void setDialogClickListener(DialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Stays null for tv_cancel or any other view, so cancel closes the sheet without calling
        // onCallBack.
        String type = null;
        switch (v.getId()) {
            case R.id.tv_type_finance:
                type = "1";
                break;
            case R.id.tv_type_law:
                type = "2";
                break;
            case R.id.tv_type_tax:
                type = "3";
                break;
        }
        // Both checks are needed: cancel leaves type null, and with no listener set every choice
        // just closes the sheet.
        if (type != null && listener != null) {
            listener.onCallBack(type);
        }
    }

    public interface DialogClickListener {
        void onCallBack(String type);
    }
}
