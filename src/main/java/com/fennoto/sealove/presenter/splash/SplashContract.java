/*
 * Lets the splash screen request user info and be told through checkEnd when the check is done.
 */
package com.fennoto.sealove.presenter.splash;

import com.fennoto.applib.base.BaseContract;

/**
 * 功能描述:校验登录是否过期
 */
public interface SplashContract {
    interface View extends BaseContract.View<Presenter>{
        void checkEnd();
    }
    interface Presenter extends BaseContract.Presenter{
        void getUserInfo();
    }
}
