/*
 * Each presenter call becomes one Retrofit request on ApiService, and its result goes to the view
 * stored at construction. Every response is checked with isSuccess. On success, view.getSuccess
 * receives a numeric tag plus a payload, so a single view callback can tell the requests apart; on
 * failure, the server message goes to showError. collectOrCancel sets its io and main-thread
 * schedulers itself, while the other requests use the shared RxSchedulers.io_main transformer.
 */
package com.fennoto.sealove.presenter.webview;

import com.fennoto.applib.base.BasePresenter;
import com.fennoto.applib.module.BaseRspModel;
import com.fennoto.applib.net.Network;
import com.fennoto.applib.net.ObserverImpl;
import com.fennoto.applib.net.RxSchedulers;
import com.fennoto.sealove.base.ApiService;
import com.fennoto.sealove.module.ExportRankModule;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WebPresenter extends BasePresenter<WebContract.View> implements WebContract.Presenter {

    /**
     * Set from getView() once the base constructor has stored the view; every callback below
     * reaches the view through this field.
     */
    private WebContract.View view;

    public WebPresenter(WebContract.View view) {
        super(view);
        this.view = getView();
    }

    @Override
    public void getCollectData(final String id) {
        // Unlike the other requests, this one makes no showLoading call. On success, only the
        // ExportRankModule data, not the whole response, reaches the view under tag 10064.
        Network.getRetrofit().create(ApiService.class)
                .getNewsInfo(id)
                .compose(RxSchedulers.io_main(view))
                .subscribe(new ObserverImpl<BaseRspModel<ExportRankModule>>(view) {
                    @Override
                    public void onNext(BaseRspModel<ExportRankModule> info) {
                        if (isSuccess(info)) {
                            view.getSuccess(10064, info.getData());
                        } else {
                            view.showError(info.getMsg());
                        }
                    }
                });
    }

    @Override
    public void collectOrCancel(String collectId, final boolean isColl) {
        view.showLoading();
        Network.getRetrofit().create(ApiService.class)
                .collectOrCancel(collectId, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverImpl<BaseRspModel<Object>>(view) {
                    @Override
                    public void onNext(BaseRspModel<Object> t) {
                        // Hides loading itself on both success and failure. Unlike the other
                        // requests, it does not call super.onNext.
                        view.hideLoading();
                        if (isSuccess(t)) {
                            view.getSuccess(10054, isColl);
                        } else {
                            view.showError(t.getMsg());
                        }
                    }
                });
    }

    @Override
    public void replyTopic(String topicid, String clickid, String commentContent) {
        view.showLoading();
        Network.getRetrofit().create(ApiService.class)
                .replyWebDetail(topicid, clickid, commentContent)
                .compose(RxSchedulers.io_main(view))
                .subscribe(new ObserverImpl<BaseRspModel<Object>>(view) {
                    @Override
                    public void onNext(BaseRspModel<Object> model) {
                        // The base observer's onNext runs first, then the result check; on
                        // success, the whole response model reaches the view under tag 10074
                        // rather than just its data.
                        super.onNext(model);
                        if (isSuccess(model)) {
                            view.getSuccess(10074, model);
                        } else {
                            view.showError(model.getMsg());
                        }
                    }
                });
    }

    @Override
    public void editReplyTopic(String commentid, String commentContent) {
        view.showLoading();
        Network.getRetrofit().create(ApiService.class)
                .editReplyWeb(commentid, commentContent)
                .compose(RxSchedulers.io_main(view))
                .subscribe(new ObserverImpl<BaseRspModel<Object>>(view) {
                    @Override
                    public void onNext(BaseRspModel<Object> model) {
                        super.onNext(model);
                        if (isSuccess(model)) {
                            // Same flow as replyTopic, but success is reported under tag 10075.
                            view.getSuccess(10075, model);
                        } else {
                            view.showError(model.getMsg());
                        }
                    }
                });
    }

    @Override
    public void deleteComment(String id) {
        view.showLoading();
        Network.getRetrofit().create(ApiService.class)
                .deleteNewsComment(id)
                .compose(RxSchedulers.io_main(view))
                .subscribe(new ObserverImpl<BaseRspModel<Object>>(view) {
                    @Override
                    public void onNext(BaseRspModel<Object> module) {
                        super.onNext(module);
                        if (isSuccess(module)) {
                            // On success, the view receives the full response under tag 10060.
                            view.getSuccess(10060, module);
                        } else {
                            view.showError(module.getMsg());
                        }
                    }
                });
    }
}
