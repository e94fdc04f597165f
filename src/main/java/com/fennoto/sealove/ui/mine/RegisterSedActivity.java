/*
 * Runs the second registration step. It takes the UserInfoModel passed by show, adds profile
 * fields from the form and asks the presenter to register. A boolean extra selects third-party
 * mode, which shows the nickname and password section and makes those fields required; otherwise
 * the step only reads optional profile fields. On success the app connects and restarts at
 * MainActivity in a fresh task.
 */
package com.fennoto.sealove.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoto.applib.module.UserInfoModel;
import com.fennoto.sealove.R;
import com.fennoto.sealove.base.BcApplication;
import com.fennoto.sealove.base.MvpActivity;
import com.fennoto.sealove.component.TitleView;
import com.fennoto.sealove.presenter.login.LoginRegisterContract;
import com.fennoto.sealove.presenter.login.LoginRegisterPresenter;
import com.fennoto.sealove.ui.main.MainActivity;
import com.fennoto.sealove.util.ToastUtil;

public class RegisterSedActivity extends MvpActivity<LoginRegisterContract.Presenter> implements LoginRegisterContract.View {

    @BindView(R.id.et_input_name)
    EditText et_input_name;

    @BindView(R.id.et_brand_input)
    EditText et_brand_input;
    @BindView(R.id.et_input_nickname)
    EditText et_input_nickname;
    @BindView(R.id.et_input_company)
    EditText et_input_company;

    @BindView(R.id.et_position_input)
    EditText et_position_input;

    @BindView(R.id.et_email_input)
    EditText et_email_input;
    @BindView(R.id.et_pwd_input)
    EditText et_pwd_input;
    @BindView(R.id.et_input_pwd_confirm)
    EditText et_input_pwd_confirm;

    @BindView(R.id.title_view)
    TitleView title_view;

    @BindView(R.id.ll_register_comm)
    LinearLayout ll_register_comm;
    @BindView(R.id.btn_back)
    Button btn_back;
    /**
     * These extra keys are shared by show and by the reads in initData and onNextStepClick.
     */
    private static final String KEY_EXTRAS = "key_extras";
    private static final String KEY_THIRD_LOGIN = "key_third_register";

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_register_sed;
    }

    @Override
    protected LoginRegisterContract.Presenter initPresenter() {
        return new LoginRegisterPresenter(this);
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        immersionBar.keyboardEnable(true).init();
    }

    public static void show(Context context, UserInfoModel userInfoModel, boolean isThirdLogin) {
        Intent intent = new Intent(context, RegisterSedActivity.class);
        // The model travels as a Serializable extra and is read back with getSerializableExtra.
        intent.putExtra(KEY_EXTRAS, userInfoModel);
        intent.putExtra(KEY_THIRD_LOGIN, isThirdLogin);

        context.startActivity(intent);
    }

    @Override
    protected void initBefore() {
        super.initBefore();
        title_view.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The flag defaults to false when the extra is absent, which selects normal mode.
        isThirdRegister = getIntent().getBooleanExtra(KEY_THIRD_LOGIN, false);
        if (isThirdRegister) {
            ll_register_comm.setVisibility(View.VISIBLE);
            // In third-party mode the back button is hidden, while the title bar's back still
            // finishes the activity.
            btn_back.setVisibility(View.GONE);
            title_view.setTitle("完善用户信息");
        } else {
            ll_register_comm.setVisibility(View.GONE);
        }
    }

    /**
     * Set once in initData and read on every commit tap.
     */
    private boolean isThirdRegister;

    @OnClick(R.id.btn_commit)
    public void onNextStepClick(View v) {
        String nickName = et_input_nickname.getText().toString();
        // Every required check depends on isThirdRegister, so in normal mode the form submits even
        // when all fields are empty.
        if (isThirdRegister && TextUtils.isEmpty(nickName)) {
            ToastUtil.show("请输入您的用户名");
            return;
        }
        String pwd = et_pwd_input.getText().toString();
        if (isThirdRegister && TextUtils.isEmpty(pwd)) {
            ToastUtil.show("请输入您的密码");
            return;
        }
        String confirmPwd = et_input_pwd_confirm.getText().toString();
        if (isThirdRegister && TextUtils.isEmpty(confirmPwd)) {
            ToastUtil.show("请输入您的确认密码");
            return;
        }

        // The passwords are compared only after both have passed the empty checks.
        if (isThirdRegister && !confirmPwd.equals(pwd)) {
            ToastUtil.show("两次密码不一致，请重新输入");
            return;
        }


        String name = et_input_name.getText().toString();
        String company = et_input_company.getText().toString();
        String position = et_position_input.getText().toString();
        String brand = et_brand_input.getText().toString();
        String email = et_email_input.getText().toString();
        // In normal mode this is the step-one model, which already holds the name, password, phone
        // and code.
        UserInfoModel userInfoModel = (UserInfoModel) getIntent().getSerializableExtra(KEY_EXTRAS);

        if (isThirdRegister) {
            // Third-party mode overwrites the name and password with the values typed here.
            userInfoModel.setName(nickName);
            userInfoModel.setPwd(pwd);
        }
        userInfoModel.setBrand(brand);
        // The mapping is crosswise: the name input fills the nickname, while the nickname input
        // fills the name above.
        userInfoModel.setNickname(name);
        userInfoModel.setPosition(position);
        userInfoModel.setCompany(company);
        userInfoModel.setEmail(email);
        mPresenter.register(userInfoModel);
    }

    @Override
    public void checkMsgCodeSuccess() {

    }

    @OnClick(R.id.btn_back)
    public void onBackClick(View v) {
        finish();
    }


    @Override
    public void registerSuccess(UserInfoModel data) {

        BcApplication.weatherConnect();
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK combined with CLEAR_TASK clears the existing task, so back from MainActivity
        // does not return to the registration screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
