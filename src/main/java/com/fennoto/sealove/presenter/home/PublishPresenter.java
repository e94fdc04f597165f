/*
 * Implements PublishContract: each method shows loading, sends one Retrofit request and reports
 * the reply to the view. Uploads build a multipart map of JPEG parts and return the server's
 * UploadModule list through showUpFileSuccess; the other calls report through getSuccess with a
 * numeric code. The first three methods set the io and main-thread schedulers by hand, and the
 * last four use RxSchedulers.io_main(mView). Every handler calls super.onNext before checking
 * isSuccess, and a failed reply goes to showError with the server message.
 */
package com.fennoto.sealove.presenter.home;

import com.fennoto.applib.base.BasePresenter;
import com.fennoto.applib.module.BaseRspModel;
import com.fennoto.applib.net.Network;
import com.fennoto.applib.net.ObserverImpl;
import com.fennoto.applib.net.RxSchedulers;
import com.fennoto.sealove.base.ApiService;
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

public class PublishPresenter extends BasePresenter<PublishContract.View> implements PublishContract.Presenter{
    /**
     * Set from getView() in the constructor and used for loading, results and errors in every
     * method.
     */
    private PublishContract.View mView;
    public PublishPresenter(PublishContract.View view) {
        super(view);
        mView = getView();
    }


    @Override
    public void uploadFile(List<File> files) {
        mView.showLoading();
        // Every file is labelled image/jpeg whatever its real format, because one media type is
        // parsed per call and reused for all parts.
        MediaType MEDIA_TYPE_JPEG = MediaType.parse("image/jpeg;charset=utf-8");
        Map<String, RequestBody> params = new HashMap<>();
        for (int i = 0; i < files.size(); i++) {
            // The key embeds quote characters, so that when it is used as a multipart part name
            // the header reads name="UploadFile0";filename="a.jpg". For files a.jpg and b.jpg the
            // keys start UploadFile0 and UploadFile1. The index keeps keys distinct even when two
            // files share a name. An empty list yields an empty map, and the request is still
            // sent.
            params.put("UploadFile" + i + "\";filename=\"" +
                            files.get(i).getName(),
                    RequestBody.create(MEDIA_TYPE_JPEG, files.get(i)));
        }
        Network.getRetrofit()
                .create(ApiService.class).upload_file(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverImpl<BaseRspModel<ArrayList<UploadModule>>>(getView()) {
                    @Override
                    public void onNext(BaseRspModel<ArrayList<UploadModule>> rspModel) {
                        // super.onNext runs first for every reply, before the success check
                        // chooses between showUpFileSuccess and showError.
                        super.onNext(rspModel);
                        if (isSuccess(rspModel)) {
                            mView.showUpFileSuccess(rspModel.getData());
                        } else {
                            mView.showError(rspModel.getMsg());
                        }
                    }
                });
    }

    @Override
    public void publicTopic(String content, String photoIds, String shareId, String forumType) {
        mView.showLoading();
        Network
                .getRetrofit()
                .create(ApiService.class)
                .publicTopic(content, photoIds,shareId, forumType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverImpl<BaseRspModel<Object>>(getView()) {
                    @Override
                    public void onNext(BaseRspModel<Object> rspModel) {
                        super.onNext(rspModel);
                        if (isSuccess(rspModel)) {
                            // The whole response wrapper, not getData(), goes to getSuccess under
                            // code 10055; editTopic uses 10059 the same way.
                            mView.getSuccess(10055,rspModel);
                        } else {
                            mView.showError(rspModel.getMsg());
                        }
                    }
                });
    }

    @Override
    public void editTopic(String content, String photoIds, String topicId) {
        mView.showLoading();
        Network
                .getRetrofit()
                .create(ApiService.class)
                .editTopic(content,photoIds, topicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverImpl<BaseRspModel<Object>>(getView()) {
                    @Override
                    public void onNext(BaseRspModel<Object> rspModel) {
                        super.onNext(rspModel);
                        if (isSuccess(rspModel)) {
                            mView.getSuccess(10059,rspModel);
                        } else {
                            mView.showError(rspModel.getMsg());
                        }
                    }
                });
    }

    @Override
    public void replyTopic(String shareId, String commentId, String reply) {
        mView.showLoading();
        // RxSchedulers.io_main(mView) takes the place of the explicit subscribeOn/observeOn pair
        // used in the methods above.
        Network.getRetrofit().create(ApiService.class)
                .replyTopic(shareId, commentId, reply)
                .compose(RxSchedulers.<BaseRspModel<Object>>io_main(mView))
                .subscribe(new ObserverImpl<BaseRspModel<Object>>(mView) {
                    @Override
                    public void onNext(BaseRspModel<Object> rspModel) {
                        super.onNext(rspModel);
                        if (isSuccess(rspModel)) {
                            // Code 10074 is shared with replyNew, so the code alone does not tell
                            // these two replies apart in getSuccess.
                            mView.getSuccess(10074,rspModel);
                        } else {
                            mView.showError(rspModel.getMsg());
                        }
                    }
                });
    }

    /*回复自己 编辑*/
    @Override
    public void editReplyTopic(String commentId, String inputContent) {
        mView.showLoading();
        Network.getRetrofit().create(ApiService.class)
                .editReplyTopic(commentId, inputContent)
                .compose(RxSchedulers.<BaseRspModel<Object>>io_main(mView))
                .subscribe(new ObserverImpl<BaseRspModel<Object>>(mView) {
                    @Override
                    public void onNext(BaseRspModel<Object> rspModel) {
                        super.onNext(rspModel);
                        if (isSuccess(rspModel)) {
                            // Code 10075 is shared with editNew.
                            mView.getSuccess(10075,rspModel);
                        } else {
                            mView.showError(rspModel.getMsg());
                        }
                    }
                });
    }

    /*回复资讯*/
    @Override
    public void replyNew(String shareId, String reply) {
        mView.showLoading();
        // Passes "0" where replyTopic passes the caller's commentId; shareId and reply keep their
        // positions.
        Network.getRetrofit().create(ApiService.class)
                .replyWebDetail(shareId, "0", reply)
                .compose(RxSchedulers.<BaseRspModel<Object>>io_main(mView))
                .subscribe(new ObserverImpl<BaseRspModel<Object>>(mView) {
                    @Override
                    public void onNext(BaseRspModel<Object> rspModel) {
                        super.onNext(rspModel);
                        if (isSuccess(rspModel)) {
                            mView.getSuccess(10074,rspModel);
                        } else {
                            mView.showError(rspModel.getMsg());
                        }
                    }
                });
    }

    @Override
    public void editNew(String commentId, String inputContent) {
        mView.showLoading();
        Network.getRetrofit().create(ApiService.class)
                .editReplyWeb(commentId,inputContent)
                .compose(RxSchedulers.<BaseRspModel<Object>>io_main(mView))
                .subscribe(new ObserverImpl<BaseRspModel<Object>>(mView) {
                    @Override
                    public void onNext(BaseRspModel<Object> rspModel) {
                        super.onNext(rspModel);
                        if (isSuccess(rspModel)) {
                            // Reuses 10075, the same code as editReplyTopic, for edits sent
                            // through editReplyWeb.
                            mView.getSuccess(10075,rspModel);
                        } else {
                            mView.showError(rspModel.getMsg());
                        }
                    }
                });
    }

}
