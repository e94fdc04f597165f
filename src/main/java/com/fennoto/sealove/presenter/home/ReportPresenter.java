/*
 * Implements ReportContract with one Retrofit request scheduled through
 * RxSchedulers.io_main(view). Loading is shown before the call. A successful reply triggers
 * reportSuccess with no payload; any other reply shows the server message.
 */
package com.fennoto.sealove.presenter.home;

import com.fennoto.applib.base.BasePresenter;
import com.fennoto.applib.module.BaseRspModel;
import com.fennoto.applib.net.Network;
import com.fennoto.applib.net.ObserverImpl;
import com.fennoto.applib.net.RxSchedulers;
import com.fennoto.sealove.base.ApiService;

public class ReportPresenter extends BasePresenter<ReportContract.View> implements ReportContract.Presenter{

    private ReportContract.View view;

    public ReportPresenter(ReportContract.View view) {
        super(view);
        this.view = getView();
    }

    @Override
    public void report(String targetId, int type, String reason) {
        view.showLoading();
        // The int type is sent as its decimal string, so type 2 goes out as "2"; targetId and
        // reason pass through unchanged.
        Network.getRetrofit().create(ApiService.class)
                .report(targetId, String.valueOf(type), reason)
                .compose(RxSchedulers.<BaseRspModel<Object>>io_main(view))
                .subscribe(new ObserverImpl<BaseRspModel<Object>>(view) {
                    @Override
                    public void onNext(BaseRspModel<Object> rspModel) {
                        super.onNext(rspModel);
                        if (isSuccess(rspModel)) {
                            view.reportSuccess();
                        } else {
                            view.showError(rspModel.getMsg());
                        }
                    }
                });
    }
}
