/*
 * Presenter that sends friend, blacklist, search, upload and group requests through the Retrofit
 * ApiService and reports each result back to one shared view. Every network method builds the
 * service, runs the call on the io scheduler and delivers the response on the Android main thread
 * to an ObserverImpl bound to the view. In onNext, a response that passes isSuccess goes to
 * view.getSuccess with a numeric code naming the operation, and any other response sends its
 * server message to view.showError. The view field is read once in the constructor and used by
 * every callback, so the presenter talks to a single view for its whole life.
 */
package com.fennoto.sealove.presenter.user;

import com.fennoto.applib.base.BasePresenter;
import com.fennoto.applib.module.BaseListModule;
import com.fennoto.applib.module.BaseRspModel;
import com.fennoto.applib.net.Network;
import com.fennoto.applib.net.ObserverImpl;
import com.fennoto.sealove.base.ApiService;
import com.fennoto.sealove.db.Friend;
import com.fennoto.sealove.module.GroupDetail;
import com.fennoto.sealove.module.GroupExcuseModule;
import com.fennoto.sealove.module.GroupInfo;
import com.fennoto.sealove.module.UploadModule;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Each code passed to getSuccess in this class is distinct, so a view that backs several screens
 * can switch on it to tell which request finished: 10077 to 10082 and 10084 to 10092 cover
 * friends, search, upload and groups, 10085 covers abortUserAdd, 10086 covers getFriendInfo, and
 * 10096 to 10099 cover group details and the excuse list.
 */
public class UserPresenter extends BasePresenter<UserContract.View> implements UserContract.Presenter {
    /**
     * Holds what BasePresenter returns from getView(), not necessarily the constructor argument
     * itself, and every anonymous observer below reads it when its response arrives.
     */
    private UserContract.View view;

    public UserPresenter(UserContract.View view) {
        super(view);
        // Reads back the view stored by BasePresenter through super(view), so the field and
        // getView() refer to the same object wherever either is used later.
        this.view = getView();
    }

    @Override
    public void getFriendInfo(String id) {

        // Retrofit creates a fresh ApiService proxy on each call, and the Friend payload is handed
        // to the view under code 10086.
        Network.getRetrofit()
                .create(ApiService.class)
                .getFriendInfo(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverImpl<BaseRspModel<Friend>>(view) {
                    @Override
                    public void onNext(BaseRspModel<Friend> t) {
                        view.hideLoading();
                        if (isSuccess(t))
                            view.getSuccess(10086, t.getData());
                        else view.showError(t.getMsg());
                    }
                });
    }


    @Override
    public void addBlackList(String id) {

        // Loading is shown before the request and hidden in onNext before the success check, so it
        // is dismissed on both the success and the failure branch.
        view.showLoading();
        Network.getRetrofit()
                .create(ApiService.class)
                .addBlackList(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverImpl<BaseRspModel<Object>>(view) {
                    @Override
                    public void onNext(BaseRspModel<Object> t) {
                        view.hideLoading();
                        if (isSuccess(t))
                            view.getSuccess(10077, t);
                        else view.showError(t.getMsg());
                    }
                });
    }

    @Override
    public void removeBlackList(String id) {

        view.showLoading();
        Network.getRetrofit()
                .create(ApiService.class)
                .removeBlackList(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverImpl<BaseRspModel<Object>>(view) {
                    @Override
                    public void onNext(BaseRspModel<Object> t) {
                        view.hideLoading();
                        if (isSuccess(t))
                            view.getSuccess(10078, t);
                        else view.showError(t.getMsg());
                    }
                });
    }

    @Override
    public void setFriendDisplayName(String id, String displayName) {
        view.showLoading();
        Network.getRetrofit()
                .create(ApiService.class)
                .setFriendDisplayName(id, displayName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverImpl<BaseRspModel<Object>>(view) {
                    @Override
                    public void onNext(BaseRspModel<Object> t) {
                        view.hideLoading();
                        if (isSuccess(t))
                            view.getSuccess(10079, t);
                        else view.showError(t.getMsg());
                    }
                });
    }

    @Override
    public void addFriend(String id, String content) {
        view.showLoading();
        Network.getRetrofit()
                .create(ApiService.class)
                .addFriend(id, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverImpl<BaseRspModel<Object>>(view) {
                    @Override
                    public void onNext(BaseRspModel<Object> t) {
                        view.hideLoading();
                        if (isSuccess(t))
                            view.getSuccess(10080, t);
                        else view.showError(t.getMsg());
                    }
                });
    }

    @Override
    public void deleteFriend(String id) {
        view.showLoading();
        Network.getRetrofit()
                .create(ApiService.class)
                .deleteFriend(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverImpl<BaseRspModel<Object>>(view) {
                    @Override
                    public void onNext(BaseRspModel<Object> t) {
                        view.hideLoading();
                        if (isSuccess(t))
                            view.getSuccess(10081, t);
                        else view.showError(t.getMsg());
                    }
                });
    }

