/*
 * Input checks run on the screen, and the password login and both third-party logins all go to the
 * same LoginRegisterPresenter. The third-party logins reach it through MyUMAuthListener, which is
 * given a platform tag. Results come back as view callbacks: registerSuccess connects and closes
 * the screen, and getSuccess may open the profile step. The third-party round trip can only finish
 * because onActivityResult passes each result on to UMShareAPI.
 */
package com.fennoto.sealove.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fennoto.applib.module.UserInfoModel;
import com.fennoto.sealove.R;
import com.fennoto.sealove.base.BcApplication;
import com.fennoto.sealove.base.MvpActivity;
import com.fennoto.sealove.component.TitleView;
import com.fennoto.sealove.presenter.login.LoginRegisterContract;
import com.fennoto.sealove.presenter.login.LoginRegisterPresenter;
import com.fennoto.sealove.util.ToastUtil;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Login with phone and password, or with WeChat / QQ; a third-party account that is not
 * registered yet goes on to complete its profile. The presenter stores the logged-in user; the
 * screen then connects the IM and closes, back to the screen that asked for a login.
 */
public class LoginActivity extends MvpActivity<LoginRegisterContract.Presenter> implements LoginRegisterContract.View {

    private EditText etPhone;
    private EditText etPwd;

    public static void show(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected LoginRegisterContract.Presenter initPresenter() {
        // The third-party click handlers below cast mPresenter to this presenter's class, so a
        // presenter of another type would make those casts fail at click time.
        return new LoginRegisterPresenter(this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Looked up once here; login() reads both fields on every commit tap.
        etPhone = (EditText) findViewById(R.id.et_phone_input);
        etPwd = (EditText) findViewById(R.id.et_pwd_input);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        ((TitleView) findViewById(R.id.title_view)).setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        findViewById(R.id.tv_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterFirstActivity.show(LoginActivity.this);
            }
        });
        findViewById(R.id.tv_forget_pwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForgetPwdActivity.show(LoginActivity.this);
            }
        });
        findViewById(R.id.tv_login_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetches the WeChat account's profile through UMeng, handing the listener the
                // presenter, the WeChat tag and this activity.
                UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN,
                        new MyUMAuthListener((LoginRegisterPresenter) mPresenter, MyUMAuthListener.TYPE_WEIXIN, LoginActivity.this));
            }
        });
        findViewById(R.id.tv_login_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh config asks for authorization whenever user info is requested; it is set
                // on the UMShareAPI instance before the QQ call so that this call uses it.
                UMShareConfig config = new UMShareConfig();
                config.isNeedAuthOnGetUserInfo(true);
                UMShareAPI.get(LoginActivity.this).setShareConfig(config);
                UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ,
                        new MyUMAuthListener((LoginRegisterPresenter) mPresenter, MyUMAuthListener.TYPE_QQ, LoginActivity.this));
            }
        });
    }

    private void login() {
        // Only the phone is trimmed, so spaces in the password are sent as typed. The checks stop
        // at the first empty field: phone "  " with no password shows only the phone prompt.
        String phone = etPhone.getText().toString().trim();
        String pwd = etPwd.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show("请输入您的手机号");
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtil.show("请输入您的密码");
        } else {
            mPresenter.login(phone, pwd);
        }
    }

    @Override
    public void registerSuccess(UserInfoModel data) {
        // Reached when the presenter reports success; the IM connection is started before finish()
        // so both happen in this one callback.
        BcApplication.weatherConnect();
        finish();
    }

    /**
     * Left empty because nothing on this screen starts a message-code check.
     */
    @Override
    public void checkMsgCodeSuccess() {
    }

    @Override
    public void getSuccess(int type, Object data) {
        // The base handling runs for every type; only 10095 adds the profile step, which is opened
        // with the returned user and the flag true.
        super.getSuccess(type, data);
        if (type == 10095) {
            // a third-party account not registered yet: complete its profile
            RegisterSedActivity.show(this, (UserInfoModel) data, true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMeng's authorization comes back as an activity result, so without passing it on the
        // WeChat and QQ listeners would never hear back.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
