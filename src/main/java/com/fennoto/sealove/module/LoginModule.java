package com.fennoto.sealove.module;

import com.fennoto.applib.module.UserInfoModel;

/**
 * Reply of login, third-party login and registration: the user and its login token. A
 * third-party login of an unknown account has no token; its user then carries the qq/wechat id.
 */
public class LoginModule {

    /**
     * This is empty for a third-party account that is not registered yet, and
     * LoginRegisterPresenter branches on that.
     */
    private String token;
    private UserInfoModel user;

    public String getToken() {
        return token;
    }

    public UserInfoModel getUser() {
        return user;
    }
}
