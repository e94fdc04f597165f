package com.fennoto.applib.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennoto.applib.component.PlaceHolderView;
import com.fennoto.applib.helper.SmartRefHelper;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every tab and list fragment. The root view is inflated, bound and passed to
 * initWidget(root) once and reused when the view is created again; the first onViewCreated then
 * runs initData(), initEvent() and onFirstInit().
 */
public abstract class BaseFragment extends Fragment {

    protected Context context;
    protected PlaceHolderView mPlaceHolderView;
    protected SmartRefHelper smartRefHelper;
    private View mRoot;
    private Unbinder unbinder;
    /**
     * Kept with the fragment instance across view recreation, so the setup in onViewCreated runs
     * once per instance.
     */
    private boolean isFirstInit = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from onCreate to onDestroy, so events also arrive while the fragment has no
        // view.
        if (enableEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept after onDestroyView, so initWidget and binding run once and view state
        // survives. A reused root may still hang in its old container and is detached there first,
        // since a view has only one parent.
        if (mRoot == null) {
            mRoot = inflater.inflate(getContentLayoutId(), container, false);
            initWidget(mRoot);
        } else if (mRoot.getParent() != null) {
            ((ViewGroup) mRoot.getParent()).removeView(mRoot);
        }
        return mRoot;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isFirstInit) {
            isFirstInit = false;
            initData();
            initEvent();
            onFirstInit();
        }
    }

    protected abstract int getContentLayoutId();

    protected void initWidget(View root) {
        unbinder = ButterKnife.bind(this, root);
    }

    protected void initData() {
    }

    protected void initEvent() {
    }

    /**
     * Runs once, after the first initData() and initEvent().
     */
    protected void onFirstInit() {
    }

    /**
     * Fragments with @Subscribe methods return true.
     */
    protected boolean enableEventBus() {
        return false;
    }

    /**
     * Re-queries the list with the given text; list fragments hosted by the search screen override it.
     */
    public void search(String content) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (enableEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        // null if no view was ever created or an initWidget override skipped super.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
