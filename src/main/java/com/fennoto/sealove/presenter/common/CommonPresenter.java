/*
 * Sends the post-list, like, collect, follow, delete, reply, friend, expert and history requests
 * through a Retrofit ApiService, and runs each one with the io-to-main schedulers bound to the
 * view. Most calls show loading first and then go through send, which reports success to
 * getSuccess under a numeric code. The list, follow, detail and history calls have their own
 * observers with typed data. Whenever the server reply is not a success, the callback shows the
 * server message through showError.
 */
package com.fennoto.sealove.presenter.common;

import com.fennoto.applib.base.BasePresenter;
import com.fennoto.applib.module.BaseListModule;
import com.fennoto.applib.module.BaseRspModel;
import com.fennoto.applib.module.EntranceEnum;
import com.fennoto.applib.net.Network;
import com.fennoto.applib.net.ObserverImpl;
import com.fennoto.applib.net.RxSchedulers;
import com.fennoto.sealove.base.ApiService;
import com.fennoto.sealove.module.AddFriendModule;
import com.fennoto.sealove.module.CommonModule;
import com.fennoto.sealove.module.ExportRankModule;

import java.util.ArrayList;

import io.reactivex.Observable;

public class CommonPresenter extends BasePresenter<CommonContract.View> implements CommonContract.Presenter {
    /**
     * Taken once from getView in the constructor. Every callback below reports to this reference.
     */
    private CommonContract.View view;

    public CommonPresenter(CommonContract.View view) {
        super(view);
        this.view = getView();
    }

    /**
     * Creates a new service proxy on every call instead of caching one.
     */
    private ApiService api() {
        return Network.getRetrofit().create(ApiService.class);
    }

    @Override
    public void getListData(String search, String userId, final boolean isRefresh, int page, EntranceEnum type) {
        // The forum tabs share one list and differ by forum type (1 云金融, 2 云法律, 3 云财税).
        String url = "forum/list";
        // Stays null unless the type is one of the three forum-type tabs, so only those requests
        // carry a forum type.
        String forumType = null;
        // Each search variant maps to the same endpoint as its tab. For example, SEARCH_RULE
        // requests forum/list with forumType "2" and the search text. Types not listed here reach
        // default and keep forum/list with no forum type.
        switch (type) {
            case FOLLOW:
            case SEARCG_FOLLOW:
                url = "forum/follow";
                break;
            case RECOMMEND:
            case SEARCG_RECOMMEND:
                url = "forum/recommend";
                break;
            case GOLD:
            case SEARCH_GOLD:
                forumType = "1";
                break;
            case RULE:
            case SEARCH_RULE:
                forumType = "2";
                break;
            case MONEY:
            case SEARCH_MONEY:
                forumType = "3";
                break;
            case COLLECT:
                url = "member/collect";
                break;
            case MINE_PUBLIC:
                url = "member/forum";
                break;
            case EXPERT_PUBLISH:
                url = "expert/forum";
                break;
            default:
                break;
        }
        // The page size is fixed at 15 and sent as a string. userId and search are sent for every
        // type, and the page number is passed through unchanged.
        api().getTopicList(url, search, userId, forumType, page, String.valueOf(15))
                .compose(RxSchedulers.io_main(view))
                .subscribe(new ObserverImpl<BaseRspModel<BaseListModule<CommonModule>>>(view) {
                    @Override
                    public void onNext(BaseRspModel<BaseListModule<CommonModule>> model) {
                        super.onNext(model);
                        if (isSuccess(model)) {
                            // isRefresh is passed through as given. The presenter keeps no list or
                            // page state, so the caller has to track which page comes next.
                            view.showListData(isRefresh, model.getData());
                        } else {
                            view.showError(model.getMsg());
                        }
                    }
                });
    }

    @Override
    public void collectOrCancel(String id, int type) {
        view.showLoading();
        send(api().collectOrCancel(id, type), 10054, false);
    }

    @Override
    public void supportOrCancel(String id, int type) {
        view.showLoading();
        send(api().support(id, type), 10053, false);
    }