    @Override
    public void searchFriend(String key, int page) {
        view.showLoading();
        // Page and page size go to the server as strings, with the size fixed at 15, so page 2
        // sends "2" and "15".
        Network.getRetrofit()
                .create(ApiService.class)
                .searchFriend(key, String.valueOf(page), String.valueOf(15))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverImpl<BaseRspModel<BaseListModule<Friend>>>(view) {
                    @Override
                    public void onNext(BaseRspModel<BaseListModule<Friend>> t) {
                        view.hideLoading();
                        if (isSuccess(t))
                            view.getSuccess(10082, t.getData());
                        else view.showError(t.getMsg());
                    }
                });
    }

    @Override
    public void searchNewFriend(String key) {

        view.showLoading();
        // No paging is sent here, and the payload is a list module whose element type is
        // ArrayList<Friend>, reported under 10084.
        Network.getRetrofit()
                .create(ApiService.class)
                .searchNewFriend(key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverImpl<BaseRspModel<BaseListModule<ArrayList<Friend>>>>(view) {
                    @Override
                    public void onNext(BaseRspModel<BaseListModule<ArrayList<Friend>>> t) {
                        view.hideLoading();
                        if (isSuccess(t))
                            view.getSuccess(10084, t.getData());
                        else view.showError(t.getMsg());
                    }
                });
    }

    @Override
    public void getGroupList(String key) {
    }

    @Override
    public void abortUserAdd(String id, int type) {

        view.showLoading();
        Network.getRetrofit()
                .create(ApiService.class)
                .abortUserAdd(id, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverImpl<BaseRspModel<Object>>(view) {
                    @Override
                    public void onNext(BaseRspModel<Object> t) {
                        view.hideLoading();
                        if (isSuccess(t)) {
                            // On success the server message is shown through showError first, and
                            // then 10085 is reported. The value passed back is the local 'type'
                            // argument, not the response data, so the view learns which choice it
                            // sent.
                            view.showError(t.getMsg());
                            view.getSuccess(10085, type);
                        } else view.showError(t.getMsg());
                    }
                });
    }

    @Override
    public void upload(ArrayList<File> files) {
        view.showLoading();
        // Every part is labelled image/jpeg whatever the real file type is.
        MediaType imgBody = MediaType.parse("image/jpeg;charset=utf-8");
        Map<String, RequestBody> params = new HashMap<>();
        for (int i = 0; i < files.size(); i++) {
            // The map key joins the index, a quote, and a filename segment, so files a.jpg and
            // b.jpg give keys UploadFile0";filename="a.jpg and UploadFile1";filename="b.jpg. The
            // index keeps keys unique in the HashMap even when two files share a name, and an
            // empty list leaves the map empty while the request is still sent.
            params.put("UploadFile" + i + "\";filename=\"" + files.get(i).getName(), RequestBody.create(imgBody, files.get(i)));
        }
        Network.getRetrofit()
                .create(ApiService.class)
                .upload_file(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverImpl<BaseRspModel<ArrayList<UploadModule>>>(getView()) {
                    @Override
                    public void onNext(BaseRspModel<ArrayList<UploadModule>> arrayListBaseRspModel) {
                        if (isSuccess(arrayListBaseRspModel)) {
                            view.getSuccess(10087, arrayListBaseRspModel.getData());
                        } else {
                            view.showError(arrayListBaseRspModel.getMsg());
                        }
                    }
                });
    }

    @Override
    public void createGroup(String ids, String imgUrl, String groupName) {
        view.showLoading();
        Network.getRetrofit()
                .create(ApiService.class)
                .creteGroup(ids, imgUrl, groupName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverImpl<BaseRspModel<GroupInfo>>(getView()) {
                    @Override
                    public void onNext(BaseRspModel<GroupInfo> response) {
                        // Runs ObserverImpl's own onNext handling before the success check. All
                        // group calls from here down to deleteGroupMember keep this order.
                        super.onNext(response);
                        if (isSuccess(response)) {
                            view.getSuccess(10088, response.getData());
                        } else {
                            view.showError(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void getGroupInfoById(String id) {
        view.showLoading();
        Network.getRetrofit()
                .create(ApiService.class)
                .getGroupInfoById(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverImpl<BaseRspModel<GroupDetail>>(getView()) {
                    @Override
                    public void onNext(BaseRspModel<GroupDetail> response) {
                        super.onNext(response);
                        if (isSuccess(response)) {
                            view.getSuccess(10097, response.getData());
                        } else {
                            view.showError(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void setGroupInfo(String id, String content, int type) {
        view.showLoading();
        Network.getRetrofit()
                .create(ApiService.class)
                .setGroupName(id, content, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverImpl<BaseRspModel<Object>>(getView()) {
                    @Override
                    public void onNext(BaseRspModel<Object> response) {
                        super.onNext(response);
                        if (isSuccess(response)) {
                            view.getSuccess(10089, response.getData());
                        } else {
                            view.showError(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void groupOut(String id) {
        view.showLoading();
        Network.getRetrofit()
                .create(ApiService.class)
                .groupOut(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverImpl<BaseRspModel<Object>>(getView()) {
                    @Override
                    public void onNext(BaseRspModel<Object> response) {
                        super.onNext(response);
                        if (isSuccess(response)) {
                            // Only the response data is reported under 10090.
                            view.getSuccess(10090, response.getData());
                        } else {
                            view.showError(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void addGroupMember(String groupId, List<String> ids) {
        // Builds a comma-separated id list by appending a comma after every id and then cutting
        // the last character. For example, ["7","9"] becomes "7,9," and then "7,9". An empty list
        // gives "" and substring(0, -1) throws StringIndexOutOfBoundsException before any loading
        // is shown or any request is sent.
        StringBuilder tids = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            tids.append(ids.get(i)).append(",");
        }
        String tid = tids.toString();
        tid = tid.substring(0, tid.length() - 1);
        view.showLoading();
        Network.getRetrofit()
                .create(ApiService.class)
                .addGroupMember(groupId, tid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverImpl<BaseRspModel<Object>>(getView()) {
                    @Override
                    public void onNext(BaseRspModel<Object> response) {
                        super.onNext(response);
                        if (isSuccess(response)) {
                            // Reported under 10091 once the member ids joined above have been
                            // accepted.
                            view.getSuccess(10091, response.getData());
                        } else {
                            view.showError(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void deleteGroupMember(String groupId, List<String> ids) {
        // Uses the same join as addGroupMember, so a list such as ["3"] becomes "3", and an empty
        // list throws the same exception before the request.
        StringBuilder tids = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            tids.append(ids.get(i)).append(",");
        }
        String tid = tids.toString();
        tid = tid.substring(0, tid.length() - 1);
        view.showLoading();
        Network.getRetrofit()
                .create(ApiService.class)
                .deleteGroupMember(groupId, tid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverImpl<BaseRspModel<Object>>(getView()) {
                    @Override
                    public void onNext(BaseRspModel<Object> response) {
                        super.onNext(response);
                        if (isSuccess(response)) {
                            view.getSuccess(10092, response.getData());
                        } else {
                            view.showError(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void getGroupExcuseList(String id) {
        view.showLoading();
        Network.getRetrofit()
                .create(ApiService.class)
                .getGroupExcuseList(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverImpl<BaseRspModel<BaseListModule<GroupExcuseModule>>>(view) {
                    // Unlike the group calls above, this observer uses the view field and calls
                    // hideLoading directly rather than super.onNext. The list module of
                    // GroupExcuseModule is reported under 10096.
                    @Override
                    public void onNext(BaseRspModel<BaseListModule<GroupExcuseModule>> t) {
                        view.hideLoading();
                        if (isSuccess(t))
                            view.getSuccess(10096, t.getData());
                        else view.showError(t.getMsg());
                    }
                });
    }

    @Override
    public void changeExcuse(String id, String onChangeId) {
        view.showLoading();
        Network.getRetrofit()
                .create(ApiService.class)
                .changeExcuse(id, onChangeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverImpl<BaseRspModel<Object>>(view) {
                    @Override
                    public void onNext(BaseRspModel<Object> t) {
                        view.hideLoading();
                        if (isSuccess(t)) {
                            // On success, getSuccess with 10098 runs first and showError then
                            // shows the server message, which is the reverse of the order used in
                            // abortUserAdd.
                            view.getSuccess(10098, t.getData());
                            view.showError(t.getMsg());
                        } else
                            view.showError(t.getMsg());
                    }
                });
    }

    @Override
    public void deleteExcuse(String groupId, String tid, boolean isSingle) {
        // Loading is shown only when isSingle is true, but onNext still calls hideLoading in
        // either case. With isSingle false, several calls can therefore run without a loading
        // indicator of their own.
        if (isSingle)
            view.showLoading();
        Network.getRetrofit()
                .create(ApiService.class)
                .deleteExcuse(groupId, tid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverImpl<BaseRspModel<Object>>(view) {
                    @Override
                    public void onNext(BaseRspModel<Object> t) {
                        view.hideLoading();
                        if (isSuccess(t)) {
                            // Like changeExcuse, a success reports 10099 and then passes the
                            // server message to showError. A failure shows only the message.
                            view.getSuccess(10099, t.getData());
                            view.showError(t.getMsg());
                        } else
                            view.showError(t.getMsg());
                    }
                });
    }
}
