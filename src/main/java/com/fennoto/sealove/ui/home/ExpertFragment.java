/*
 * Shows a paged, pull-to-refresh list of ranked experts. When opened from the home entry, it also
 * shows a slide-in category panel that filters the list. Refresh, load-more, search and category
 * picks all call the presenter's getExportList with the shared searchContent, page and catrgory
 * fields, so they reset or advance one page counter. List results come back through
 * showExportList, and the category list comes back through getSuccess. onFirstInit reads the entry
 * type from arguments that only newInstance sets. initEvent uses the categoryAdapter built in
 * initWidget, so initWidget must run first.
 */
package com.fennoto.sealove.ui.home;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoto.applib.component.RecyclerViewDivider;
import com.fennoto.applib.module.BaseListModule;
import com.fennoto.applib.utils.ScreenUtils;
import com.fennoto.sealove.R;
import com.fennoto.sealove.adapter.CategoryAdapter;
import com.fennoto.sealove.adapter.ExportRankAdapter;
import com.fennoto.sealove.base.MvpFragment;
import com.fennoto.sealove.module.CategoryModule;
import com.fennoto.sealove.module.ExportRankModule;
import com.fennoto.sealove.presenter.home.ExportContract;
import com.fennoto.sealove.presenter.home.ExportPresenter;
import com.fennoto.sealove.ui.enter.ExpertEnum;
import com.fennoto.sealove.util.ConvertUtil;
import com.fennoto.sealove.util.ViewSettingUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

/**
 * 专家
 */

