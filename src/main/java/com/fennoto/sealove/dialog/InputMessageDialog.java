/*
 * Centred dialog with one field for the note sent with a friend request. The caller registers an
 * OnInputOverListener through setOnConfirmClick; confirm reports the field's text, and cancel
 * drops it.
 */
package com.fennoto.sealove.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.fennoto.applib.utils.DialogUtils;
import com.fennoto.sealove.R;

/**
 * Asks for the message sent with a friend request. "发送" closes the dialog and hands the typed
 * text to the listener; "取消" only closes it.
 */
public class InputMessageDialog extends Dialog {

    private final EditText etInput;
    private OnInputOverListener listener;

    public InputMessageDialog(Context context) {
        super(context, R.style.dialog_style);
        setContentView(R.layout.dialog_input_message);
        DialogUtils.initDialogWindow(getWindow(), Gravity.CENTER, 1f);
        etInput = (EditText) findViewById(R.id.et_input_message);
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read after dismiss(); the EditText still holds it.
                dismiss();
                if (listener != null) {
                    // Nothing is checked here: an empty field reaches the listener as an empty
                    // string, and the field is not cleared for the next show().
                    listener.onInputComplate(etInput.getText().toString());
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

    public void setOnConfirmClick(OnInputOverListener listener) {
        this.listener = listener;
    }

    public interface OnInputOverListener {
        void onInputComplate(String text);
    }
}
