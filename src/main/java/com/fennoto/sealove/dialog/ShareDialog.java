/*
 * Shows a bottom sheet of four share targets and passes a tap on to whichever DialogClickListener
 * was registered through setShareCallBack. onCreate inflates the layout, looks up the four option
 * rows and the cancel text, and then makes this dialog their single click handler. The lookup has
 * to run before the wiring. Every tap, cancel included, first dismisses the dialog, and only the
 * four option ids map to callback methods.
 */
package com.fennoto.sealove.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennoto.applib.utils.DialogUtils;
import com.fennoto.sealove.R;
import com.fennoto.sealove.module.CommonModule;

public class ShareDialog extends Dialog implements View.OnClickListener {
    private LinearLayout wxFriend, wxCircle, qqFriend, qqSpace;
    private TextView cancelTv;
    private DialogClickListener callBack;

    public ShareDialog(@NonNull Context context) {
        // The single-argument constructor always applies R.style.dialog_style.
        this(context, R.style.dialog_style);
    }

    public ShareDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    private CommonModule model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_layout);
        initDialog();
        initView();
        initListener();
    }

    private void initListener() {
        cancelTv.setOnClickListener(this);
        wxFriend.setOnClickListener(this);
        qqFriend.setOnClickListener(this);
        wxCircle.setOnClickListener(this);
        qqSpace.setOnClickListener(this);
    }

    private void initView() {
        wxFriend = (LinearLayout) findViewById(R.id.ll_wx_friend);
        wxCircle = (LinearLayout) findViewById(R.id.ll_wx_circle);
        qqFriend = (LinearLayout) findViewById(R.id.ll_qq_friend);
        qqSpace = (LinearLayout) findViewById(R.id.ll_qq_space);
        cancelTv = (TextView) findViewById(R.id.tv_cancel_behavior);
    }

    private void initDialog() {
        // Window placement is handed to DialogUtils with bottom gravity and a factor of 1f.
        DialogUtils.initDialogWindow(getWindow(), Gravity.BOTTOM, 1f);
    }

    /**
     * This may be called before or after show(). onClick reads the field at tap time, so the most
     * recent listener wins.
     */
    public void setShareCallBack(DialogClickListener callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onClick(View v) {
        // Dismissing happens before the null check. With no listener, or on the cancel text whose
        // id has no case, a tap only closes the dialog.
        dismiss();
        if (callBack != null) {
            switch (v.getId()) {
                case R.id.ll_wx_friend:
                    callBack.shareByWxFriend();
                    break;
                case R.id.ll_wx_circle:
                    callBack.shareByWxCircle();
                    break;
                case R.id.ll_qq_friend:
                    callBack.shareByQq();
                    break;
                case R.id.ll_qq_space:
                    callBack.shareByQqSpace();
                    break;
            }
        }
    }

    public interface DialogClickListener {
        void shareByWxFriend();

        void shareByWxCircle();

        void shareByQq();

        void shareByQqSpace();
    }
}
