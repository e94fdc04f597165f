/*
 * Loads the current user's profile, logs out, and posts or edits topic replies, reporting each
 * result to the cached view. Profile and logout requests go through Network.remote(), while
 * replies use ApiService created from Network.getRetrofit(). Every onNext calls super.onNext
 * first. It then sends success to showUserInfo or getSuccess, and sends the server message of a
 * failure to showError.
 */
package com.fennoto.sealove.presenter.mine;

import com.fennoto.applib.base.BasePresenter;
import com.fennoto.applib.module.BaseRspModel;
import com.fennoto.applib.module.UserInfoModel;
import com.fennoto.applib.net.Network;
import com.fennoto.applib.net.ObserverImpl;
import com.fennoto.applib.net.RxSchedulers;
import com.fennoto.applib.net.UserInfoManager;
import com.fennoto.sealove.base.ApiService;

/**
 * 功能描述:获取个人信息
 */
public class MinePresenter extends BasePresenter<MineContract.View> implements MineContract.Presenter {

    /**
     * Taken from getView() after super(view) has run; all callbacks in this class use it.
     */
    private MineContract.View view;

    public MinePresenter(MineContract.View view) {
        super(view);
        this.view = getView();
    }

    @Override
    public void getUserInfo() {
        // No loading indicator is shown here; a successful response hands its data straight to
        // showUserInfo.
        Network.remote()
                .getUserInfo()
                .compose(RxSchedulers.<BaseRspModel<UserInfoModel>>io_main(view))
                .subscribe(new ObserverImpl<BaseRspModel<UserInfoModel>>(view) {
                    @Override
                    public void onNext(BaseRspModel<UserInfoModel> info) {
                        super.onNext(info);
                        if (isSuccess(info)) {
                            view.showUserInfo(info.getData());
                        } else {
                            view.showError(info.getMsg());
                        }
                    }
                });
    }

    @Override
    public void logOut() {
        view.showLoading();
        // Without a locally cached user nothing is sent, and the loading is hidden again.
        UserInfoModel module = UserInfoManager.getInstance().getUserInfo();
        if (module != null) {
            String id = module.getId();
            // The logout request carries the id of the locally cached user, not one passed in by
            // the caller.
            Network.remote()
                    .logOut(id)
                    .compose(RxSchedulers.<BaseRspModel<Object>>io_main(view))
                    .subscribe(new ObserverImpl<BaseRspModel<Object>>(view) {
                        @Override
                        public void onNext(BaseRspModel<Object> info) {
                            super.onNext(info);
                            // A successful logout is signalled through showUserInfo(null), so the
                            // view's showUserInfo has to accept null.
                            if (isSuccess(info))
                                view.showUserInfo(null);
                            else
                                view.showError(info.getMsg());
                        }
                    });
        } else {
            view.hideLoading();
        }
    }

    @Override
    public void replyTopic(String topicId, String commentId, String content) {
        // Loading is shown first; topicId, commentId and content go to the server as given, with
        // no checks here.
        view.showLoading();
        Network.getRetrofit()
                .create(ApiService.class)
                .replyTopic(topicId, commentId, content)
                .compose(RxSchedulers.<BaseRspModel<Object>>io_main(view))
                .subscribe(new ObserverImpl<BaseRspModel<Object>>(view) {
                    @Override
                    public void onNext(BaseRspModel<Object> model) {
                        super.onNext(model);
                        if (isSuccess(model)) {
                            // The full response model, tagged 10074, goes to the view.
                            view.getSuccess(10074, model);
                        } else {
                            view.showError(model.getMsg());
                        }
                    }
                });
    }

    @Override
    public void editReplyTopic(String topicId, String content) {
        // Follows the replyTopic flow but without a comment id; success is tagged 10075.
        view.showLoading();
        Network.getRetrofit()
                .create(ApiService.class)
                .editReplyTopic(topicId, content)
                .compose(RxSchedulers.<BaseRspModel<Object>>io_main(view))
                .subscribe(new ObserverImpl<BaseRspModel<Object>>(view) {
                    @Override
                    public void onNext(BaseRspModel<Object> model) {
                        super.onNext(model);
                        if (isSuccess(model)) {
                            view.getSuccess(10075, model);
                        } else {
                            view.showError(model.getMsg());
                        }
                    }
                });
    }

}
