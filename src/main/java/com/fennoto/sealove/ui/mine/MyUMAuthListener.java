/*
 * Receives the result of a third-party authorization and turns a success into either a
 * caller-supplied callback or a third-party login through the presenter. The presenter, caller
 * type and view are fixed at construction. If setAuthCallBack is called before completion, the
 * callback takes over the success path. Errors and cancellation only show a toast.
 */
package com.fennoto.sealove.ui.mine;

import android.util.Log;

import com.fennoto.applib.base.BaseContract;
import com.fennoto.sealove.presenter.login.LoginRegisterPresenter;
import com.fennoto.sealove.util.ToastUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class MyUMAuthListener implements UMAuthListener {
    /**
     * These are the caller-side type codes passed to the constructor; they differ from the codes
     * sent to thirdLogin below.
     */
    public static int TYPE_WEIXIN = 2;
    public static int TYPE_QQ = 3;
    public LoginRegisterPresenter mPresenter;
    private int thirdType;
    private BaseContract.View view;
    String TAG = "shc";

    public MyUMAuthListener(LoginRegisterPresenter mPresenter, int type, BaseContract.View view) {
        thirdType = type;
        this.mPresenter = mPresenter;
        this.view = view;
    }


    @Override
    public void onStart(SHARE_MEDIA platform) {
        Log.d(TAG, "onStart: ");
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        // Loading is hidden before data is inspected, so it is dismissed for both null and
        // non-null results.
        view.hideLoading();
        Log.d(TAG, "onComplete: ");
        if (data != null) {
            // The union id is passed on as openId; either value is null if the map lacks that key.
            String openId = data.get("unionid");
            String name = data.get("name");

            // When a callback is set, the presenter is not called at all.
            if (authCallBack != null) {
                authCallBack.callBack(name, openId, thirdType);

            } else {
                // Codes are remapped: a listener built with TYPE_QQ (3) sends 2, one built with
                // TYPE_WEIXIN (2) sends 1, and any other type does nothing.
                if (thirdType == TYPE_QQ) {
                    mPresenter.thirdLogin(2, openId, name);
                } else if (thirdType == TYPE_WEIXIN) {
                    mPresenter.thirdLogin(1, openId, name);
                }
            }
        } else {
            ToastUtil.show("未知错误");
        }
    }

    private AuthCallBack authCallBack;

    public void setAuthCallBack(AuthCallBack authCallBack) {
        this.authCallBack = authCallBack;
    }

    public interface AuthCallBack {
        void callBack(String name, String openId, int type);
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        ToastUtil.show(t.getMessage());
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        ToastUtil.show("已取消");
    }

}