    @Override
    public void aboutUser(String uid, final boolean isCancelAbout) {
        // The server toggles the follow state, so the same call follows and unfollows.
        view.showLoading();
        // isCancelAbout is never sent to the server. It only tells the view which way the toggle
        // went, so the caller must pass the state it currently shows.
        api().cancelOrAbout(uid)
                .compose(RxSchedulers.io_main(view))
                .subscribe(new ObserverImpl<BaseRspModel<AddFriendModule>>(view) {
                    @Override
                    public void onNext(BaseRspModel<AddFriendModule> model) {
                        super.onNext(model);
                        if (isSuccess(model)) {
                            view.aboutSuccess(isCancelAbout);
                        } else {
                            view.showError(model.getMsg());
                        }
                    }
                });
    }

    @Override
    public void deleteTopic(String id) {
        view.showLoading();
        // withModel is true, so on success the view receives the whole response rather than its
        // data.
        send(api().deleteTopic(id), 10058, true);
    }

    @Override
    public void getExpertDetail(String userId) {
        // No loading is shown here. On success the ExportRankModule goes to the view under 10063.
        api().getExpertDetail(userId)
                .compose(RxSchedulers.io_main(view))
                .subscribe(new ObserverImpl<BaseRspModel<ExportRankModule>>(view) {
                    @Override
                    public void onNext(BaseRspModel<ExportRankModule> model) {
                        super.onNext(model);
                        if (isSuccess(model)) {
                            view.getSuccess(10063, model.getData());
                        } else {
                            view.showError(model.getMsg());
                        }
                    }
                });
    }

    @Override
    public void addFriend(String userId, String message) {
        view.showLoading();
        send(api().addFriend(userId, message), 10080, false);
    }

    @Override
    public void cancelOrAbout(String userId) {
        view.showLoading();
        // Uses the same endpoint as aboutUser. Instead of calling aboutSuccess, it reports the
        // AddFriendModule data under 10062.
        api().cancelOrAbout(userId)
                .compose(RxSchedulers.io_main(view))
                .subscribe(new ObserverImpl<BaseRspModel<AddFriendModule>>(view) {
                    @Override
                    public void onNext(BaseRspModel<AddFriendModule> model) {
                        super.onNext(model);
                        if (isSuccess(model)) {
                            view.getSuccess(10062, model.getData());
                        } else {
                            view.showError(model.getMsg());
                        }
                    }
                });
    }

    @Override
    public void replyTopic(String topicId, String commentId, String content) {
        view.showLoading();
        send(api().replyTopic(topicId, commentId, content), 10074, false);
    }

    @Override
    public void editReplyTopic(String commentId, String content) {
        view.showLoading();
        send(api().editReplyTopic(commentId, content), 10075, false);
    }

    @Override
    public void getHistoryList(int page) {
        // Uses the history endpoint with the same page size of 15. The page is reported under
        // 10072 through getSuccess, not through showListData.
        api().getHistoryList(page, String.valueOf(15))
                .compose(RxSchedulers.io_main(view))
                .subscribe(new ObserverImpl<BaseRspModel<BaseListModule<ArrayList<CommonModule>>>>(view) {
                    @Override
                    public void onNext(BaseRspModel<BaseListModule<ArrayList<CommonModule>>> model) {
                        super.onNext(model);
                        if (isSuccess(model)) {
                            view.getSuccess(10072, model.getData());
                        } else {
                            view.showError(model.getMsg());
                        }
                    }
                });
    }

    @Override
    public void clearHis() {
        view.showLoading();
        // withModel is true, as for deleteTopic, so the view gets the full response after the
        // history is cleared.
        send(api().clearHistory(), 10073, true);
    }

    /**
     * Reports a request without payload under code; the view gets the whole response when
     * withModel is set (it shows its message), else the data. Failures show the server message.
     */
    private void send(Observable<BaseRspModel<Object>> request, final int code, final boolean withModel) {
        // For example, collectOrCancel calls send with 10054 and false, so a successful reply
        // reaches the view as getSuccess(10054, data). With true, as for 10058, the view gets the
        // response object itself.
        request.compose(RxSchedulers.io_main(view))
                .subscribe(new ObserverImpl<BaseRspModel<Object>>(view) {
                    @Override
                    public void onNext(BaseRspModel<Object> model) {
                        super.onNext(model);
                        if (isSuccess(model)) {
                            view.getSuccess(code, withModel ? model : model.getData());
                        } else {
                            view.showError(model.getMsg());
                        }
                    }
                });
    }
}