public class ExpertFragment extends MvpFragment<ExportContract.Presenter> implements ExportContract.View {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.ll_category_list)
    LinearLayout ll_category_list;

    @BindView(R.id.recycle_category)
    RecyclerView recycle_category;

    @BindView(R.id.rl_expert_layout)
    RelativeLayout rl_expert_layout;

    @BindView(R.id.tv_limit_text)
    TextView tv_limit_text;


    @BindView(R.id.refresh_view)
    SwipeRefreshLayout refreshLayout;

    /**
     * Holds the expert rows. Its data is replaced when a response is for page 1 and appended to
     * for later pages.
     */
    private ExportRankAdapter adapter;

    private static final String KEY_ENTER = "key_enter";
    /**
     * The 1-based page of the latest request. showExportList reads it to choose between replace
     * and append, so it is always set before the request is sent.
     */
    private int page = 1;
    /**
     * The entry point, read from the arguments in onFirstInit. Only HOME shows the category bar
     * and loads categories.
     */
    private ExpertEnum type;

    /**
     * The current search text, empty at first. Refresh and load-more reuse it, so paging stays
     * inside the same query.
     */
    private String searchContent = "";
    /**
     * The id of the chosen category. The default "0" matches the "全部" row that setDataForCategory
     * puts first, so the first request and the preselected row agree.
     */
    private String catrgory = "0";
    private CategoryAdapter categoryAdapter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.layout_list_refresh;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(context, R.color.color_main_theme));
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new RecyclerViewDivider(context, LinearLayoutManager.VERTICAL, ConvertUtil.dip2px(0.5f), ContextCompat.getColor(context, R.color.color_ea)));
        adapter = new ExportRankAdapter();
        adapter.setEmptyView(ViewSettingUtils.getEmptyView(context));
        // Keeps the empty view hidden until the first response. showExportList turns it on, so a
        // list that has not loaded yet does not look empty.
        adapter.isUseEmpty(false);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1 and passes true as the refresh flag.
                // showExportList then replaces the rows and stops the spinner.
                page = 1;
                mPresenter.getExportList(searchContent, true, page, catrgory);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request, so the response sees a page above 1 and
                // is appended. For example, after page 1 loads, reaching the bottom requests page
                // 2.
                page++;
                mPresenter.getExportList(searchContent, false, page, catrgory);
            }
        }, recyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The callback hands over a raw BaseQuickAdapter, so the row has to be cast back
                // to ExportRankModule.
                ExportRankModule module = (ExportRankModule) adapter.getData().get(position);

                ExpertDetailActivity.show(context, module.getId());
            }
        });

        recycle_category.setLayoutManager(new LinearLayoutManager(context));
        categoryAdapter = new CategoryAdapter();
        recycle_category.setAdapter(categoryAdapter);

    }

    @Override
    protected void initEvent() {
        super.initEvent();

        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CategoryModule categoryModule = categoryAdapter.getData().get(position);
                // Tapping the category that is already selected skips the reload, but the panel
                // still closes below.
                if (!catrgory.equals(categoryModule.getId())) {
                    catrgory = categoryModule.getId();
                    // Going back to page 1 makes showExportList replace the current rows instead
                    // of appending the filtered results.
                    page = 1;
                    notifyCategoryList(position);
                    tv_limit_text.setText(categoryModule.getTitle());

                    mPresenter.getExportList(searchContent, false, page, catrgory);
                }
                closeCategory(ll_category_list);
            }
        });

    }

    /**
     * Sets the select flag on the row at position and clears it on every other row, then redraws.
     * Positions index categoryModules, the same list the category adapter shows.
     */
    private void notifyCategoryList(int position) {
        for (int i = 0; i < categoryModules.size(); i++) {
            categoryModules.get(i).setSelect(position == i);
            categoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onFirstInit() {
        super.onFirstInit();
        // getArguments only holds KEY_ENTER when the fragment was built by newInstance.
        type = (ExpertEnum) getArguments().getSerializable(KEY_ENTER);
        // The first page loads for every entry type, with an empty search and category "0".
        mPresenter.getExportList(searchContent, false, page, catrgory);
        if (type == ExpertEnum.HOME) {
            rl_expert_layout.setVisibility(View.VISIBLE);
            mPresenter.getCategoryList();
        }
    }

    /**
     * Passed to categoryAdapter through setNewData, so the select flags changed in
     * notifyCategoryList are what the adapter draws.
     */
    private ArrayList<CategoryModule> categoryModules = new ArrayList<>();

    @Override
    public void getSuccess(int type, Object model) {
        super.getSuccess(type, model);

        switch (type) {
            // This type code is sent to setDataForCategory, which casts the model to a
            // BaseListModule of CategoryModule.
            case 10061:
                setDataForCategory(model);
                break;
        }
    }


    private void setDataForCategory(Object model) {

        BaseListModule<CategoryModule> realData = (BaseListModule<CategoryModule>) model;
        // A preselected all-categories row with id "0" goes first, ahead of the received
        // categories. Position 0 therefore means no filter, which matches the default catrgory.
        categoryModules.add(new CategoryModule("0", "全部", true));
        categoryModules.addAll(realData.getList());
        categoryAdapter.setNewData(categoryModules);
    }

    @Override
    protected ExportContract.Presenter initPresenter() {
        return new ExportPresenter(this);
    }


    @Override
    public void showExportList(boolean isRefresh, BaseListModule<ExportRankModule> data) {
        adapter.isUseEmpty(true);
        // The page field, not isRefresh, decides replace or append. Search and category picks pass
        // false as the refresh flag, yet still replace the rows because they set page to 1.
        if (page == 1) {
            refreshLayout.setRefreshing(false);
            adapter.setNewData(data.getList());
        } else {
            adapter.addData(data.getList());
        }

        // hasMore(page) decides whether load-more stays available. loadMoreEnd marks the list as
        // finished, so no further page is requested.
        if (data.hasMore(page)) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void search(String content) {
        // A new search starts again at page 1 and keeps the current category filter.
        page = 1;
        searchContent = content;
        mPresenter.getExportList(searchContent, false, page, catrgory);
    }


    @OnClick(R.id.ll_open_list)
    public void openCategoryList(View view) {
        ll_category_list.setVisibility(View.VISIBLE);
        // The list starts one screen width to the right at half opacity, then slides to 0 and
        // fades in over 200 ms.
        recycle_category.setTranslationX(ScreenUtils.getScreenWidth(context));
        recycle_category.setAlpha(0.5f);
        recycle_category.animate().translationX(0)
                .alpha(1).setDuration(200).start();
    }

    @OnClick(R.id.ll_category_list)
    public void closeCategory(View view) {
        // Reverses the open animation and hides the overlay. The overlay itself is bound to this
        // method, so a tap outside the list also closes it.
        recycle_category.animate().translationX(ScreenUtils.getScreenWidth(context))
                .alpha(0.5f).setDuration(200).start();

        ll_category_list.setVisibility(View.GONE);
    }

    /**
     * Stores type under KEY_ENTER, which is the key onFirstInit reads back.
     */
    public static ExpertFragment newInstance(ExpertEnum type) {
        ExpertFragment fragment = new ExpertFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_ENTER, type);
        fragment.setArguments(bundle);
        return fragment;
    }
}
