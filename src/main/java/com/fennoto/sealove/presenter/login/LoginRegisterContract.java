package com.fennoto.sealove.presenter.login;

import com.fennoto.applib.base.BaseContract;
import com.fennoto.applib.module.UserInfoModel;

/**
 * Contract of login, registration and the account changes. A login or registration ends in
 * registerSuccess with the stored user; every code check or change ends in checkMsgCodeSuccess.
 * Codes: 10094 SMS code sent; 10095 third-party account not registered yet (data = its
 * UserInfoModel, to be completed and passed to register).
 */
public interface LoginRegisterContract {
    interface View extends BaseContract.View<Presenter> {

        /**
         * This is called only after the user and token have been stored.
         */
        void registerSuccess(UserInfoModel data);

        /**
         * No data comes with this, so the view must know which check or change it started.
         */
        void checkMsgCodeSuccess();
    }

    interface Presenter extends BaseContract.Presenter {

        void login(String phone, String pwd);

        /**
         * type 1 = WeChat, 2 = QQ.
         */
        void thirdLogin(int type, String openId, String name);

        /**
         * type 0 register, 1 reset password, 2 current phone, 4 new phone.
         */
        void getMsgCode(String phone, int type);

        /**
         * The check is sent with type "0", the register type of getMsgCode.
         */
        void checkRegisterCode(String phone, String code);

        void register(UserInfoModel model);

        /**
         * type goes to the same code check as a string, unlike the int type of getMsgCode.
         */
        void checkPhoneAndPwd(String phone, String code, String type);

        void changePhone(String oldPhone, String newPhone, String code);

        void changePwd(String oldPwd, String newPwd);

        void resetPwd(String phone, String code, String newPwd);
    }
}
