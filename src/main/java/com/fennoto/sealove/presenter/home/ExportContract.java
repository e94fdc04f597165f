/*
 * MVP contract that pairs a presenter requesting paged ExportRankModule lists and categories with
 * a view that receives each page together with the caller's refresh flag.
 */
package com.fennoto.sealove.presenter.home;

import com.fennoto.applib.base.BaseContract;
import com.fennoto.applib.module.BaseListModule;
import com.fennoto.sealove.module.ExportRankModule;
import com.fennoto.sealove.ui.enter.RankEnum;

public interface ExportContract {
    interface Presenter extends BaseContract.Presenter
    {
        /**
         * The page number, search text and category are forwarded to the server as given.
         */
        void getExportList(String search,boolean isRefresh,int page,String category);

        void getRankList(String search, boolean isRefresh, int currPage, RankEnum type);

        void getCategoryList();

    }

    interface View extends BaseContract.View<Presenter>
    {
        void showExportList(boolean isRefresh, BaseListModule<ExportRankModule> module);

    }
}
