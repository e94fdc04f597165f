/*
 * Contract whose presenter offers one request, getHomeTopBar, and whose view needs nothing beyond
 * the base BaseContract.View callbacks.
 */
package com.fennoto.sealove.presenter.home;

import com.fennoto.applib.base.BaseContract;

public interface HomeContract {

    interface Presenter extends BaseContract.Presenter {
        void getHomeTopBar();
    }

    interface View extends BaseContract.View<Presenter> {
    }
}
