/*
 * Second screen of the phone-change flow. The user types a new number, requests an SMS code for it
 * and submits. onGetMsgClick trims the number and checks it against an 11-digit pattern before
 * asking the presenter for a code, and a successful request starts a 60-second countdown on the
 * code label. onNextStepClick sends the old number from the intent, the new number and the code to
 * the presenter's changePhone. When the presenter reports success through checkMsgCodeSuccess, a
 * broadcast with the action SEAl_EXIT is sent through BroadcastManager.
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
import com.fennoto.sealove.broadcast.BroadcastManager;
import com.fennoto.sealove.component.TitleView;
import com.fennoto.sealove.presenter.login.LoginRegisterContract;
import com.fennoto.sealove.presenter.login.LoginRegisterPresenter;
import com.fennoto.sealove.util.ToastUtil;

import java.util.regex.Pattern;

/**
 * 修改第二步
 */
public class ChangePhoneSedActivity extends MvpActivity<LoginRegisterContract.Presenter> implements LoginRegisterContract.View{

    @BindView(R.id.et_msg_code)
    EditText et_msg_code;
    @BindView(R.id.et_input_phone)
    EditText etInputPhone;
    @BindView(R.id.tv_get_msg)
    TextView tvGetMsg;
    @BindView(R.id.title_view)
    TitleView titleView;

    /**
     * Same lifecycle as on the first screen: null until a code request succeeds, replaced on each
     * later one, and cancelled in onDestroy.
     */
    private CountDownTimerUtils countDownTimerUtils;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_change_phone_sed;
    }

    /**
     * show stores the old number under this key, and onNextStepClick reads it back from the intent
     * at submit time.
     */
    private static final String KEY_PHONE = "phone";

    public static void show(Context context, String phone) {
        Intent intent = new Intent(context, ChangePhoneSedActivity.class);
        intent.putExtra(KEY_PHONE, phone);
        context.startActivity(intent);
    }


    @OnClick(R.id.btn_commit)
    public void onNextStepClick(View v) {
        // Trimmed as in onGetMsgClick, so the number submitted is the one the code was sent to.
        String phone = etInputPhone.getText().toString().trim();
        // Only emptiness is checked here; the number's format is checked when a code is requested.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show("请输入手机号");
        } else {
            // The code is taken untrimmed, as on the first screen.
            String msgCode = et_msg_code.getText().toString();
            if (TextUtils.isEmpty(msgCode)) {
                ToastUtil.show("请输入验证码");
            } else {
                // Read from the intent on every submit rather than cached; null if the screen was
                // launched without the extra.
                String oldPhone = getIntent().getStringExtra(KEY_PHONE);
                mPresenter.changePhone(oldPhone, phone, msgCode);
            }
        }
    }

    @OnClick(R.id.tv_get_msg)
    public void onGetMsgClick(View v) {
        String phone = etInputPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show("请输入手机号");
        } else if (!Pattern.matches("[1][3-9][0-9]{9}$", phone)) {
            BcApplication.showToast("请输入正确的手机号");
        } else {
            // The request type is 4 here, versus 2 on the first screen; the value is passed to the
            // presenter unchanged.
            mPresenter.getMsgCode(phone, 4);
        }
    }

    @Override
    public void getSuccess(int type, Object model) {
        super.getSuccess(type, model);
        switch (type) {
            // Same as the first screen: any running countdown is stopped and reset before a fresh
            // 60-second one starts.
            case 10094: {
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
    protected void initEvent() {
        super.initEvent();
        // Set in initEvent here rather than initWidget as on the first screen; either way the back
        // button only finishes this screen.
        titleView.setOnBackClickListener(new View.OnClickListener() {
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops ticks from reaching tvGetMsg after destruction; the null check covers a screen
        // closed before any code was requested.
        if(countDownTimerUtils!=null){
            countDownTimerUtils.cancel();
            countDownTimerUtils=null;
        }
    }

    @Override
    public void registerSuccess(UserInfoModel data) {

    }

    @Override
    public void checkMsgCodeSuccess() {
          // No navigation or finish happens here; any further effect depends on receivers
          // registered for this action elsewhere.
          BroadcastManager.getInstance(this).sendBroadcast("SEAl_EXIT");
    }
}
