/*
 * Implements HomeContract by fetching a HomeBarBean through Retrofit on the io scheduler and
 * handling the reply on the main thread. The result reaches the view only through the generic
 * getSuccess callback or through showError, because HomeContract.View declares no method of its
 * own.
 */
package com.fennoto.sealove.presenter.home;

import com.fennoto.applib.base.BasePresenter;
import com.fennoto.applib.module.BaseRspModel;
import com.fennoto.applib.net.Network;
import com.fennoto.applib.net.ObserverImpl;
import com.fennoto.sealove.base.ApiService;
import com.fennoto.sealove.module.HomeBarBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HomePresenter extends BasePresenter<HomeContract.View> implements HomeContract.Presenter {
    private final HomeContract.View view;

    public HomePresenter(HomeContract.View view) {
        super(view);
        this.view = getView();
    }


    @Override
    public void getHomeTopBar() {

        Network.getRetrofit().create(ApiService.class)
                .getHomeTopBar()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverImpl<BaseRspModel< HomeBarBean>>(view) {
                    @Override
                    public void onNext(BaseRspModel<HomeBarBean> model) {
                        view.hideLoading();
                        if (isSuccess(model)) {
                            // Code 10100 identifies this payload in getSuccess; the view receives
                            // the unwrapped HomeBarBean, not the response wrapper.
                            view.getSuccess(10100,model.getData());
                        } else {
                            view.showError(model.getMsg());
                        }
                    }
                });
    }
}
