/*
 * Lists forwards for the item whose id is passed through newInstance, loading them with
 * DetailPresenter.getShareList. initData sends a single request for page 1, and the result returns
 * through getSuccess and is appended to the adapter. Pull-to-refresh is disabled, and no load-more
 * listener is set, so no request follows the first one.
 */
package com.fennoto.sealove.ui.home;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.fennoto.applib.module.BaseListModule;
import com.fennoto.sealove.R;
import com.fennoto.sealove.adapter.ForwardAdapter;
import com.fennoto.sealove.base.MvpFragment;
import com.fennoto.sealove.module.ForwardModule;
import com.fennoto.sealove.presenter.detail.DetailContract;
import com.fennoto.sealove.presenter.detail.DetailPresenter;
import com.fennoto.sealove.util.ViewSettingUtils;

import java.util.ArrayList;

/**
 * 转发
 */

public class ForwardFragment extends MvpFragment<DetailContract.Presenter> implements DetailContract.View {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refresh_view)
    SwipeRefreshLayout refreshView;

    private ForwardAdapter adapter;
    private static final String KEY_DATA = "id";
    private static final String KEY_ENTER = "key_enter";
    /**
     * Never changed in this class, so every request and the hasMore check use page 1.
     */
    private int page = 1;

    @Override
    protected int getContentLayoutId() {
        return R.layout.layout_list_refresh;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Pull-to-refresh is turned off, and no refresh listener is set.
        refreshView.setEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ForwardAdapter();
        adapter.setEmptyView(ViewSettingUtils.getEmptyView(context));
        // Keeps the empty view hidden until the response arrives in setDataForList.
        adapter.isUseEmpty(false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // Reads the id that newInstance stored under KEY_DATA.
        String id = getArguments().getString(KEY_DATA);
        mPresenter.getShareList(id, page);
    }

    public static ForwardFragment newInstance(String id) {
        ForwardFragment fragment = new ForwardFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_DATA, id);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void getSuccess(int type, Object model) {
        super.getSuccess(type, model);
        switch (type) {
            // This code carries the forward list, which is cast to a BaseListModule of
            // ForwardModule.
            case 10057:
                setDataForList(model);
                break;
        }
    }

    private void setDataForList(Object model) {
        adapter.isUseEmpty(true);
        BaseListModule<ForwardModule> listModule = (BaseListModule<ForwardModule>) model;
        ArrayList<ForwardModule> list = listModule.getList();
        // Each response is appended to any rows already shown.
        adapter.addData(list);

        // hasMore with page 1 tells whether anything exists past the first page, which sets the
        // footer to complete or to ended.
        if (listModule.hasMore(page)) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    protected DetailContract.Presenter initPresenter() {
        return new DetailPresenter(this);
    }
}
