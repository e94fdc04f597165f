package com.fennoto.sealove.ui.main;

import android.content.Intent;

import com.fennoto.applib.net.UserInfoManager;
import com.fennoto.sealove.R;
import com.fennoto.sealove.base.BcApplication;
import com.fennoto.sealove.base.MvpActivity;
import com.fennoto.sealove.presenter.splash.SplashContract;
import com.fennoto.sealove.presenter.splash.SplashPresenter;

/**
 * Launcher: a stored login is checked with the server first (a refused one is dropped by the
 * presenter), then the main tabs open; a guest goes straight on.
 */
public class SplashActivity extends MvpActivity<SplashContract.Presenter> implements SplashContract.View {

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected SplashContract.Presenter initPresenter() {
        return new SplashPresenter(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // With a stored login the presenter decides when checkEnd runs; a guest goes on at once.
        if (UserInfoManager.getInstance().isLogin()) {
            mPresenter.getUserInfo();
        } else {
            checkEnd();
        }
    }

    @Override
    public void checkEnd() {
        // Runs on every path into the main screen: guest, checked login, network failure and
        // error.
        BcApplication.weatherConnect();
        startActivity(new Intent(this, MainActivity.class));
        // Finished so that back from the main screen does not return here.
        finish();
    }

    /**
     * The check could not be made (no network or a broken reply): go on with the stored login.
     */
    @Override
    public void showNetUnavailable() {
        checkEnd();
    }

    @Override
    public void showError(String msg) {
        // An error still leads on, so the splash never stays open.
        super.showError(msg);
        checkEnd();
    }
}
