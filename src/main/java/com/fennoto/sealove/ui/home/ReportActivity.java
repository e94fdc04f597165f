/*
 * Collects report text for an item whose id and numeric kind come from the intent and sends all
 * three through the presenter. On success it shows a confirmation dialog, and its confirm button
 * returns RESULT_OK and closes the screen.
 */
package com.fennoto.sealove.ui.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoto.sealove.R;
import com.fennoto.sealove.base.MvpActivity;
import com.fennoto.sealove.component.TitleView;
import com.fennoto.sealove.dialog.ReportSuccessDialog;
import com.fennoto.sealove.presenter.home.ReportContract;
import com.fennoto.sealove.presenter.home.ReportPresenter;
import com.fennoto.sealove.util.ToastUtil;

public class ReportActivity extends MvpActivity<ReportContract.Presenter> implements ReportContract.View {
    @BindView(R.id.et_input_content)
    EditText etInputContent;
    /**
     * Intent extra keys. KEY_TYPE carries an int and KEY_ID a string.
     */
    public static final String KEY_TYPE = "type";
    public static final String KEY_ID = "id";
    @BindView(R.id.title_view)
    TitleView titleView;
    private String keyId;
    private int keyType;

    @Override
    protected ReportContract.Presenter initPresenter() {
        return new ReportPresenter(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        titleView.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Null when the caller gives no KEY_ID extra, and passed to report unchanged.
        keyId = getIntent().getStringExtra(KEY_ID);
        // Defaults to 1 when the caller gives no KEY_TYPE extra.
        keyType = getIntent().getIntExtra(KEY_TYPE, 1);
    }

    @OnClick(R.id.tv_commit)
    public void onCommitClick(View v) {
        final String etContent = etInputContent.getText().toString();
        // Empty text is rejected before any request is made.
        if (TextUtils.isEmpty(etContent)) {
            ToastUtil.show("请输入评论内容");
            return;
        }
        mPresenter.report(keyId, keyType, etContent);
    }

    @Override
    public void reportSuccess() {
        // Called by the presenter after a successful report.
        final ReportSuccessDialog dialog = new ReportSuccessDialog(this);
        dialog.show();
        dialog.setOnConfirmClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent();
                // RESULT_OK is set only from the confirm button, so the caller learns of the
                // report only after the user confirms.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
