/*
 * Runs the first registration step. It collects a username, the password twice, a phone number and
 * an SMS code, asks the presenter to send and then check the code, and on a successful check hands
 * the data to RegisterSedActivity. A successful send starts a 60-second countdown on the send
 * button. The presenter reports back through getSuccess and checkMsgCodeSuccess, and the activity
 * closes itself when a registration-success event arrives on the event bus.
 */
package com.fennoto.sealove.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoto.applib.module.EventEnum;
import com.fennoto.applib.module.MessageEvent;
import com.fennoto.applib.module.UserInfoModel;
import com.fennoto.applib.utils.CountDownTimerUtils;
import com.fennoto.sealove.R;
import com.fennoto.sealove.base.BcApplication;
import com.fennoto.sealove.base.MvpActivity;
import com.fennoto.sealove.component.TitleView;
import com.fennoto.sealove.h5.WebViewActivity;
import com.fennoto.sealove.presenter.login.LoginRegisterContract;
import com.fennoto.sealove.presenter.login.LoginRegisterPresenter;
import com.fennoto.sealove.util.ToastUtil;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterFirstActivity extends MvpActivity<LoginRegisterContract.Presenter> implements LoginRegisterContract.View {

    @BindView(R.id.et_input_nickname)
    EditText et_input_name;

    @BindView(R.id.et_input_pwd_confirm)
    EditText et_input_pwd_confirm;

    @BindView(R.id.et_phone_input)
    EditText et_phone_input;

    @BindView(R.id.et_pwd_input)
    EditText et_pwd_input;

    @BindView(R.id.et_msg_code)
    EditText et_msg_code;

    @BindView(R.id.cb_user_contract)
    AppCompatCheckBox cb_user_contract;
    @BindView(R.id.title_view)
    TitleView title_view;

    @BindView(R.id.tv_get_msg)
    TextView tv_get_msg;

    private UserInfoModel userInfoModel;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_register;
    }

    public static void show(Context context) {
        context.startActivity(new Intent(context, RegisterFirstActivity.class));
    }

    @Override
    protected void initBefore() {
        super.initBefore();
        // Passing nulls removes every compound drawable from these three inputs.
        et_input_name.setCompoundDrawables(null, null, null, null);
        et_input_pwd_confirm.setCompoundDrawables(null, null, null, null);
        et_pwd_input.setCompoundDrawables(null, null, null, null);

        title_view.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected LoginRegisterContract.Presenter initPresenter() {
        return new LoginRegisterPresenter(this);
    }

    @OnClick(R.id.tv_user_aggment)
    public void aggreementClick(View v) {
        WebViewActivity.show(this,"用户协议","https://www.sample.example/m/registrationAgreement.html");
    }

    @OnClick(R.id.btn_next_step)
    public void onNextStepClick(View v) {
        // Checks run in field order and stop at the first failure, so each tap shows at most one
        // toast; the password match is checked only after the agreement box.
        String name = et_input_name.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show("请输入您的用户名");
            return;
        }
        String pwd = et_pwd_input.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.show("请输入您的密码");
            return;
        }
        String confirmPwd = et_input_pwd_confirm.getText().toString();
        if (TextUtils.isEmpty(confirmPwd)) {
            ToastUtil.show("请再次输入您的密码");
            return;
        }
        String phone = et_phone_input.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show("请输入您的手机号");
            return;
        }
        String msgCode = et_msg_code.getText().toString();
        if (TextUtils.isEmpty(msgCode)) {
            ToastUtil.show("请输入验证码");
            return;
        }

        if (!cb_user_contract.isChecked()) {
            ToastUtil.show("请同意用户协议");
            return;
        }

        // On a mismatch only the confirmation field is cleared; the first password stays.
        if (!pwd.equals(confirmPwd)) {
            ToastUtil.show("两次密码输入不一致，请重新输入");
            et_input_pwd_confirm.setText("");
            et_input_pwd_confirm.setFocusable(true);
            return;
        }
        // The model is kept in a field because the check is asynchronous: checkMsgCodeSuccess
        // later forwards this object, so a second tap before the reply replaces what gets
        // forwarded.
        userInfoModel  = new UserInfoModel();
        userInfoModel.setName(name);
        userInfoModel.setPwd(pwd);
        userInfoModel.setPhone(phone);
        userInfoModel.setMsgCode(msgCode);

        // Only the phone and code are checked here; this screen never asks the presenter to
        // register.
        mPresenter.checkRegisterCode(phone, msgCode);
    }

    /**
     * Holds the running countdown so that a repeat send or onDestroy can cancel it.
     */
    private CountDownTimerUtils countDownTimerUtils;

    @OnClick(R.id.tv_get_msg)
    public void onGetMsgClick(View v) {
        String phone = et_phone_input.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            BcApplication.showToast("请输入手机号");
            return;
        }
        // Eleven digits starting with 1 and then 3 to 9, e.g. 13812345678.
        if (!Pattern.matches("[1][3-9][0-9]{9}$", phone)) {
            BcApplication.showToast("请输入正确的手机号");
            return;
        }
        mPresenter.getMsgCode(phone, 0);
    }

    @Override
    public void getSuccess(int action, Object data) {
        super.getSuccess(action, data);
        switch (action) {
            // message code sent: start the resend countdown
            case 10094:
                // A running countdown is cancelled and its finish step run before a new one
                // starts, so two timers never update tv_get_msg at once.
                if (countDownTimerUtils != null) {
                    countDownTimerUtils.cancel();
                    countDownTimerUtils.onFinish();
                }
                // 60000 ms in 1000 ms steps gives sixty one-second ticks on the send button.
                countDownTimerUtils = new CountDownTimerUtils(tv_get_msg, 60000L, 1000L);
                countDownTimerUtils.start();
                break;

        }
    }

    @OnClick(R.id.tv_back)
    public void onBackClick(View v) {
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops ticks from reaching tv_get_msg after the activity is destroyed.
        if (countDownTimerUtils != null) {
            countDownTimerUtils.cancel();
            countDownTimerUtils = null;
        }
    }
    @Override
    public void registerSuccess(UserInfoModel data) {
    }

    @Override
    public void checkMsgCodeSuccess() {
        // Passing false selects normal mode, in which the next screen hides its extra name and
        // password section.
        RegisterSedActivity.show(this, userInfoModel,false);
    }
    @Override
    protected boolean isBindEventBusHere() {
        // Returning true lets postFinish receive bus events.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void postFinish(MessageEvent messageEvent) {
        // Events with any other action are ignored.
        if (messageEvent.getAction() == EventEnum.REGIST_SUCCESS) {
            finish();
        }
    }
}
