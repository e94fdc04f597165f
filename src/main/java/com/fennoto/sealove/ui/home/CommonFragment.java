/*
 * Shows a paged, pull-to-refresh list of topic posts whose source is chosen by an EntranceEnum
 * read from the fragment arguments, and turns taps on a row into navigation, like, collect,
 * follow, report, share, edit and delete actions. The presenter fetches pages and performs the
 * actions, and its results come back through showListData, getSuccess and aboutSuccess, which
 * patch adapter rows in place. A child-view tap records its row in commonModule and clickPosition,
 * and later presenter results, dialog clicks and activity results act on that remembered row. In
 * the COLLECT list a row's topic is its forumId and its author its accountId; in every other list
 * they are id and uid. EventBus messages keep reply counts and follow state in step across lists.
 */
package com.fennoto.sealove.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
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
import com.fennoto.sealove.adapter.CommonAdapter;
import com.fennoto.sealove.base.MvpFragment;
import com.fennoto.sealove.component.MyUMShareListener;
import com.fennoto.sealove.dialog.BottomTipDialog;
import com.fennoto.sealove.dialog.CommonDialog;
import com.fennoto.sealove.dialog.ShareDialog;
import com.fennoto.sealove.module.CommentModule;
import com.fennoto.sealove.module.CommonModule;
import com.fennoto.sealove.presenter.common.CommonContract;
import com.fennoto.sealove.presenter.common.CommonPresenter;
import com.fennoto.sealove.ui.mine.LoginActivity;
import com.fennoto.sealove.util.ToastUtil;
import com.fennoto.sealove.util.ViewSettingUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommonFragment extends MvpFragment<CommonContract.Presenter> implements CommonContract
        .View, CommonDialog.DialogClickListener {

    private static final String KEY_TYPE = "type";
    private static final String KEY_USER_ID = "userId";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_view)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    /**
     * 1-based page number of the latest list request; showListData reads this field, not its
     * isRefresh argument, to decide between replacing and appending rows.
     */
    private int page = 1;
    /**
     * Filter text sent with every list request; search replaces it, while refresh and load-more
     * keep reusing it.
     */
    private String searchContent = "";
    private CommonAdapter adapter;
    private EntranceEnum type;
    private String userId;
    /**
     * Adapter index of the row last tapped through a child view; only the child-click listener
     * sets it, so if rows are added or removed later, callbacks act on whatever row now sits at
     * that index.
     */
    private int clickPosition;
    private CommonDialog commonDialog;
    private ShareDialog shareDialog;
    private UMWeb mShareWeb;
    private MyUMShareListener mUmShareListener;
    /**
     * Row object last tapped; dealSupport, dealCollect and onShareClick read or change it
     * directly, and the change shows once clickPosition is notified.
     */
    private CommonModule commonModule;
    private BottomTipDialog deleteDialog;

    @Override
    protected int getContentLayoutId() {
        return R.layout.layout_list_refresh;
    }

    /**
     * Request codes that onActivityResult uses to tell the report, edit and forward screens apart.
     */
    public static final int KEY_REPORT_REQUEST_CODE = 1000;
    public static final int KEY_EDIT_REQUEST_CODE = 1001;
    public static final int KEY_SHARE_REQUEST_CODE = 1002;


    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        refreshLayout.setColorSchemeColors
                (ContextCompat.getColor(context, R.color.color_main_theme));
        adapter = new CommonAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(ViewSettingUtils.getEmptyView(context));
        // The empty view stays off until showListData receives the first response, so the
        // placeholder does not appear while the first page is still loading.
        adapter.isUseEmpty(false);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations
                (false);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Back to the first page so showListData replaces the rows rather than appending
                // to them.
                page = 1;
                mPresenter.getListData(searchContent, userId, true, page, type);
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                // Advanced before the request: after page 1 has loaded this asks for page 2, and
                // showListData appends it because page is no longer 1.
                page++;
                mPresenter.getListData(searchContent, userId, false, page, type);
            }
        }, recyclerView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Remembered for the presenter result, dialog or activity result that this tap may
                // lead to.
                commonModule = (CommonModule) adapter.getData().get(position);
                clickPosition = position;
                switch (view.getId()) {
                    case R.id.item_user_nick_name:
                    case R.id.item_send_time:
                    case R.id.item_user_iv:
                        // Collection rows name the author by accountId, other rows by uid.
                        if (type == EntranceEnum.COLLECT) {
                            ExpertDetailActivity.show(context, commonModule.getAccountId());
                        } else {
                            ExpertDetailActivity.show(context, commonModule.getUid());
                        }
                        break;
                    case R.id.item_support_ll:
                        cancelOrSupport(commonModule);
                        break;
                    case R.id.item_collect_ll:
                        cancelOrCollect(commonModule);
                        break;
                    case R.id.item_share_num:
                        forwardTopic(commonModule);
                        break;
                    case R.id.item_message_num:
                        // isLogin opens the login screen itself when no user is signed in, so
                        // nothing more is done here in that case.
                        if (isLogin()) {
                            if (type == EntranceEnum.COLLECT) {
                                ((BaseActivity) getActivity()).showReplay(commonModule
                                        .getForumId(), "0", type, "");
                            } else {
                                ((BaseActivity) getActivity()).showReplay(commonModule
                                        .getId(), "0", type, "");
                            }
                        }
                        break;
                    case R.id.item_iv_arrow:
                        doItemArrowBehavior(commonModule);
                        break;
                    case R.id.item_content_tv:
                        toTopicDetail(commonModule, "", false);
                        break;
                    case R.id.ll_share:
                        // A forwarded post opens the topic it shares, passed by id with no row
                        // object.
                        toTopicDetail(null, commonModule.getShareContent().getId(), true);
                        break;
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommonModule commonModule = (CommonModule) adapter.getData().get(position);
                toTopicDetail(commonModule, "", false);
            }
        });
    }


    @Override
    protected void initData() {
        super.initData();
        mUmShareListener = new MyUMShareListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts image loads for this context that were paused elsewhere, so row images continue
        // after returning to the screen.
        Glide.with(context).resumeRequests();
    }

    //转发
    private void forwardTopic(CommonModule commonModule) {
        if (isLogin()) {
            Intent intent = new Intent(context, PublishActivity.class);
            intent.putExtra("key_share_id", commonModule.getId());
            intent.putExtra("key_enter_type", PublishActivity.PublicEnum.SHARE);
            startActivityForResult(intent, KEY_SHARE_REQUEST_CODE);
        }

    }

    /**
     * Opens topic detail. With isOldTopic true the given id is used and commonModule may be null;
     * with false, commonModule must be non-null and supplies the id (forumId in COLLECT, id
     * elsewhere). Outside COLLECT a non-null commonModule always takes precedence over id.
     */
    private void toTopicDetail(CommonModule commonModule, String id, boolean isOldTopic) {
        if (type == EntranceEnum.COLLECT) {
            String topicId = id;
            if(!isOldTopic){
                topicId = commonModule.getForumId();
            }
            TopicDetailActivity.show(context, null, topicId);
        } else {
            String topicId = id;
            if (commonModule != null) {
                topicId = commonModule.getId();
            }
            TopicDetailActivity.show(context, null, topicId);
        }
    }

    private void cancelOrCollect(CommonModule commonModule) {
        if (isLogin()) {
            // Both collecting and cancelling make the same call; dealCollect flips the local flag
            // once the presenter reports success.
            String id = commonModule.getId();
            if (type == EntranceEnum.COLLECT) {
                id = commonModule.getForumId();
            }
            mPresenter.collectOrCancel(id, 1);
        }

    }

    /**
     * Like and unlike use one call, chosen only by the row's topic id; dealSupport updates the
     * flag and count after success.
     */
    private void cancelOrSupport(CommonModule commonModule) {
        if (isLogin()) {
            if (type == EntranceEnum.COLLECT) {
                mPresenter.supportOrCancel(commonModule.getForumId(), 1);
            } else {
                mPresenter.supportOrCancel(commonModule.getId(), 1);
            }
        }
    }

    /**
     * Dispatches presenter success codes: 10053 goes to dealSupport, 10054 to dealCollect, and
     * 10058 shows the response message and removes the row at clickPosition.
     */
    @Override
    public void getSuccess(int type, Object model) {
        super.getSuccess(type, model);
        switch (type) {
            case 10053:
                dealSupport(model);
                break;
            case 10054:
                dealCollect(model);
                break;
            case 10058:
                ToastUtil.show(((BaseRspModel) model).getMsg());
                adapter.remove(clickPosition);
                break;

        }
    }

    /**
     * Flips the collect flag of the remembered row without reading model; getIsCollect returns a
     * boolean while the setter takes 0 or 1.
     */
    private void dealCollect(Object model) {
        if (commonModule.getIsCollect()) {
            commonModule.setIsCollect(0);
        } else {
            commonModule.setIsCollect(1);
        }
        adapter.notifyItemChanged(clickPosition);
    }

    /**
     * Toggles the like state and keeps the count in step: a liked row showing 5 becomes unliked
     * with 4, and an unliked row showing 5 becomes liked with 6.
     */
    private void dealSupport(Object model) {
        if (commonModule.getIsZan()) {
            commonModule.setIsZan(0);
            commonModule.setZan(commonModule.getZan() - 1);
        } else {
            commonModule.setIsZan(1);
            commonModule.setZan(commonModule.getZan() + 1);
        }
        adapter.notifyItemChanged(clickPosition);
    }

    /**
     * The dialog is created once and reused, with this fragment as its click listener, and it is
     * given the latest row each time it opens.
     */
    private void doItemArrowBehavior(CommonModule commonModule) {
        if (isLogin()) {
            if (commonDialog == null) {
                commonDialog = new CommonDialog(context);
                commonDialog.setOnDialogClickListener(this);
            }
            commonDialog.show();
            commonDialog.setCommonData(commonModule, type == EntranceEnum.COLLECT);
        }
    }


    /**
     * Returns whether a user is signed in and, when not, also opens the login screen, so callers
     * simply stop on false.
     */
    public boolean isLogin() {
        if (!UserInfoManager.getInstance().isLogin()) {
            LoginActivity.show(context);
            return false;
        }
        return true;
    }

    /**
     * Reads the list type and user id from the arguments before the first request; the adapter
     * flags depend on the type, so they are set before any rows arrive. The one-argument
     * newInstance stores no user id, so userId is null then.
     */
    @Override
    protected void onFirstInit() {
        super.onFirstInit();
        type = (EntranceEnum) getArguments().getSerializable(KEY_TYPE);
        userId = getArguments().getString(KEY_USER_ID);
        adapter.setNotShowBehavior(type == EntranceEnum.MINE_PUBLIC);
        adapter.setIsCollect(type == EntranceEnum.COLLECT);
        mPresenter.getListData(searchContent, userId, false, page, type);
    }

    @Override
    protected CommonContract.Presenter initPresenter() {
        return new CommonPresenter(this);
    }

    /**
     * Handles both refresh and load-more results, keyed on page: page 1 stops the refresh spinner
     * and replaces all rows, while a later page appends.
     */
    @Override
    public void showListData(boolean isRefresh, BaseListModule<CommonModule>
            data) {
        adapter.isUseEmpty(true);
        if (page == 1) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            adapter.setNewData(data.getList());
        } else {
            adapter.addData(data.getList());
        }
        // hasMore is asked with the current page; when it returns false the adapter stops offering
        // further load-more requests.
        if (data.hasMore(page)) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    /**
     * Applies a follow change for the row at clickPosition. For the listed feed types the updated
     * row is posted as CHANGE_ABOUT, so any registered subscriber, including this fragment's
     * addReply, updates every row by that author; other types only patch and redraw this one row.
     */
    @Override
    public void aboutSuccess(boolean isCancelAbout) {
        if (type == EntranceEnum.RECOMMEND || type == EntranceEnum.FOLLOW || type == EntranceEnum
                .COLLECT || type == EntranceEnum.GOLD || type == EntranceEnum.MONEY || type ==
                EntranceEnum.RULE) {
            CommonModule commonModule = adapter.getData().get(clickPosition);
            commonModule.setFriend(isCancelAbout ? 0 : 1);
            EventBus.getDefault().post(new MessageEvent(EventEnum.CHANGE_ABOUT, commonModule));
        } else {
            adapter.getData().get(clickPosition).setFriend(isCancelAbout ? 0 : 1);
            adapter.notifyItemChanged(clickPosition);
        }
    }

    /**
     * Creates the fragment for a list type with no user id.
     */
    public static CommonFragment newInstance(EntranceEnum entranceEnum) {
        CommonFragment fragment = new CommonFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_TYPE, entranceEnum);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAboutClick(String uid, boolean isCancelAbout) {
        mPresenter.aboutUser(uid, isCancelAbout);
    }

    @Override
    public void onReportClick(String id, int type) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        startActivityForResult(intent, KEY_REPORT_REQUEST_CODE);
    }

    /**
     * Builds the share link, title, thumbnail and description for the remembered row, then shows
     * the platform picker. The dialog and its callbacks are created once, and each callback reads
     * mShareWeb when tapped, so it always shares the object built by the latest call.
     */
    @Override
    public void onShareClick() {
        mShareWeb = new UMWeb(String.format("https://www.sharehost" +
                ".example/hqzy_m/topicDetails.html?id=%s&isApp=false", commonModule.getId()));
        mShareWeb.setTitle(commonModule.getContent());
        mShareWeb.setThumb(new UMImage(context, R.mipmap.ic_launcher));
        mShareWeb.setDescription("来自" + commonModule.getNickName() + "的帖子");
        if (shareDialog == null) {
            shareDialog = new ShareDialog(context);
            shareDialog.setShareCallBack(new ShareDialog.DialogClickListener() {
                @Override
                public void shareByWxFriend() {
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN)
                            .withMedia(mShareWeb)
                            .setCallback(mUmShareListener).share();
                }

                @Override
                public void shareByWxCircle() {
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withMedia(mShareWeb)
                            .setCallback(mUmShareListener).share();
                }

                @Override
                public void shareByQq() {
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QQ)
                            .withMedia(mShareWeb)
                            .setCallback(mUmShareListener).share();
                }

                @Override
                public void shareByQqSpace() {
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QZONE)
                            .withMedia(mShareWeb)
                            .setCallback(mUmShareListener).share();
                }
            });
        }
        shareDialog.show();
    }

    @Override
    public void onEditClick(CommonModule module) {
        Intent intent = new Intent(context, PublishActivity.class);
        intent.putExtra("key_data", module);
        intent.putExtra("key_enter_type", PublishActivity.PublicEnum.EDIT);
        startActivityForResult(intent, KEY_EDIT_REQUEST_CODE);
    }

    @Override
    public void onDeleteClick(String id) {
        // A new confirm dialog is made on every call; confirming asks the presenter to delete, and
        // success code 10058 then removes the row at clickPosition.
        deleteDialog = new BottomTipDialog(context);
        deleteDialog.setOnConfirmClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.deleteTopic(id);
            }
        });
        deleteDialog.show();
        deleteDialog.setTipText("确定删除该帖子");

        deleteDialog.setTipTextColor(ContextCompat.getColor(context, R.color.color_33));
    }

    @Override
    public void onEditComment(CommentModule commentModule) {
    }

    /**
     * Results without a data Intent are ignored. Report and edit act only on RESULT_OK, while a
     * forward result raises the share count of the row at clickPosition for any result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == KEY_REPORT_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
                adapter.getData().get(clickPosition).setIsReport(1);
                adapter.notifyItemChanged(clickPosition);
            }
            if (requestCode == KEY_EDIT_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
                // After an edit the list reloads from page 1 as a refresh, so the edited post
                // appears with its new content.
                page = 1;
                mPresenter.getListData(searchContent, userId, true, page, type);
            }
            if (requestCode == KEY_SHARE_REQUEST_CODE) {
                CommonModule commonModule = adapter.getData().get(clickPosition);
                commonModule.setShare(commonModule.share += 1);
                adapter.notifyItemChanged(clickPosition);
            }
        }

    }

    /**
     * Creates the fragment for a list type, limited to the given user's posts.
     */
    public static Fragment newInstance(EntranceEnum type, String userId) {
        CommonFragment fragment = new CommonFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_TYPE, type);
        bundle.putSerializable(KEY_USER_ID, userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Starts a fresh search from page 1; the stored text stays in effect for later refresh and
     * load-more requests.
     */
    @Override
    public void search(String content) {
        page = 1;
        searchContent = content;
        mPresenter.getListData(searchContent, userId, false, page, type);
    }

    @Override
    protected boolean enableEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addReply(MessageEvent event) {

        // A reply event for this fragment's own type counts as a reply to the item at
        // clickPosition; a COMMENT_REPLY names its topic, and each row showing it counts the reply.
        if (event.getAction() == type) {
            CommonModule commonModule = adapter.getData().get(clickPosition);
            commonModule.setReply(commonModule.reply += 1);
            adapter.notifyItemChanged(clickPosition);
    } else if (event.getAction() == EntranceEnum.COMMENT_REPLY) {
            List<CommonModule> data = adapter.getData();
            for (int i = 0; i < data.size(); i++) {
                CommonModule commonModule = data.get(i);
                String topicId = type == EntranceEnum.COLLECT ? commonModule.getForumId() : commonModule.getId();
                if (topicId.equals(event.getObj())) {
                    commonModule.setReply(commonModule.reply += 1);
                    adapter.notifyItemChanged(i);
                }
            }
        } else if (event.getAction() == EventEnum.CHANGE_ABOUT) {
            CommonModule commonModule = (CommonModule) event.getObj();
            List<CommonModule> data = adapter.getData();
            for(int i = 0; i < data.size(); i++) {
                CommonModule adapterCommonModule = data.get(i);
                // Matches by author, so every post by the same author gets the new follow state;
                // collection rows name their author by accountId.
                String uid = type == EntranceEnum.COLLECT ? adapterCommonModule.getAccountId() : adapterCommonModule.getUid();
                if (uid.equals(commonModule.getUid()) || uid.equals(commonModule.getAccountId())) {
                    adapterCommonModule.setFriend(commonModule.getFriend());
                }
            }
            // Several rows may have changed, so the whole list is redrawn after the loop.
            adapter.notifyDataSetChanged();
            hideLoading();
        }
    }
}
