/*
 * Declares a follow-list screen: the presenter loads a paged follow list by kind and user, and
 * toggles following for a uid.
 */
package com.fennoto.sealove.presenter.follow;

import com.fennoto.applib.base.BaseContract;
import com.fennoto.sealove.ui.enter.FollowEnum;

public interface FollowContract {
    interface View extends BaseContract.View<Presenter> {
    }

    interface Presenter extends BaseContract.Presenter {
        void getFollowList(String userId, boolean isRefresh, int page, FollowEnum type);

        void cancelOrAbout(String uid);
    }
}
