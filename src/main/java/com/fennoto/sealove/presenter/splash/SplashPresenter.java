/*
 * Checks whether the stored login is still accepted by asking the server for user info. Every
 * response handled in onNext ends with checkEnd so the splash can proceed. A failed response first
 * clears the cached user data.
 */
package com.fennoto.sealove.presenter.splash;

import com.fennoto.applib.base.BasePresenter;
import com.fennoto.applib.module.BaseRspModel;
import com.fennoto.applib.module.UserInfoModel;
import com.fennoto.applib.net.Network;
import com.fennoto.applib.net.ObserverImpl;
import com.fennoto.applib.net.RxSchedulers;
import com.fennoto.applib.net.UserInfoManager;

/**
 * 功能描述:校验登录是否过期
 */
public class SplashPresenter extends BasePresenter<SplashContract.View> implements SplashContract.Presenter {

    /**
     * Cached from getView() after super(view) has run.
     */
    private SplashContract.View view;

    public SplashPresenter(SplashContract.View view) {
        super(view);
        this.view = getView();
    }

    @Override
    public void getUserInfo() {
        Network.remote()
                .getUserInfo()
                .compose(RxSchedulers.<BaseRspModel<UserInfoModel>>io_main(view))
                .subscribe(new ObserverImpl<BaseRspModel<UserInfoModel>>(view) {
                    @Override
                    public void onNext(BaseRspModel<UserInfoModel> info) {
                        // Unlike the other presenters' callbacks, this onNext does not call
                        // super.onNext. The two branches differ only in clearing the cache.
                        if (isSuccess(info)){
                            view.checkEnd();
                        }else {
                            UserInfoManager.getInstance().clearData();
                            view.checkEnd();
                        }
                    }
                });
    }
}
