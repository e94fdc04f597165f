/*
 * Password-change screen. It checks the old password, the new one and the confirmation in that
 * order and shows a toast for the first problem found. Only when all three are filled and the two
 * new entries match does it pass the old and new passwords to the presenter's changePwd. The
 * presenter reports success through checkMsgCodeSuccess, which sends the SEAl_EXIT broadcast. show
 * launches the screen with no extras.
 */
package com.fennoto.sealove.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoto.applib.module.UserInfoModel;
import com.fennoto.sealove.R;
import com.fennoto.sealove.base.MvpActivity;
import com.fennoto.sealove.broadcast.BroadcastManager;
import com.fennoto.sealove.component.TitleView;
import com.fennoto.sealove.presenter.login.LoginRegisterContract;
import com.fennoto.sealove.presenter.login.LoginRegisterPresenter;
import com.fennoto.sealove.util.ToastUtil;

/**
 * 修改密码
 */
public class ChangePwdActivity extends MvpActivity<LoginRegisterContract.Presenter> implements LoginRegisterContract.View {


    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.et_input_old_pwd)
    EditText etInputOldPwd;
    @BindView(R.id.et_input_pwd)
    EditText etInputPwd;
    @BindView(R.id.et_input_confirm_pwd)
    EditText etInputConfirmPwd;
    @BindView(R.id.btn_commit)
    Button btnCommit;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_change_pwd;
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

    public static void show(Context context) {
        Intent intent = new Intent(context, ChangePwdActivity.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.btn_commit)
    public void onBtnCommitClick(View v) {
        // None of the password fields are trimmed, so surrounding spaces become part of each value
        // and count in the equality check.
        String oldPwd = etInputOldPwd.getText().toString();
        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtil.show("请输入原密码");
        } else {
            String pwd = etInputPwd.getText().toString();
            if (TextUtils.isEmpty(pwd)) {
                ToastUtil.show("请输入新密码");
            } else {
                String confirmPwd = etInputConfirmPwd.getText().toString();
                if (TextUtils.isEmpty(confirmPwd)) {
                    ToastUtil.show("请输入确认密码");
                } else if (!pwd.equals(confirmPwd)) {
                    ToastUtil.show("两次密码不一致，请重新输入");
                    // Only the confirmation is cleared, so the user retypes just that field and
                    // keeps the new password.
                    etInputConfirmPwd.setText("");
                    etInputConfirmPwd.setFocusable(true);
                } else {
                    // confirmPwd is equal to pwd at this point, so sending either gives the same
                    // result.
                    mPresenter.changePwd(oldPwd,confirmPwd);
                }
            }
        }
    }

    @Override
    public void registerSuccess(UserInfoModel data) {

    }

    @Override
    public void checkMsgCodeSuccess() {
        // Uses the same action as the second phone-change step. This screen does not finish itself
        // here.
        BroadcastManager.getInstance(this).sendBroadcast("SEAl_EXIT");
    }

    @Override
    protected LoginRegisterContract.Presenter initPresenter() {
        return new LoginRegisterPresenter(this);
    }


}
