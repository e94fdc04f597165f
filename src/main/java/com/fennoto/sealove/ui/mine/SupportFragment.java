/*
 * Shows a paged, pull-to-refresh list of support items loaded through
 * SysMesPresenter.getSupportList. Results return in getSuccess under type 10070, and
 * setDataForList either replaces the list or appends to it. The page field is shared state: the
 * load-more and refresh listeners set it before each request, and setDataForList reads it to
 * decide replace or append. Tapping an item opens a post screen for types 1 and 2, or a web page
 * for type 3, unless the item is flagged deleted. initEvent attaches listeners to the adapter that
 * initWidget creates, so initWidget must run first or adapter is null.
 */
package com.fennoto.sealove.ui.mine;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.fennoto.applib.module.BaseListModule;
import com.fennoto.applib.net.UserInfoManager;
import com.fennoto.sealove.R;
import com.fennoto.sealove.adapter.SupportAdapter;
import com.fennoto.sealove.base.MvpFragment;
import com.fennoto.sealove.h5.WebViewActivity;
import com.fennoto.sealove.module.SupportModule;
import com.fennoto.sealove.presenter.message.SysMesContract;
import com.fennoto.sealove.presenter.message.SysMesPresenter;
import com.fennoto.sealove.ui.home.TopicDetailActivity;
import com.fennoto.sealove.util.ToastUtil;
import com.fennoto.sealove.util.ViewSettingUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

public class SupportFragment extends MvpFragment<SysMesContract.Presenter> implements SysMesContract.View {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_view)
    SwipeRefreshLayout refreshView;

    /**
     * One-based page number of the most recent request. It stays shared between the listeners and
     * setDataForList, which reads it when a response arrives.
     */
    private int page = 1;
    private SupportAdapter adapter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.layout_list_refresh;
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request so that setDataForList sees a page above
                // 1 and appends. For example, the second load-more call asks for page 3.
                page++;
                mPresenter.getSupportList(page);
            }
        }, recyclerView);

        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the next response replace the list and stop the refresh
                // spinner.
                page = 1;
                mPresenter.getSupportList(page);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast holds only while every item in the adapter is a SupportModule, which
                // setDataForList ensures.
                SupportModule module = (SupportModule) adapter.getData().get(position);
                toDetail(module);
            }
        });
    }


    private void toDetail(SupportModule module) {
        int type = module.getType();
        /** 类型 1、2 帖子，3 资讯*/
        switch (type) {
            case 1:
            case 2:
                // An isDel of 1 only shows a toast. Any other value opens the post by its redirect
                // id.
                if (module.getIsDel() == 1) {
                    ToastUtil.show("帖子已删除");
                } else {
                    TopicDetailActivity.show(context, null, module.getRedirectId());
                }
                break;
            case 3:
                if (module.getIsDel() == 1) {
                    ToastUtil.show("咨询已删除");
                } else {
                    // The current login token and the redirect id go into the page URL. A null
                    // token is formatted as the text "null".
                    String token = UserInfoManager.getInstance().getToken();
                    String url = String.format("https://www.portal.example/m/informationDetails.html?" +
                            "id=%s&hqzy_token=%s&isApp=true", module.getRedirectId(), token);
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("key_title", "资讯详情");
                    intent.putExtra("key_url", url);
                    // The redirect id is also passed under "key_collect" for the web screen's own
                    // use.
                    intent.putExtra("key_collect", module.getRedirectId());
                    startActivity(intent);
                }
                break;
        }

    }


    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        refreshView.setEnabled(true);
        refreshView.setColorSchemeColors(ContextCompat.getColor(context, R.color.color_main_theme));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SupportAdapter();
        adapter.setEmptyView(ViewSettingUtils.getEmptyView(context));
        // The empty view stays off until the first response arrives, so it does not appear while
        // the first page is still loading. setDataForList turns it on.
        adapter.isUseEmpty(false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected SysMesContract.Presenter initPresenter() {
        return new SysMesPresenter(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // First load always starts from page 1, the field's initial value.
        mPresenter.getSupportList(page);
    }

    @Override
    public void getSuccess(int type, Object o) {
        super.getSuccess(type, o);
        switch (type) {
            // 10070 is the result type for the support list. Other types are only handled by the
            // superclass.
            case 10070:
                setDataForList(o);
                break;
        }
    }


    /**
     * Handles one page of results, deciding by the current page value whether to replace the list
     * or append to it.
     */
    private void setDataForList(Object o) {
        adapter.isUseEmpty(true);
        BaseListModule<SupportModule> data = (BaseListModule<SupportModule>) o;
        ArrayList<SupportModule> list = data.getList();
        // Page 1 comes from the first load or a refresh, so the data is replaced and the spinner
        // is stopped. Later pages are appended below the loaded items.
        if (page == 1) {
            adapter.setNewData(list);
            refreshView.setRefreshing(false);
        } else {
            adapter.addData(list);
        }
        // hasMore decides the footer state. loadMoreComplete keeps load-more active for the next
        // page, while loadMoreEnd marks the list finished.
        if (data.hasMore(page)) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

}
