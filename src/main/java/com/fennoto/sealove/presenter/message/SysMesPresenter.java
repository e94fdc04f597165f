/*
 * Sends system-message and support-list requests through the ApiService Retrofit interface and
 * reports each outcome to the cached view. Each method builds a call, composes it with
 * RxSchedulers.io_main(view), and subscribes an ObserverImpl. That observer's onNext calls
 * super.onNext first. It then passes a successful BaseRspModel to getSuccess with a numeric code
 * of its own, or passes a failed one's message to showError. Apart from the view field, the
 * methods share no state.
 */
package com.fennoto.sealove.presenter.message;

import com.fennoto.applib.base.BasePresenter;
import com.fennoto.applib.module.BaseListModule;
import com.fennoto.applib.module.BaseRspModel;
import com.fennoto.applib.net.Network;
import com.fennoto.applib.net.ObserverImpl;
import com.fennoto.applib.net.RxSchedulers;
import com.fennoto.sealove.base.ApiService;
import com.fennoto.sealove.module.SupportModule;
import com.fennoto.sealove.module.SysMsgModule;

/**
 * 功能描述:获取系统消息
 */
public class SysMesPresenter extends BasePresenter<SysMesContract.View> implements SysMesContract.Presenter {


    /**
     * Cached from getView() in the constructor once super(view) has run; every response callback
     * reads this field.
     */
    private SysMesContract.View view;

    public SysMesPresenter(SysMesContract.View view) {
        super(view);
        this.view = getView();
    }

    @Override
    public void getSysMesList(int page) {
        // Page size is fixed at 15 and sent as text, placed before the page number; no loading
        // indicator is shown for this fetch.
        Network.getRetrofit()
                .create(ApiService.class)
                .getSysMesList(String.valueOf(15), String.valueOf(page))
                .compose(RxSchedulers.<BaseRspModel<BaseListModule<SysMsgModule>>>io_main(view))
                .subscribe(new ObserverImpl<BaseRspModel<BaseListModule<SysMsgModule>>>(view) {
                    @Override
                    public void onNext(BaseRspModel<BaseListModule<SysMsgModule>> info) {
                        super.onNext(info);
                        if (isSuccess(info)) {
                            // Only the list payload from getData() is handed on, tagged 10068.
                            view.getSuccess(10068, info.getData());
                        } else {
                            view.showError(info.getMsg());
                        }
                    }
                });
    }

    @Override
    public void deleteSysMsg(String deleteId) {
        view.showLoading();
        // drop the trailing separator character
        String realId = deleteId.substring(0, deleteId.length() - 1);

        // Here realId for "4,9," is "4,9". An empty deleteId makes substring throw, since its end
        // index would be -1, and a null deleteId throws as well.
        Network.getRetrofit()
                .create(ApiService.class)
                .deleteSysMsg(realId)
                .compose(RxSchedulers.<BaseRspModel<Object>>io_main(view))
                .subscribe(new ObserverImpl<BaseRspModel<Object>>(view) {
                    @Override
                    public void onNext(BaseRspModel<Object> info) {
                        super.onNext(info);
                        if (isSuccess(info)){
                            // The whole response, not getData(), is passed with code 10069.
                            view.getSuccess(10069,info);
                        }else {
                            view.showError(info.getMsg());
                        }
                    }
                });

    }

    @Override
    public void getSupportList(int page) {
        Network.getRetrofit()
                .create(ApiService.class)
                .getSupportList(page,String.valueOf(15))
                .compose(RxSchedulers.<BaseRspModel<BaseListModule<SupportModule>>>io_main(view))
                .subscribe(new ObserverImpl<BaseRspModel<BaseListModule<SupportModule>>>(view) {
                    @Override
                    public void onNext(BaseRspModel<BaseListModule<SupportModule>> info) {
                        super.onNext(info);
                        if (isSuccess(info)){
                            // Successful support data goes out tagged 10070; as with the message
                            // list, no loading indicator was shown.
                            view.getSuccess(10070,info.getData());
                        }else {
                            view.showError(info.getMsg());
                        }
                    }
                });
    }


    @Override
    public void commitRead(int type) {
        // Success produces no view callback at all; only a failed response surfaces, through
        // showError.
        Network.getRetrofit()
                .create(ApiService.class)
                .commitRead(type)
                .compose(RxSchedulers.<BaseRspModel<Object>>io_main(view))
                .subscribe(new ObserverImpl<BaseRspModel<Object>>(view) {
                    @Override
                    public void onNext(BaseRspModel<Object> info) {
                        super.onNext(info);
                        if (!isSuccess(info)){
                            view.showError(info.getMsg());
                        }
                    }
                });
    }

}
