/*
 * Runs the reset-password form. The user enters a phone number, requests an SMS code, and then
 * submits the code with a new password twice. Requests go through a LoginRegisterPresenter, and
 * answers come back through the LoginRegisterContract.View callbacks. getSuccess starts a
 * 60-second resend countdown on tvGetMsg, and checkMsgCodeSuccess closes the screen. The countdown
 * is the only state kept between calls. Starting a new countdown replaces the old one, and
 * onDestroy cancels it.
 */
package com.fennoto.sealove.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoto.applib.module.UserInfoModel;
import com.fennoto.applib.utils.CountDownTimerUtils;
import com.fennoto.sealove.R;
import com.fennoto.sealove.base.BcApplication;
import com.fennoto.sealove.base.MvpActivity;
import com.fennoto.sealove.component.TitleView;
import com.fennoto.sealove.presenter.login.LoginRegisterContract;
import com.fennoto.sealove.presenter.login.LoginRegisterPresenter;
import com.fennoto.sealove.util.ToastUtil;

import java.util.regex.Pattern;

public class ForgetPwdActivity extends MvpActivity<LoginRegisterContract.Presenter> implements
        LoginRegisterContract.View {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.et_input_phone)
    EditText etInputPhone;
    @BindView(R.id.et_msg_code)
    EditText etMsgCode;
    @BindView(R.id.tv_get_msg)
    TextView tvGetMsg;
    @BindView(R.id.et_input_pwd)
    EditText etInputPwd;
    @BindView(R.id.et_input_pwd_confirm)
    EditText etInputPwdConfirm;

    @BindView(R.id.tv_back_login)
    TextView tvBackLogin;

    private CountDownTimerUtils countDownTimerUtils;


    @Override
    protected LoginRegisterContract.Presenter initPresenter() {
        // The presenter is given this activity as its view, and that is how getSuccess and
        // checkMsgCodeSuccess get called.
        return new LoginRegisterPresenter(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_forget;
    }

    @Override
    public void registerSuccess(UserInfoModel detailBean) {

    }

    @Override
    public void checkMsgCodeSuccess() {
        // This presenter callback ends the flow by closing the form.
        finish();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        titleView.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public static void show(Context context) {
        Intent intent = new Intent(context, ForgetPwdActivity.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.tv_back_login)
    public void backClick(View v) {
        finish();
    }

    @OnClick(R.id.tv_get_msg)
    public void getMsgClick(View v) {
        String phone = etInputPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            BcApplication.showToast("请输入手机号");
            return;
        }

        // Eleven digits, starting with 1 and then one of 3 to 9, for example 13812345678.
        if (!Pattern.matches("[1][3-9][0-9]{9}$", phone)) {
            BcApplication.showToast("请输入正确的手机号");
            return;
        }

        // The phone has passed both the empty check and the pattern check before any code is
        // requested.
        mPresenter.getMsgCode(phone, 1);
    }


    @Override
    public void getSuccess(int type, Object model) {
        super.getSuccess(type, model);
        switch (type) {
            // verification code sent: start the resend countdown
            case 10094:
                // An earlier countdown is cancelled and finished before the new one replaces it,
                // so a second code request never leaves two timers on tvGetMsg.
                if (countDownTimerUtils != null) {
                    countDownTimerUtils.cancel();
                    countDownTimerUtils.onFinish();
                }
                // 60000 ms total at a 1000 ms interval gives sixty ticks, one per second.
                countDownTimerUtils = new CountDownTimerUtils(tvGetMsg, 60000, 1000);
                countDownTimerUtils.start();
                break;
        }
    }

    @OnClick(R.id.btn_commit)
    public void onBtnCommitClick(View v) {
        // Trimmed as in getMsgClick, so the number sent here is the one the code was sent to.
        String phone = etInputPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show("请输入您的手机号");
            return;
        }

        // Unlike the phone, the code and both passwords are not trimmed, so spaces typed in them
        // are kept.
        String msgCode = etMsgCode.getText().toString();
        if (TextUtils.isEmpty(msgCode)) {
            ToastUtil.show("请输入验证码");
            return;
        }

        String pwd = etInputPwd.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.show("请输入新密码");
            return;
        }

        String confirmPwd = etInputPwdConfirm.getText().toString();
        if (TextUtils.isEmpty(confirmPwd)) {
            ToastUtil.show("请输入确认密码");
            return;
        }

        // Passwords are compared only after all four fields are known to be non-empty. For
        // example, "abc123" against "abc124" clears just the confirm field and sends nothing.
        if (!pwd.equals(confirmPwd)) {
            ToastUtil.show("两次密码不一致，请重新输入");
            etInputPwdConfirm.setText("");
            return;
        }


        // The phone is checked here only for being empty, not against the pattern used in
        // getMsgClick.
        mPresenter.resetPwd(phone, msgCode, pwd);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling here stops the countdown from touching tvGetMsg after the activity is gone.
        if (countDownTimerUtils != null) {
            countDownTimerUtils.cancel();
            countDownTimerUtils = null;
        }
    }
}
