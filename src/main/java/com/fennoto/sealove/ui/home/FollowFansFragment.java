/*
 * Shows a paged, pull-to-refresh list of follow or fan entries for a FollowEnum type and an
 * optional user id, and lets the user toggle following on a row. List requests go through
 * getFollowList with a shared page counter. Responses return through getSuccess: one code fills
 * the list, and another updates the row at clickPosition after a toggle. Row clicks open
 * ExpertDetailActivity, and the id field used depends on type. Child clicks require login and
 * otherwise open LoginActivity. onFirstInit reads type and userId from arguments that only
 * newInstance sets.
 */
package com.fennoto.sealove.ui.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.fennoto.applib.component.RecyclerViewDivider;
import com.fennoto.applib.module.BaseListModule;
import com.fennoto.applib.net.UserInfoManager;
import com.fennoto.sealove.R;
import com.fennoto.sealove.adapter.FollowFansAdapter;
import com.fennoto.sealove.base.MvpFragment;
import com.fennoto.sealove.module.AddFriendModule;
import com.fennoto.sealove.module.FollowModule;
import com.fennoto.sealove.presenter.follow.FollowContract;
import com.fennoto.sealove.presenter.follow.FollowPresenter;
import com.fennoto.sealove.ui.enter.FollowEnum;
import com.fennoto.sealove.ui.mine.LoginActivity;
import com.fennoto.sealove.util.ConvertUtil;
import com.fennoto.sealove.util.ViewSettingUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

/**
 * 关注粉丝
 */

public class FollowFansFragment extends MvpFragment<FollowContract.Presenter> implements FollowContract.View {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refresh_view)
    SwipeRefreshLayout refreshLayout;

    private FollowFansAdapter adapter;
    /**
     * The list kind. It decides which FollowModule id field the row and child click handlers use.
     */
    private FollowEnum type;
    /**
     * The 1-based page of the latest request. setDataForList reads it to choose between replacing
     * and appending rows.
     */
    private int page = 1;
    public static final String KEY_TYPE = "type";
    private static final String KEY_USER_ID = "userId";

    @Override
    protected int getContentLayoutId() {
        return R.layout.layout_list_refresh;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new RecyclerViewDivider(context, LinearLayoutManager.VERTICAL, ConvertUtil.dip2px(0.5f), ContextCompat.getColor(context, R.color.color_ea)));
        adapter = new FollowFansAdapter();
        adapter.setEmptyView(ViewSettingUtils.getEmptyView(context));
        // Keeps the empty view hidden until the first list response turns it on in setDataForList.
        adapter.isUseEmpty(false);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(context, R.color.color_main_theme));
        recyclerView.setAdapter(adapter);
        DefaultItemAnimator animator = (DefaultItemAnimator) recyclerView.getItemAnimator();
        // The cast assumes the default item animator. Turning off change animations lets the
        // redraw in changeItemData update rows without the cross-fade.
        animator.setSupportsChangeAnimations(false);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request, so setDataForList appends the response.
                page++;
                mPresenter.getFollowList(userId, false, page, type);
            }
        }, recyclerView);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, so the response replaces the rows and stops the
                // spinner.
                page = 1;
                mPresenter.getFollowList(userId, true, page, type);
            }
        });
    }

    private boolean isLogin() {
        return UserInfoManager.getInstance().isLogin();

    }

    @Override
    protected void initEvent() {
        super.initEvent();

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A follow toggle is only sent when logged in. Otherwise the login screen opens.
                if (isLogin()) {
                    FollowModule module = (FollowModule) adapter.getData().get(position);
                    // Remembered so that changeItemData knows which row to update when the toggle
                    // result arrives.
                    clickPosition = position;
                    // The follow lists, meaning the three FOLLOW_ types and their _USER forms,
                    // toggle by accountId. Every other type, such as FOLLOW_FANS, uses uid.
                    if (type == FollowEnum.FOLLOW_ALL || type == FollowEnum.FOLLOW_EXPERT || type == FollowEnum.FOLLOW_MEMBER
                            || type == FollowEnum.FOLLOW_ALL_USER || type == FollowEnum.FOLLOW_EXPERT_USER || type == FollowEnum.FOLLOW_MEMBER_USER) {
                        mPresenter.cancelOrAbout(module.getAccountId());
                    } else
                        mPresenter.cancelOrAbout(module.getUid());
                } else {
                    LoginActivity.show(context);
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


                FollowModule module = (FollowModule) adapter.getData().get(position);
                // FOLLOW_FANS and the three _USER types open the detail screen by userid. The
                // remaining types use uid.
                if (type == FollowEnum.FOLLOW_FANS || type == FollowEnum.FOLLOW_ALL_USER
                        || type == FollowEnum.FOLLOW_EXPERT_USER || type == FollowEnum.FOLLOW_MEMBER_USER) {
                    ExpertDetailActivity.show(context, module.getUserid());
                } else
                    ExpertDetailActivity.show(context, module.getUid());

            }
        });
    }

    /**
     * Null when the fragment was made by the one-argument newInstance. It is passed as-is to every
     * getFollowList call.
     */
    private String userId;

    @Override
    protected void onFirstInit() {
        super.onFirstInit();
        type = (FollowEnum) getArguments().getSerializable(KEY_TYPE);
        userId = getArguments().getString(KEY_USER_ID);
        mPresenter.getFollowList(userId, false, page, type);
    }

    public static Fragment newInstance(FollowEnum type) {
        FollowFansFragment followFansFragment = new FollowFansFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_TYPE, type);
        followFansFragment.setArguments(bundle);
        return followFansFragment;
    }

    public static Fragment newInstance(FollowEnum type, String userId) {
        FollowFansFragment followFansFragment = new FollowFansFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_TYPE, type);
        bundle.putSerializable(KEY_USER_ID, userId);
        followFansFragment.setArguments(bundle);
        return followFansFragment;
    }

    @Override
    public void getSuccess(int type, Object model) {
        super.getSuccess(type, model);

        switch (type) {
            // This code carries a page of follow entries.
            case 10050:
                setDataForList(model);
                break;
            // This code carries the result of a follow toggle.
            case 10062:
                changeItemData(model);
                break;
        }
    }

    /**
     * The index of the row whose child view was last clicked. It is set before cancelOrAbout is
     * sent.
     */
    public int clickPosition;

    /**
     * Copies the friend state from the toggle result into auditApp on the last-clicked row, then
     * redraws the list.
     */
    private void changeItemData(Object model) {
        AddFriendModule freindBan = (AddFriendModule) model;
        FollowModule oldmodule = adapter.getData().get(clickPosition);
        oldmodule.setAuditApp(freindBan.getFriend());
        adapter.notifyDataSetChanged();
    }

    private void setDataForList(Object model) {

        adapter.isUseEmpty(true);
        BaseListModule<FollowModule> data = (BaseListModule<FollowModule>) model;
        ArrayList<FollowModule> list = data.getList();

        // When page is 1, the rows are replaced and the refresh spinner stops. Any later page is
        // appended.
        if (page == 1) {
            refreshLayout.setRefreshing(false);
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }
        // hasMore(page) keeps load-more available. Otherwise loadMoreEnd marks the list as
        // finished.
        if (data.hasMore(page)) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }

    }

    @Override
    protected FollowContract.Presenter initPresenter() {
        return new FollowPresenter(this);
    }
}
