/*
 * Contract for submitting a report on a target, with a view callback that takes no data.
 */
package com.fennoto.sealove.presenter.home;

import com.fennoto.applib.base.BaseContract;

public interface ReportContract {
    interface Presenter extends BaseContract.Presenter
    {
        void report(String targetId, int type, String reason);
    }

    interface View extends BaseContract.View<Presenter>
    {
        void reportSuccess();
    }
}
