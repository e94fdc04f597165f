/*
 * Shows a paged, searchable list of ExportRankModule items of one RankEnum kind, taken from the
 * arguments set by newInstance. onFirstInit loads the first page. Pull-to-refresh and search reset
 * page to 1 and replace the list, while load-more advances page and appends. The presenter answers
 * in showExportList, which also tells the adapter whether more pages remain. Tapping an item opens
 * WebViewActivity on a detail page built from the item id and the user token.
 */
package com.fennoto.sealove.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.fennoto.applib.module.BaseListModule;
import com.fennoto.applib.net.UserInfoManager;
import com.fennoto.sealove.R;
import com.fennoto.sealove.adapter.RankAdapter;
import com.fennoto.sealove.base.MvpFragment;
import com.fennoto.sealove.h5.WebViewActivity;
import com.fennoto.sealove.module.ExportRankModule;
import com.fennoto.sealove.presenter.home.ExportContract;
import com.fennoto.sealove.presenter.home.ExportPresenter;
import com.fennoto.sealove.ui.enter.RankEnum;
import com.fennoto.sealove.util.ViewSettingUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class RankFragment extends MvpFragment<ExportContract.Presenter> implements ExportContract.View {


    private RankEnum type;
    /**
     * One-based number of the page last requested. Refresh, load-more and search all share it, so
     * hasMore in showExportList checks the latest request.
     */
    private int page = 1;
    private RankAdapter adapter;

    @BindView(R.id.refresh_view)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private static final String KEY_TYPE = "type";
    /**
     * Null until search runs, and passed unchanged to every request, including refresh and
     * load-more.
     */
    private String searchContent;

    @Override
    protected int getContentLayoutId() {
        return R.layout.layout_list_refresh;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        adapter = new RankAdapter();
        adapter.setEmptyView(ViewSettingUtils.getEmptyView(context));
        // The empty view stays off until the first response, so an empty view is not shown while
        // the first page loads.
        adapter.isUseEmpty(false);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(context, R.color.color_main_theme));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page is reset before the request, so the response replaces the list from page 1.
                page = 1;
                mPresenter.getRankList(searchContent, true, page, type);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Page advances before the request, and the response is appended.
                page += 1;
                mPresenter.getRankList(searchContent, false, page, type);
            }
        }, recyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ExportRankModule module = (ExportRankModule) adapter.getData().get(position);
                toRankDetailPage(module);
            }
        });
    }

    private void toRankDetailPage(ExportRankModule module) {
        String h5_token = UserInfoManager.getInstance().getToken();

        String id = module.getId();
        // For Mine_COLLECT items the news id is used instead of the item id, both in the URL and
        // as key_collect.
        if (type == RankEnum.Mine_COLLECT) {
            id = module.getNewsId();
        }

        // The chosen id and the current user token are formatted into the query string of the
        // detail page.
        String url = String.format("https://www.portal.example/hqzy_m/informationDetails.html?id=%s&hqzy_token=%s&isApp=true",
                id, h5_token);

        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("key_title", "资讯详情");
        intent.putExtra("key_url", url);
        intent.putExtra("key_collect", id);
        startActivity(intent);
    }

    @Override
    protected void onFirstInit() {
        super.onFirstInit();
        // The arguments must come from newInstance. getArguments returns null for a fragment
        // created without them.
        type = (RankEnum) getArguments().getSerializable(KEY_TYPE);
        mPresenter.getRankList(searchContent, false, page, type);
    }

    @Override
    protected ExportContract.Presenter initPresenter() {
        return new ExportPresenter(this);
    }

    @Override
    public void showExportList(boolean isRefresh, BaseListModule<ExportRankModule> data) {
        // From the first response on, an empty result shows the empty view.
        adapter.isUseEmpty(true);
        if(isRefresh){
            refreshLayout.setRefreshing(false);
            adapter.setNewData(data.getList());
        }else{
            adapter.addData(data.getList());
        }

        // hasMore is asked about the page just requested. loadMoreEnd marks the end so the adapter
        // stops asking for more pages.
        if(data.hasMore(page)){
            adapter.loadMoreComplete();
        }else{
            adapter.loadMoreEnd();
        }
    }


    /**
     * Stores the RankEnum in the arguments, where onFirstInit reads it back.
     */
    public static RankFragment newInstance(RankEnum type) {
        RankFragment rankFragment = new RankFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_TYPE, type);
        rankFragment.setArguments(bundle);
        return rankFragment;
    }

    @Override
    public void search(String content) {
        page = 1;
        searchContent = content;
        // isRefresh, so the results replace the list
        mPresenter.getRankList(searchContent, true, page, type);
    }
}
