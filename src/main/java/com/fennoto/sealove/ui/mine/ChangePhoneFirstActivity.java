/*
 * First screen of the phone-change flow. It shows the current number passed in the launching
 * intent and asks for an SMS code sent to that number. Tapping the code label asks the presenter
 * to send a code, and the presenter's getSuccess callback then starts a 60-second countdown on
 * that label. Tapping next hands the number and the typed code to the presenter. Only
 * checkMsgCodeSuccess moves on to ChangePhoneSedActivity, carrying the same number. The countdown
 * timer is the only state kept across callbacks, and onDestroy cancels it.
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
import com.fennoto.sealove.base.MvpActivity;
import com.fennoto.sealove.component.TitleView;
import com.fennoto.sealove.presenter.login.LoginRegisterContract;
import com.fennoto.sealove.presenter.login.LoginRegisterPresenter;
import com.fennoto.sealove.util.ToastUtil;

/**
 * 修改第一步
 */
public class ChangePhoneFirstActivity extends MvpActivity<LoginRegisterContract.Presenter> implements LoginRegisterContract.View {

    @BindView(R.id.et_msg_code)
    EditText et_msg_code;
    @BindView(R.id.tv_get_msg)
    TextView tvGetMsg;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.title_view)
    TitleView titleView;

    /**
     * Overwritten on each next-step tap; only onNextStepClick reads it.
     */
    private String msgCode;
    /**
     * Null until the first successful code request, replaced by a new instance on each later one,
     * and cleared in onDestroy.
     */
    private CountDownTimerUtils countDownTimerUtils;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_change_phone_first;
    }

    /**
     * show and initWidget must both use this key, or the number arrives as null.
     */
    private static String KEY_PHONE = "phone";
    private String phone;

    /**
     * The number given here is displayed, used for the code request and forwarded unchanged to the
     * second step.
     */
    public static void show(Context context, String phone) {
        Intent intent = new Intent(context, ChangePhoneFirstActivity.class);
        intent.putExtra(KEY_PHONE, phone);
        context.startActivity(intent);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Read once. A launch without the extra leaves phone null, which is then shown and passed
        // to the presenter as is.
        phone = getIntent().getStringExtra(KEY_PHONE);
        tvPhone.setText(phone);
        titleView.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick(R.id.btn_next_step)
    public void onNextStepClick(View v) {
        // Not trimmed, so a code made only of spaces passes the empty check.
        msgCode = et_msg_code.getText().toString();
        if (TextUtils.isEmpty(msgCode)) {
            ToastUtil.show("请输入验证码");
        } else {
            // The last argument is a string here, while getMsgCode takes the int 2; both go to the
            // presenter unchanged.
            mPresenter.checkPhoneAndPwd(phone, msgCode, "2" + "");
        }
    }

    @OnClick(R.id.tv_get_msg)
    public void onGetMsgClick() {
        // No format check here, because the number comes from the intent rather than from user
        // input.
        mPresenter.getMsgCode(phone, 2);
    }

    @Override
    public void getSuccess(int type, Object model) {
        super.getSuccess(type, model);
        switch (type) {
            case 10094: {
                // 10094 is the result type of a successful code request; the 60 s countdown at 1 s
                // ticks starts only then. A countdown still running is first cancelled and its
                // label restored.
                if (countDownTimerUtils != null) {
                    countDownTimerUtils.cancel();
                    countDownTimerUtils.onFinish();
                }
                countDownTimerUtils = new CountDownTimerUtils(tvGetMsg, 60 * 1000, 1000);
                countDownTimerUtils.start();
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from reaching tvGetMsg after the screen is gone; the null
        // check covers a screen closed before any code was requested.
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
        // Reached only after the presenter accepts the code. This screen does not finish itself
        // here, so it stays under the second step.
        ChangePhoneSedActivity.show(this, phone);
    }

    @Override
    protected LoginRegisterContract.Presenter initPresenter() {
        return new LoginRegisterPresenter(this);
    }
}
