/*
 * Turns detail-screen actions into network calls and reports each outcome to the view. Every
 * method builds an ApiService from the shared Retrofit instance and handles the response in an
 * ObserverImpl bound to the view. When isSuccess holds, the data or the whole response goes to
 * view.getSuccess. Each method tags it with an integer code that no other method in this class
 * uses, so one view can route several replies. Otherwise the server message goes to
 * view.showError. The presenter keeps no state besides the view.
 */
package com.fennoto.sealove.presenter.detail;

import com.fennoto.applib.base.BasePresenter;
import com.fennoto.applib.module.BaseListModule;
import com.fennoto.applib.module.BaseRspModel;
import com.fennoto.applib.net.Network;
import com.fennoto.applib.net.ObserverImpl;
import com.fennoto.applib.net.RxSchedulers;
import com.fennoto.sealove.base.ApiService;
import com.fennoto.sealove.module.CommentModule;
import com.fennoto.sealove.module.CommonModule;
import com.fennoto.sealove.module.ForwardModule;
import com.fennoto.sealove.ui.enter.CommentEnum;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class DetailPresenter extends BasePresenter<DetailContract.View> implements DetailContract.Presenter {
    /**
     * Taken from getView() after the base constructor has run, so the callbacks below reach the
     * view directly.
     */
    private DetailContract.View view;

    public DetailPresenter(DetailContract.View view) {
        super(view);
        this.view = getView();
    }

    @Override
    public void getDetailList(String id, int page, CommentEnum type) {
        String url = "";
        if (type == CommentEnum.TOPIC_DETAIL) {
            url = "forum/reply_list";
        } else if (type == CommentEnum.MY_REPLAY) {
            url = "member/reply";
        }else if (type == CommentEnum.SYSTEM_MESSAGE){
            url = "member/my_news";
        }else if (type == CommentEnum.EXPERT_REPLY){
            url = "expert/reply";
        }
        // The page size is fixed at 15 and sent as a string, while the page number stays an int.
        Network.getRetrofit().create(ApiService.class)
                .getReplyList(url, id, page, String.valueOf(15))
                .compose(RxSchedulers.io_main(view))
                .subscribe(new ObserverImpl<BaseRspModel<BaseListModule<CommentModule>>>(view) {
                    @Override
                    public void onNext(BaseRspModel<BaseListModule<CommentModule>> module) {
                        super.onNext(module);
                        // Only the list payload from getData is passed on, under 10056. The
                        // failure path shows the server message instead.
                        if (isSuccess(module)) {
                            view.getSuccess(10056, module.getData());
                        } else {
                            view.showError(module.getMsg());
                        }
                    }
                });
    }


    @Override
    public void getShareList(String id, int page) {
        // Share lists have one endpoint and page the same way as getDetailList, 15 per page. The
        // ForwardModule list is reported under 10057.
        String url = "forum/forum_share";
        Network.getRetrofit().create(ApiService.class)
                .getShareList(url, id, page, String.valueOf(15))
                .compose(RxSchedulers.io_main(view))
                .subscribe(new ObserverImpl<BaseRspModel<BaseListModule<ForwardModule>>>(view) {
                    @Override
                    public void onNext(BaseRspModel<BaseListModule<ForwardModule>> module) {
                        super.onNext(module);
                        if (isSuccess(module)) {
                            view.getSuccess(10057, module.getData());
                        } else {
                            view.showError(module.getMsg());
                        }
                    }
                });
    }

    @Override
    public void deleteComment(String id) {
        // The write actions start with showLoading, unlike the list loads above.
        view.showLoading();
        Network.getRetrofit().create(ApiService.class)
                .deleteComment(id)
                .compose(RxSchedulers.io_main(view))
                .subscribe(new ObserverImpl<BaseRspModel<Object>>(view) {
                    @Override
                    public void onNext(BaseRspModel<Object> module) {
                        super.onNext(module);
                        if (isSuccess(module)) {
                            // Passes the whole response rather than getData, then also shows the
                            // server message, so the view gets the success code first and the text
                            // second.
                            view.getSuccess(10060, module);
                            view.showError(module.getMsg());
                        } else {
                            view.showError(module.getMsg());
                        }
                    }
                });
    }

    @Override
    public void getTopicDetail(String id) {
        Network.getRetrofit().create(ApiService.class)
                .getTopicDetail(id)
                .compose(RxSchedulers.io_main(view))
                .subscribe(new ObserverImpl<BaseRspModel<CommonModule>>(view) {
                    @Override
                    public void onNext(BaseRspModel<CommonModule> module) {
                        super.onNext(module);
                        if (isSuccess(module)) {
                            view.getSuccess(10071, module.getData());
                        } else {
                            view.showError(module.getMsg());
                        }
                    }
                });
    }

    @Override
    public void replyTopic(String topicId,String commentId, String content) {
        view.showLoading();
        Network.getRetrofit().create(ApiService.class)
                .replyTopic(topicId, commentId, content)
                .compose(RxSchedulers.io_main(view))
                .subscribe(new ObserverImpl<BaseRspModel<Object>>(view) {
                    @Override
                    public void onNext(BaseRspModel<Object> model) {
                        super.onNext(model);
                        if (isSuccess(model)) {
                            // Here the server message is shown before the success code is
                            // reported, the reverse of deleteComment. Any view logic that reacts
                            // to both sees them in this order.
                            view.showError(model.getMsg());
                            view.getSuccess(10074, model);
                        } else {
                            view.showError(model.getMsg());
                        }
                    }
                });
    }

    @Override
    public void editReplyTopic(String commentId, String content) {
        view.showLoading();
        Network.getRetrofit().create(ApiService.class)
                .editReplyTopic(commentId, content)
                .compose(RxSchedulers.io_main(view))
                .subscribe(new ObserverImpl<BaseRspModel<Object>>(view) {
                    @Override
                    public void onNext(BaseRspModel<Object> model) {
                        super.onNext(model);
                        if (isSuccess(model)) {
                            // Same order as replyTopic: the message first, then 10075 with the
                            // whole response.
                            view.showError(model.getMsg());
                            view.getSuccess(10075, model);
                        } else {
                            view.showError(model.getMsg());
                        }
                    }
                });
    }

    @Override
    public void supportOrCancel(String id, int type) {
        view.showLoading();
        // This method and collectOrCancel set the schedulers themselves, subscribing on the io
        // pool and observing on the Android main thread, instead of using
        // compose(RxSchedulers.io_main(view)).
        Network.getRetrofit().create(ApiService.class)
                .support(id, type)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverImpl<BaseRspModel<Object>>(view) {
                    @Override
                    public void onNext(BaseRspModel<Object> t) {
                        // These callbacks hide the loading indicator themselves and do not call
                        // super.onNext, so whatever the base onNext does is skipped here.
                        view.hideLoading();
                        if (isSuccess(t)) {
                            // The message is shown before 10053 is reported with the whole
                            // response.
                            view.showError(t.getMsg());
                            view.getSuccess(10053, t);
                        } else {
                            view.showError(t.getMsg());
                        }
                    }
                });

    }

    @Override
    public void collectOrCancel(String id, int type) {
        view.showLoading();
        Network.getRetrofit().create(ApiService.class)
                .collectOrCancel(id,  type)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverImpl<BaseRspModel<Object>>(view) {
                    @Override
                    public void onNext(BaseRspModel<Object> t) {
                        view.hideLoading();
                        if (isSuccess(t)) {
                            // Reports 10054 with the whole response before showing the message,
                            // the opposite order from supportOrCancel.
                            view.getSuccess(10054, t);
                            view.showError(t.getMsg());
                        } else {
                            view.showError(t.getMsg());
                        }
                    }
                });
    }
}
