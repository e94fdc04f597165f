/*
 * Shows a paged, pull-to-refresh list of comments tied to one id, where a CommentEnum argument
 * picks the list kind and how rows look and react. newInstance packs the kind and id into the
 * arguments. initWidget builds the adapter, and initData reads the arguments, sets the adapter
 * flags and requests page 1. Load-more raises page, while pull-to-refresh and reply or edit events
 * reset it to 1, and getSuccess passes each list result to setDataForList. clickPosition remembers
 * the last tapped row, so the delete result and the report result change that row later.
 */
package com.fennoto.sealove.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.fennoto.applib.base.BaseActivity;
import com.fennoto.applib.module.BaseListModule;
import com.fennoto.applib.module.BaseRspModel;
import com.fennoto.applib.module.EntranceEnum;
import com.fennoto.applib.module.EventEnum;
import com.fennoto.applib.module.MessageEvent;
import com.fennoto.applib.net.UserInfoManager;
import com.fennoto.sealove.R;
import com.fennoto.sealove.adapter.CommentAdapter;
import com.fennoto.sealove.base.MvpFragment;
import com.fennoto.sealove.dialog.CommonDialog;
import com.fennoto.sealove.h5.WebViewActivity;
import com.fennoto.sealove.module.CommentModule;
import com.fennoto.sealove.module.CommonModule;
import com.fennoto.sealove.presenter.detail.DetailContract;
import com.fennoto.sealove.presenter.detail.DetailPresenter;
import com.fennoto.sealove.ui.enter.CommentEnum;
import com.fennoto.sealove.ui.mine.LoginActivity;
import com.fennoto.sealove.util.ToastUtil;
import com.fennoto.sealove.util.ViewSettingUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentFragment extends MvpFragment<DetailContract.Presenter> implements DetailContract.View,
        CommonDialog.DialogClickListener {
    private static final String KEY_ENTER = "key_enter";
    private static final String KEY_DATA = "id";
    /**
     * Request code that onActivityResult checks to recognise the result coming back from
     * ReportActivity.
     */
    private static final int KEY_REPORT_BACK_CODE = 1053;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_view)
    SwipeRefreshLayout refreshView;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;

    private String id;
    private CommentEnum type;
    private CommentAdapter adapter;
    private CommonDialog dialog;
    /**
     * One-based page counter shared by every request path; setDataForList reads it when a result
     * arrives to decide between replacing and appending.
     */
    private int page = 1;

    /**
     * Passes the type and id through the arguments Bundle, which Android keeps when it recreates
     * the fragment, rather than through constructor fields.
     */
    public static CommentFragment newInstance(CommentEnum mType, String id) {
        CommentFragment fragment = new CommentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_ENTER, mType);
        bundle.putString(KEY_DATA, id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.layout_list_refresh;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Refresh stays off until initData knows the type, so topic-detail lists never get
        // pull-to-refresh.
        refreshView.setEnabled(false);
        refreshView.setColorSchemeColors(ContextCompat.getColor(context, R.color.color_main_theme));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CommentAdapter();
        adapter.setEmptyView(ViewSettingUtils.getEmptyView(context));
        // The empty view is held back until the first response, so it does not show while the
        // first page is still loading; setDataForList turns it on.
        adapter.isUseEmpty(false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle param = getArguments();
        type = (CommentEnum) param.getSerializable(KEY_ENTER);
        id = param.getString(KEY_DATA);
        // The reply layout is shown for three types: my replies, system messages and expert
        // replies. Each of those three also gets its own flag below.
        adapter.setShowReplay(type == CommentEnum.MY_REPLAY || CommentEnum.SYSTEM_MESSAGE == type || CommentEnum.EXPERT_REPLY == type);
        adapter.setIsMyReply(type == CommentEnum.MY_REPLAY);
        adapter.setIsSysMessage(type == CommentEnum.SYSTEM_MESSAGE);
        adapter.setIsExpertReply(type == CommentEnum.EXPERT_REPLY);
        // initData uses the adapter created in initWidget, so initWidget must have run first.
        mPresenter.getDetailList(id, page, type);
        if (type != CommentEnum.TOPIC_DETAIL) {
            refreshView.setEnabled(true);
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored before the switch, because the delete result in getSuccess and the report
                // result in onActivityResult use this index to find the row.
                clickPosition = position;
                CommentModule item = (CommentModule) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.item_user_iv:
                        ExpertDetailActivity.show(context, item.getAccountId());
                        break;
                    case R.id.item_iv_arrow:
                        doArrowEvent(item);
                        break;
                    // Opens the reply input on the host with this comment as the reply target; the
                    // cast needs the host activity to be a BaseActivity.
                    case R.id.item_ll_behavior:
                        ((BaseActivity) getActivity()).showReplay(id, item.getId(), EntranceEnum.COMMENT_REPLY, "");
                        break;
                    case R.id.ll_parent_layout:
                    case R.id.item_reply_content:
                        // Tapping a row or its reply text opens the topic only in the my-replies
                        // list; in other lists it does nothing.
                        if (type == CommentEnum.MY_REPLAY) {
                            TopicDetailActivity.show(context, null, item.getForumId());
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the request, so after page 1 has loaded the next call asks for
                // page 2, and setDataForList then appends the rows.
                page++;
                mPresenter.getDetailList(id, page, type);
            }
        }, recyclerView);
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                mPresenter.getDetailList(id, page, type);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Whole-row taps act only in the system-message list.
                if (type == CommentEnum.SYSTEM_MESSAGE) {
                    CommentModule item = (CommentModule) adapter.getData().get(position);
                    toDetail(item);
                }
            }
        });
    }


    // 1.话题；2.头条；3.资讯；
    private void toDetail(CommentModule item) {
        // Types 1 and 2 open the topic screen, and type 3 opens a web view whose query carries the
        // link id and the current login token. Any other type falls through with no action.
        switch (item.getType()) {
            case 1:
            case 2:
                TopicDetailActivity.show(context, null, item.getLinkId());
                break;
            case 3:
                String token = UserInfoManager.getInstance().getToken();
                String url = String.format("https://www.app.example/hqzy_m/informationDetails.html?id=%s&" +
                        "hqzy_token=%s&isApp=true", item.getLinkId(), token);
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("key_title", "资讯详情");
                intent.putExtra("key_url", url);
                intent.putExtra("key_collect", item.getLinkId());
                startActivity(intent);
                break;
        }

    }

    /**
     * The dialog is built once on first use and reused, with this fragment as its click listener.
     * It is filled with the comment after show(), and the flag tells it whether the comment is one
     * of the user's own replies.
     */
    private void doArrowEvent(CommentModule module) {
        if (isLogin()) {
            if (dialog == null) {
                dialog = new CommonDialog(context);
                dialog.setOnDialogClickListener(this);
            }
            dialog.show();
            dialog.setCommentData(module, type == CommentEnum.MY_REPLAY);
        }
    }

    /**
     * Returns false and opens the login screen when no user is logged in, so callers just stop.
     */
    private boolean isLogin() {
        if (UserInfoManager.getInstance().isLogin()) {
            return true;
        } else {
            LoginActivity.show(context);
            return false;
        }
    }

    @Override
    public void getSuccess(int type, Object result) {
        super.getSuccess(type, result);
        // Code 10056 sends the result to setDataForList. Code 10060 removes the row at
        // clickPosition, posts DELETE_COMMENT for other subscribers and shows the server message.
        // The parameter type hides the field of the same name here.
        switch (type) {
            case 10056:
                setDataForList(result);
                break;
            case 10060:
                // The item leaves the backing list first, then notifyItemRemoved runs so the
                // RecyclerView animates the same index away.
                adapter.getData().remove(clickPosition);
                adapter.notifyItemRemoved(clickPosition);
                EventBus.getDefault().post(new MessageEvent(EventEnum.DELETE_COMMENT, null));
                ToastUtil.show(((BaseRspModel) result).getMsg());
                break;
        }
    }

    private void setDataForList(Object result) {
        adapter.isUseEmpty(true);
        BaseListModule<CommentModule> data = (BaseListModule<CommentModule>) result;
        ArrayList<CommentModule> list = data.getList();
        // Page 1 replaces the whole list and stops the refresh spinner, and later pages append.
        // For example, a refresh while page 3 is showing sets page to 1, so the reply replaces all
        // the earlier rows.
        if (page == 1) {
            adapter.setNewData(list);
            refreshView.setRefreshing(false);
        } else {
            adapter.addData(list);
        }

        // hasMore(page) decides whether load-more stays armed; loadMoreEnd shows the end state and
        // stops further load-more calls.
        if (data.hasMore(page)) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    protected DetailContract.Presenter initPresenter() {
        return new DetailPresenter(this);
    }

    @Override
    public void onAboutClick(String uid, boolean isCancelAbout) {

    }

    @Override
    public void onReportClick(String id, int type) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        // The outcome comes back in onActivityResult under KEY_REPORT_BACK_CODE.
        startActivityForResult(intent, KEY_REPORT_BACK_CODE);
    }

    @Override
    public void onShareClick() {
        ToastUtil.show("分享什么东西？");
    }

    @Override
    public void onEditClick(CommonModule module) {

    }

    @Override
    public void onDeleteClick(String id) {
        // The server's reply arrives in getSuccess under code 10060.
        mPresenter.deleteComment(id);
    }

    @Override
    public void onEditComment(CommentModule item) {
        // This local id hides the field and holds the comment's own id, which is passed as the
        // edit target with the current text filled in.
        String id = item.getId();
        ((BaseActivity) getActivity()).showReplay(id, "", EntranceEnum.COMMENT_EDIT, item.getContent());
    }

    @Override
    protected boolean enableEventBus() {
        // Opts this fragment in to EventBus, so replySuccess gets MessageEvents.
        return true;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void replySuccess(MessageEvent event) {
        // A posted reply or edit both reload the list from page 1 on the main thread, so the
        // changed comment shows up.
        if (event.getAction() == EntranceEnum.COMMENT_REPLY) {
            page = 1;
            mPresenter.getDetailList(id, page, type);
        } else if (event.getAction() == EntranceEnum.COMMENT_EDIT) {
            page = 1;
            mPresenter.getDetailList(id, page, type);
        }
    }

    /**
     * Index of the last row child-clicked; it is set only in the child-click listener.
     */
    public int clickPosition;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data Intent is ignored, even when the result is RESULT_OK.
        if (data == null) {
            return;
        }
        if (requestCode == KEY_REPORT_BACK_CODE && resultCode == Activity.RESULT_OK) {
            // Marks the tapped row as reported on the device (isReport = 1) and redraws only that
            // row, with no reload.
            CommentModule item = adapter.getData().get(clickPosition);
            item.setIsReport(1);
            adapter.notifyItemChanged(clickPosition);
        }

    }
}
