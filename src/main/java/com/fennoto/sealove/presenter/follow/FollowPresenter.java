/*
 * Loads follow and fan lists and toggles following, reporting results to the view. getFollowList
 * shows the loading indicator once and maps the FollowEnum kind to one of two private loaders.
 * Each loader requests 15 items per page on the io scheduler and hides the indicator in its
 * main-thread callback. It then reports the FollowModule list under code 10050, or the server
 * message through showError. cancelOrAbout follows the same pattern with its own indicator and
 * code 10062.
 */
package com.fennoto.sealove.presenter.follow;

import com.fennoto.applib.base.BasePresenter;
import com.fennoto.applib.module.BaseListModule;
import com.fennoto.applib.module.BaseRspModel;
import com.fennoto.applib.net.Network;
import com.fennoto.applib.net.ObserverImpl;
import com.fennoto.sealove.base.ApiService;
import com.fennoto.sealove.module.AddFriendModule;
import com.fennoto.sealove.module.FollowModule;
import com.fennoto.sealove.ui.enter.FollowEnum;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class FollowPresenter extends BasePresenter<FollowContract.View> implements FollowContract.Presenter {
    /**
     * Final and taken from getView() once, so every callback uses the view the presenter was built
     * with.
     */
    private final FollowContract.View view;

    public FollowPresenter(FollowContract.View view) {
        super(view);
        this.view = getView();
    }

    @Override
    public void getFollowList(String userId, boolean isRefresh, int page, FollowEnum type) {
        view.showLoading();
        // Starts as "1", and the branches below set it to "2" or "3". The plain kinds read
        // member/friend and the _USER kinds read member/fans, with the same codes in each group;
        // for example, FOLLOW_EXPERT_USER sends "2" to member/fans. Every other kind, FOLLOW_FANS
        // included, goes to getFollowListWithUserId, the only path that uses userId.
        String requestType = "1";
        //判断是关注的所有，用户，还是专家的信息
        if (type == FollowEnum.FOLLOW_ALL) {
            getFollowListNotLogin(page, requestType, false);
        } else if (type == FollowEnum.FOLLOW_EXPERT) {
            requestType = "2";
            getFollowListNotLogin(page, requestType, false);
        } else if (type == FollowEnum.FOLLOW_MEMBER) {
            requestType = "3";
            getFollowListNotLogin(page, requestType, false);
        } else if (type == FollowEnum.FOLLOW_ALL_USER) {
            requestType = "1";
            getFollowListNotLogin(page, requestType, true);
        } else if (type == FollowEnum.FOLLOW_EXPERT_USER) {
            requestType = "2";
            getFollowListNotLogin(page, requestType, true);
        } else if (type == FollowEnum.FOLLOW_MEMBER_USER) {
            requestType = "3";
            getFollowListNotLogin(page, requestType, true);
        } else {
            getFollowListWithUserId(type, page, userId);
        }

    }

    @Override
    public void cancelOrAbout(String uid) {
        // Shows the loader before the request. hideLoading runs in onNext whether or not isSuccess
        // holds.
        view.showLoading();
        Network.getRetrofit().create(ApiService.class)
                .cancelOrAbout(uid)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverImpl<BaseRspModel<AddFriendModule>>(view) {
                    @Override
                    public void onNext(BaseRspModel<AddFriendModule> t) {
                        view.hideLoading();
                        if (isSuccess(t)) {
                            // On success it passes the AddFriendModule payload, not the whole
                            // response.
                            view.getSuccess(10062, t.getData());
                        } else {
                            view.showError(t.getMsg());
                        }
                    }
                });
    }

    /**
     * 获取带登录的用户和专家的信息
     */
    private void getFollowListWithUserId(FollowEnum type, int page, String userId) {
        // Defaults to expert/friends, and only FOLLOW_FANS switches it to expert/fans.
        String url = "expert/friends";
        if (type == FollowEnum.FOLLOW_FANS) {
            url = "expert/fans";
        }
        // Sends userId where the other loader sends a request type. The size, 15, and the page are
        // both passed as strings.
        Network.getRetrofit().create(ApiService.class)
                .getFollowListWithId(url, userId, String.valueOf(15), String.valueOf(page))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverImpl<BaseRspModel<BaseListModule<FollowModule>>>(view) {
                    @Override
                    public void onNext(BaseRspModel<BaseListModule<FollowModule>> t) {
                        // Hides the loader before checking the result, so the indicator shown by
                        // getFollowList is cleared on either outcome of isSuccess.
                        view.hideLoading();
                        if (isSuccess(t)) {
                            view.getSuccess(10050, t.getData());
                        } else {
                            view.showError(t.getMsg());
                        }
                    }
                });
    }

    /**
     * 获取没登录的所有、用户或者专家的信息
     */
    private void getFollowListNotLogin(int page, String requestType, boolean isMine) {
        String url;
        // isMine selects member/fans for the _USER kinds and member/friend otherwise. requestType
        // is passed through as the string getFollowList set.
        if (isMine) {
            url = "member/fans";
        } else {
            url = "member/friend";
        }
        Network.getRetrofit()
                .create(ApiService.class)
                .getFollowListData(url, requestType, String.valueOf(15), String.valueOf(page))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverImpl<BaseRspModel<BaseListModule<FollowModule>>>(view) {
                    @Override
                    public void onNext(BaseRspModel<BaseListModule<FollowModule>> t) {
                        view.hideLoading();
                        if (isSuccess(t)) {
                            // Shares code 10050 with getFollowListWithUserId, so the view receives
                            // both list sources under one code.
                            view.getSuccess(10050, t.getData());
                        } else {
                            view.showError(t.getMsg());
                        }
                    }
                });
    }
}
