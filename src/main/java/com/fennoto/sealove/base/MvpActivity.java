package com.fennoto.sealove.base;

import android.view.View;

import com.fennoto.applib.base.BaseActivity;
import com.fennoto.applib.base.BaseApplication;
import com.fennoto.applib.base.BaseContract;
import com.fennoto.applib.component.PlaceHolderView;
import com.fennoto.applib.helper.SmartRefHelper;
import com.fennoto.applib.utils.DialogUtils;
import com.fennoto.sealove.broadcast.BroadcastManager;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public abstract class MvpActivity<Presenter extends BaseContract.Presenter>
        extends BaseActivity implements BaseContract.View<Presenter> {

    protected Presenter mPresenter;

    protected PlaceHolderView mPlaceHolderView;
    private QMUITipDialog mProgressDialog;
    private SmartRefHelper smartRefHelper;

    @Override
    protected void initBefore() {
        super.initBefore();
        initPresenter();
    }

    protected abstract Presenter initPresenter();

    @Override
    public void setPresenter(Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showError(String msg) {
        hideLoading();
        BaseApplication.showToast(msg);
        if (smartRefHelper != null) {
            smartRefHelper.reqDataSucc(0L);
        }
    }

    @Override
    public void showLoading() {
        if (mProgressDialog == null) {
            mProgressDialog = new QMUITipDialog.Builder(this)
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideLoading();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        DialogUtils.destroy();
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
        DialogUtils.showOutDataDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BroadcastManager.getInstance(MvpActivity.this).sendBroadcast("SEAl_EXIT");
            }
        });
    }
}
