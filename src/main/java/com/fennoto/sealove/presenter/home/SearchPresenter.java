/*
 * Implements SearchContract: each method makes one Retrofit call. On success it passes the data or
 * the whole response to the view's shared getSuccess with a numeric code; otherwise it passes the
 * server message to showError. Each method uses its own code, except that replyTopic and
 * editReplyTopic reuse PublishPresenter's 10074 and 10075. Most calls schedule through
 * RxSchedulers.io_main(view); upFile and beingExpert set the io and main-thread schedulers by
 * hand, and getHisTag uses the io_main overload without a view. Loading is shown only before
 * upFile, beingExpert, the two reply calls and deleteHisSearch.
 */
package com.fennoto.sealove.presenter.home;

import com.fennoto.applib.base.BasePresenter;
import com.fennoto.applib.module.BaseListModule;
import com.fennoto.applib.module.BaseRspModel;
import com.fennoto.applib.net.Network;
import com.fennoto.applib.net.ObserverImpl;
import com.fennoto.applib.net.RxSchedulers;
import com.fennoto.sealove.base.ApiService;
import com.fennoto.sealove.module.TagModule;
import com.fennoto.sealove.module.UploadModule;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SearchPresenter extends BasePresenter<SearchContract.View> implements SearchContract.Presenter{

    /**
     * Set once from getView() in the constructor and shared by every response handler below.
     */
    private SearchContract.View view;

    public SearchPresenter(SearchContract.View view) {
        super(view);
        this.view = getView();
    }

    @Override
    public void getHisTag() {
        Network.getRetrofit().create(ApiService.class)
                .getHisSearch()
                .compose(RxSchedulers.<BaseRspModel<BaseListModule<TagModule>>>io_main())
                .subscribe(new ObserverImpl<BaseRspModel<BaseListModule<TagModule>>>(view) {
                    @Override
                    public void onNext(BaseRspModel<BaseListModule<TagModule>> module) {
                        super.onNext(module);
                        if (isSuccess(module))
                        {
                            // getData() is unwrapped before delivery, as in getHotTag and
                            // getCategory, whereas the later calls other than upFile pass the
                            // whole response.
                            view.getSuccess(10051,module.getData());
                        }else
                        {
                            view.showError(module.getMsg());
                        }
                    }
                });
    }

    @Override
    public void getHotTag() {
        Network.getRetrofit().create(ApiService.class)
                .getHotSearch()
                .compose(RxSchedulers.<BaseRspModel<BaseListModule<String>>>io_main(view))
                .subscribe(new ObserverImpl<BaseRspModel<BaseListModule<String>>>(view) {
                    @Override
                    public void onNext(BaseRspModel<BaseListModule<String>> module) {
                        super.onNext(module);
                        if (isSuccess(module))
                        {
                            view.getSuccess(10052,module.getData());
                        }else
                        {
                            view.showError(module.getMsg());
                        }
                    }
                });
    }

    @Override
    public void getCategory() {
        Network.getRetrofit().create(ApiService.class)
                .getCategory()
                .compose(RxSchedulers.<BaseRspModel<BaseListModule<TagModule>>>io_main(view))
                .subscribe(new ObserverImpl<BaseRspModel<BaseListModule<TagModule>>>(view) {
                    @Override
                    public void onNext(BaseRspModel<BaseListModule<TagModule>> module) {
                        super.onNext(module);
                        if (isSuccess(module))
                        {
                            view.getSuccess(10065,module.getData());
                        }else
                        {
                            view.showError(module.getMsg());
                        }
                    }
                });
    }

    @Override
    public void upFile( boolean isBack, File file) {
        view.showLoading();
        // The single file is wrapped in a list so the same key-building loop as
        // PublishPresenter.uploadFile applies; that loop therefore always runs exactly once.
        ArrayList<File> files = new ArrayList<>();
        files.add(file);
        MediaType  MEDIA_TYPE_JPEG  = MediaType.parse("image/jpeg;charset=utf-8");
        Map<String, RequestBody> params = new HashMap<>();
        for (int i = 0; i < files.size(); i++) {
            // With file front.jpg the only key is UploadFile0";filename="front.jpg, and the part
            // is labelled image/jpeg.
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
                        super.onNext(rspModel);
                        if (isSuccess(rspModel)) {
                            // Assumes the reply holds at least one UploadModule: only the first is
                            // used, and an empty list would make get(0) throw. isBack is copied
                            // onto it, so the single 10066 callback carries back the flag the
                            // caller passed in.
                            UploadModule uploadModule = rspModel.getData().get(0);
                            uploadModule.setIsBack(isBack);
                            view.getSuccess(10066,uploadModule);
                        } else {
                            view.showError(rspModel.getMsg());
                        }
                    }
                });
    }

    @Override
    public void beingExpert(String identifyFront, String identifyBack, String category) {
        view.showLoading();
        // The three strings go out in the order given; identifyFront and identifyBack are plain
        // strings here, not files.
        Network.getRetrofit()
                .create(ApiService.class)
                .beingExpert(identifyFront,identifyBack,category)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverImpl<BaseRspModel<Object>>(getView()) {
                    @Override
                    public void onNext(BaseRspModel<Object> rspModel) {
                        super.onNext(rspModel);
                        if (isSuccess(rspModel)) {
                            view.getSuccess(10067,rspModel);
                        } else {
                            view.showError(rspModel.getMsg());
                        }
                    }
                });
    }

    @Override
    public void replyTopic(String shareId, String commentId, String reply) {
        view.showLoading();
        // Mirrors PublishPresenter.replyTopic, including the success code 10074.
        Network.getRetrofit().create(ApiService.class)
                .replyTopic(shareId, commentId, reply)
                .compose(RxSchedulers.<BaseRspModel<Object>>io_main(view))
                .subscribe(new ObserverImpl<BaseRspModel<Object>>(view) {
                    @Override
                    public void onNext(BaseRspModel<Object> rspModel) {
                        super.onNext(rspModel);
                        if (isSuccess(rspModel)) {
                            view.getSuccess(10074,rspModel);
                        } else {
                            view.showError(rspModel.getMsg());
                        }
                    }
                });
    }

    @Override
    public void editReplyTopic(String commentId, String reply) {
        view.showLoading();
        // Mirrors PublishPresenter.editReplyTopic, including the success code 10075.
        Network.getRetrofit().create(ApiService.class)
                .editReplyTopic(commentId, reply)
                .compose(RxSchedulers.<BaseRspModel<Object>>io_main(view))
                .subscribe(new ObserverImpl<BaseRspModel<Object>>(view) {
                    @Override
                    public void onNext(BaseRspModel<Object> rspModel) {
                        super.onNext(rspModel);
                        if (isSuccess(rspModel)) {
                            view.getSuccess(10075,rspModel);
                        } else {
                            view.showError(rspModel.getMsg());
                        }
                    }
                });
    }

    @Override
    public void deleteHisSearch(int type) {
        view.showLoading();
        Network.getRetrofit().create(ApiService.class)
                .deleteHisSearch(type)
                .compose(RxSchedulers.<BaseRspModel<Object>>io_main(view))
                .subscribe(new ObserverImpl<BaseRspModel<Object>>(view) {
                    @Override
                    public void onNext(BaseRspModel<Object> rspModel) {
                        super.onNext(rspModel);
                        if (isSuccess(rspModel)) {
                            // The code 10076 marks a history deletion; type is passed through to
                            // the server unchanged.
                            view.getSuccess(10076,rspModel);
                        } else {
                            view.showError(rspModel.getMsg());
                        }
                    }
                });
    }

    @Override
    public void changeUserInfo(String oid,String changeNickName, String changeName, String changeBrand, String changeCompany,String changePosition, String changeEmail,  String newQqId,String newQqName,  String newWxId,String newWxName) {
        // The eleven strings are forwarded by position, so their order here must match
        // ApiService.changeUserInfo. No loading indicator is shown before this request.
        Network.getRetrofit()
                .create(ApiService.class)
                .changeUserInfo(oid, changeNickName, changeName, changeBrand, changeCompany,changePosition,changeEmail,  newQqId,newQqName,newWxId,newWxName)
                .compose(RxSchedulers.<BaseRspModel<Object>>io_main(view))
                .subscribe(new ObserverImpl<BaseRspModel<Object>>(view) {
                    @Override
                    public void onNext(BaseRspModel<Object> rspModel) {
                        super.onNext(rspModel);
                        if (isSuccess(rspModel)) {
                            view.getSuccess(10083, rspModel);

                            view.showError(rspModel.getMsg());
                        } else {
                            view.showError(rspModel.getMsg());
                        }
                    }
                });
    }


}
