/*
 * Sends the login, third-party login, registration, SMS-code and account-change requests, and
 * funnels most replies into two handlers. logIn saves a user that comes back with a token through
 * UserInfoManager before calling registerSuccess. If the reply has no token, logIn hands the user
 * to the view under 10095 instead. check turns any successful code check or account change into
 * checkMsgCodeSuccess. getMsgCode is the only call that reports through getSuccess, under 10094.
 * Every public call shows loading first and sends failures to showError.
 */
package com.fennoto.sealove.presenter.login;

import android.text.TextUtils;

import com.fennoto.applib.base.BasePresenter;
import com.fennoto.applib.module.BaseRspModel;
import com.fennoto.applib.module.EventEnum;
import com.fennoto.applib.module.MessageEvent;
import com.fennoto.applib.module.UserInfoModel;
import com.fennoto.applib.net.Network;
import com.fennoto.applib.net.ObserverImpl;
import com.fennoto.applib.net.RxSchedulers;
import com.fennoto.applib.net.UserInfoManager;
import com.fennoto.sealove.base.ApiService;
import com.fennoto.sealove.module.LoginModule;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;

public class LoginRegisterPresenter extends BasePresenter<LoginRegisterContract.View> implements LoginRegisterContract.Presenter {
    private LoginRegisterContract.View view;

    public LoginRegisterPresenter(LoginRegisterContract.View view) {
        super(view);
        this.view = getView();
    }

    private ApiService api() {
        return Network.getRetrofit().create(ApiService.class);
    }

    @Override
    public void login(String phone, String pwd) {
        view.showLoading();
        // isRegister is false, so a successful login stores the user without posting the
        // registration event.
        logIn(api().login(phone, pwd), false);
    }

    @Override
    public void thirdLogin(int type, String openId, String name) {
        view.showLoading();
        logIn(api().thirdLogin(type, openId, name), false);
    }

    @Override
    public void register(UserInfoModel model) {
        view.showLoading();
        // Unpacks the model field by field, so a new UserInfoModel value is sent only if it is
        // added here and to the api call. The qq and wechat fields carry the third-party identity
        // returned under 10095. isRegister is true, which makes logIn post the registration event.
        logIn(api().register(model.getName(), model.getPwd(), model.getPhone(), model.getMsgCode(), model.getNickname(),
                model.getBrand(), model.getCompany(), model.getPosition(), model.getEmail(),
                model.getQq(), model.getQqName(), model.getWechat(), model.getWechatName()), true);
    }

    @Override
    public void getMsgCode(String phone, int type) {
        view.showLoading();
        api().getMsgCode(phone, type)
                .compose(RxSchedulers.io_main(view))
                .subscribe(new ObserverImpl<BaseRspModel<Object>>(view) {
                    @Override
                    public void onNext(BaseRspModel<Object> model) {
                        super.onNext(model);
                        if (isSuccess(model)) {
                            view.getSuccess(10094, model.getData());
                        } else {
                            view.showError(model.getMsg());
                        }
                    }
                });
    }

    @Override
    public void checkRegisterCode(String phone, String code) {
        view.showLoading();
        // Register codes are checked with type "0", the same code getMsgCode uses for
        // registration.
        check(api().checkMsgCode(phone, code, "0"));
    }

    @Override
    public void checkPhoneAndPwd(String phone, String code, String type) {
        view.showLoading();
        // The type is passed through as a string, unlike the int that getMsgCode takes.
        check(api().checkMsgCode(phone, code, type));
    }

    @Override
    public void changePhone(String oldPhone, String newPhone, String code) {
        view.showLoading();
        check(api().changePhone(oldPhone, newPhone, code));
    }

    @Override
    public void changePwd(String oldPwd, String newPwd) {
        view.showLoading();
        check(api().changePwd(oldPwd, newPwd));
    }

    @Override
    public void resetPwd(String phone, String code, String newPwd) {
        view.showLoading();
        check(api().resetPwd(phone, code, newPwd));
    }

    /**
     * A user with a token is stored as the logged-in user and reported by registerSuccess; a
     * third-party account without one goes to the view under 10095 to be registered.
     */
    private void logIn(Observable<BaseRspModel<LoginModule>> request, final boolean isRegister) {
        request.compose(RxSchedulers.io_main(view))
                .subscribe(new ObserverImpl<BaseRspModel<LoginModule>>(view) {
                    @Override
                    public void onNext(BaseRspModel<LoginModule> model) {
                        super.onNext(model);
                        // Returns early so that nothing is stored and registerSuccess is not
                        // called for a failed reply.
                        if (!isSuccess(model)) {
                            view.showError(model.getMsg());
                            return;
                        }
                        LoginModule data = model.getData();
                        // TextUtils.isEmpty treats both null and "" as no token. In that case the
                        // user is not stored, and the view has to complete registration through
                        // register.
                        if (TextUtils.isEmpty(data.getToken())) {
                            view.getSuccess(10095, data.getUser());
                            return;
                        }
                        // Saved before the event and before registerSuccess, so both of them run
                        // after the user and token are stored.
                        UserInfoManager.getInstance().saveUserInfo(data.getUser(), data.getToken());
                        if (isRegister) {
                            // closes the first registration step
                            EventBus.getDefault().post(new MessageEvent(EventEnum.REGIST_SUCCESS, data.getUser()));
                        }
                        view.registerSuccess(data.getUser());
                    }
                });
    }

    /**
     * A code check or account change: success is reported by checkMsgCodeSuccess.
     */
    private void check(Observable<BaseRspModel<Object>> request) {
        request.compose(RxSchedulers.io_main(view))
                .subscribe(new ObserverImpl<BaseRspModel<Object>>(view) {
                    @Override
                    public void onNext(BaseRspModel<Object> model) {
                        super.onNext(model);
                        if (isSuccess(model)) {
                            // The reply data is dropped. Only the fact of success reaches the
                            // view.
                            view.checkMsgCodeSuccess();
                        } else {
                            view.showError(model.getMsg());
                        }
                    }
                });
    }
}
