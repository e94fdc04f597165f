package com.fennoto.sealove.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.fennoto.applib.base.BaseApplication;
import com.fennoto.applib.base.BaseContract;
import com.fennoto.applib.base.BaseFragment;
import com.fennoto.applib.utils.DialogUtils;
import com.fennoto.sealove.R;
import com.fennoto.sealove.broadcast.BroadcastManager;
import com.jakewharton.rxbinding2.view.RxView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public abstract class MvpFragment<Presenter extends BaseContract.Presenter>
        extends BaseFragment implements BaseContract.View<Presenter> {

    protected Presenter mPresenter;

    private QMUITipDialog mProgressDialog;

    protected abstract Presenter initPresenter();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initPresenter();
    }

    @Override
    public void setPresenter(Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showError(String msg) {
        BaseApplication.showToast(msg);
        hideLoading();
        if (smartRefHelper != null) {
            smartRefHelper.reqDataSucc(0L);
        }
    }

    @Override
    public void showLoading() {
        if (mProgressDialog == null) {
            mProgressDialog = new QMUITipDialog.Builder(context)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord("正在加载")
                    .create();
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.show();
        } else if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void showNetError() {
        if (mPlaceHolderView != null) {
            mPlaceHolderView.setEmptyText(R.string.network_unavailable);
            mPlaceHolderView.triggerEmpty();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideLoading();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        DialogUtils.destroy();
    }

    protected Observable<Object> click(View mView) {
        return throttleFirst(RxView.clicks(mView));
    }

    protected <T> Observable<T> throttleFirst(Observable<T> mObservable) {
        return mObservable.throttleFirst(1000, TimeUnit.MILLISECONDS);
    }

    @Override
    public void showNetUnavailable() {
        if (mPlaceHolderView != null) {
            mPlaceHolderView.triggerNetError();
        }
        if (smartRefHelper != null) {
            smartRefHelper.reqDataSucc(0L);
        }
    }

    @Override
    public void getSuccess(int type, Object model) {

    }

    @Override
    public void onConnectionConflict() {
        DialogUtils.showOutDataDialog((Activity) context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BroadcastManager.getInstance(context).sendBroadcast("SEAl_EXIT");
            }
        });
    }
}
