/*
 * Implements ExportContract by issuing Retrofit calls on the io scheduler and handling each reply
 * on the Android main thread. Both list methods show loading, request a fixed page size of 15,
 * then hide loading. On success they hand the page to showExportList with the caller's isRefresh
 * unchanged; on failure they pass the server message to showError. Category results go through the
 * view's shared getSuccess callback instead, tagged with a numeric code.
 */
package com.fennoto.sealove.presenter.home;

import com.fennoto.applib.base.BasePresenter;
import com.fennoto.applib.module.BaseListModule;
import com.fennoto.applib.module.BaseRspModel;
import com.fennoto.applib.net.Network;
import com.fennoto.applib.net.ObserverImpl;
import com.fennoto.sealove.base.ApiService;
import com.fennoto.sealove.module.CategoryModule;
import com.fennoto.sealove.module.ExportRankModule;
import com.fennoto.sealove.ui.enter.RankEnum;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ExportPresenter extends BasePresenter<ExportContract.View> implements ExportContract.Presenter{

    /**
     * Read once from getView() in the constructor; every response callback below writes to this
     * reference.
     */
    private final ExportContract.View view;

    public ExportPresenter(ExportContract.View view){
        super(view);
        this.view = getView();

    }

    @Override
    public void getExportList(String search,final boolean isRefresh, int page,String category) {
        view.showLoading();
        // Page size and page go out as strings, so page 3 sends "15" and "3" alongside search and
        // category.
        Network.getRetrofit()
                .create(ApiService.class)
                .getExportList(search, String.valueOf(15), String.valueOf(page), category)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverImpl<BaseRspModel<BaseListModule<ExportRankModule>>>(view) {
                    @Override
                    public void onNext(BaseRspModel<BaseListModule<ExportRankModule>> rspModel) {
                        view.hideLoading();
                        // Only successful responses reach showExportList; any other response shows
                        // its server message instead.
                        if (isSuccess(rspModel)) {
                            view.showExportList( isRefresh,rspModel.getData());
                        } else {
                            view.showError(rspModel.getMsg());
                        }
                    }
                });
    }

    @Override
    public void getRankList(String search,final boolean isRefresh, int page, RankEnum type) {
        view.showLoading();

        // Default endpoint path; only RankEnum.Mine_COLLECT replaces it, so every other type loads
        // the same "news/list" path.
        String url = "news/list";
        if (type == RankEnum.Mine_COLLECT)
        {
            url="member/collect_news";
            // The collection branch goes through getConsultationList, which also receives the
            // search text and the chosen path.
            Network.getRetrofit()
                    .create(ApiService.class)
                    .getConsultationList(search,url,String.valueOf(15), String.valueOf(page))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ObserverImpl<BaseRspModel<BaseListModule<ExportRankModule>>>(view) {
                        @Override
                        public void onNext(BaseRspModel<BaseListModule<ExportRankModule>> rspModel) {
                            view.hideLoading();
                            if (isSuccess(rspModel)) {
                                view.showExportList( isRefresh,rspModel.getData());
                            } else {
                                view.showError(rspModel.getMsg());
                            }
                        }
                    });
        }
        else {
            // This branch sends only the path, page size and page; search and type are not
            // forwarded.
            Network.getRetrofit()
                    .create(ApiService.class)
                    .getRankList(url, String.valueOf(15), String.valueOf(page))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ObserverImpl<BaseRspModel<BaseListModule<ExportRankModule>>>(view) {
                        @Override
                        public void onNext(BaseRspModel<BaseListModule<ExportRankModule>> rspModel) {
                            view.hideLoading();
                            if (isSuccess(rspModel)) {
                                view.showExportList( isRefresh,rspModel.getData());
                            } else {
                                view.showError(rspModel.getMsg());
                            }
                        }
                    });
        }


    }

    @Override
    public void getCategoryList() {
        // Unlike the list methods, this call does not show loading first and is not paged.
        Network.getRetrofit().create(ApiService.class)
                .getCategoryList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverImpl<BaseRspModel<BaseListModule<CategoryModule>>>(view) {
                    @Override
                    public void onNext(BaseRspModel<BaseListModule<CategoryModule>> model) {
                        view.hideLoading();
                        if (isSuccess(model)) {
                            // Categories are delivered through the view's shared getSuccess under
                            // code 10061, which sets them apart from other results that use the
                            // same callback.
                            view.getSuccess(10061,model.getData());
                        } else {
                            view.showError(model.getMsg());
                        }
                    }
                });
    }
}
