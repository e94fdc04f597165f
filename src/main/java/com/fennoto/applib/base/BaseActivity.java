package com.fennoto.applib.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.fennoto.applib.managere.AppManager;
import com.fennoto.applib.module.EntranceEnum;
import com.fennoto.applib.net.UserInfoManager;
import com.gyf.barlibrary.ImmersionBar;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every screen. onCreate runs: setContentView(getContentLayoutId()), ButterKnife binding,
 * initBefore(), EventBus registration (when isBindEventBusHere()), initStatusBar(), initWidget(),
 * initData(), initEvent().
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Status bar builder made by initStatusBar(); subclasses add their settings and call init().
     */
    protected ImmersionBar immersionBar;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity at the end of onDestroy.
        AppManager.getAppManager().addActivity(this);
        setContentView(getContentLayoutId());
        // Binding needs the views of the content layout, so it must follow setContentView.
        unbinder = ButterKnife.bind(this);
        initBefore();
        if (isBindEventBusHere()) {
            // Registration comes after binding, so a sticky event delivered during register finds
            // the views bound.
            EventBus.getDefault().register(this);
        }
        initStatusBar();
        initWidget();
        initData();
        initEvent();
    }

    protected abstract int getContentLayoutId();

    protected void initBefore() {
    }

    /**
     * An override that skips super leaves immersionBar null; onDestroy allows for that.
     */
    public void initStatusBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.init();
    }

    protected void initWidget() {
    }

    protected void initData() {
    }

    protected void initEvent() {
    }

    /**
     * Screens with @Subscribe methods return true; registering a class without any throws.
     */
    protected boolean isBindEventBusHere() {
        return false;
    }

    protected boolean isLogin() {
        return UserInfoManager.getInstance().isLogin();
    }

    /**
     * Opens the reply panel for topicId/commentId; screens hosting the emoji bar override it.
     */
    public void showReplay(String topicId, String commentId, EntranceEnum entrance, String oldContent) {
    }

    /**
     * Send button of the emoji bar.
     */
    public void reply(String content) {
    }

    /**
     * Enlarge button of the emoji bar: continue in the full editor.
     */
    public void enlarge() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isBindEventBusHere must return the same value here as in onCreate, or unregister does
        // not match register.
        if (isBindEventBusHere()) {
            EventBus.getDefault().unregister(this);
        }
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        // unbinder is always set in onCreate.
        unbinder.unbind();
        AppManager.getAppManager().removeActivity(this);
    }
}
