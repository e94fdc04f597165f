/*
 * Shows the user's browsing history as a paged list in which each group from the server becomes a
 * title row followed by one row per item, and lets the user like, collect, share, report, follow
 * and reply from those rows. Pages are requested through the presenter and every result comes back
 * into getSuccess, which routes on an integer type code. A child click stores the row's module in
 * commonModule and its index in clickPosition. Later callbacks (success codes, dialog choices,
 * activity results, bus events) change that stored module or row and redraw that one position.
 * Replies go through an emoji panel: showReplay stores the target, and then reply or enlarge uses
 * it.
 */
package com.fennoto.sealove.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.fennoto.applib.base.EmotionMainFragment;
import com.fennoto.applib.base.TipDialog;
import com.fennoto.applib.module.BaseListModule;
import com.fennoto.applib.module.BaseRspModel;
import com.fennoto.applib.module.EntranceEnum;
import com.fennoto.applib.module.EventEnum;
import com.fennoto.applib.module.MessageEvent;
import com.fennoto.applib.utils.AndroidBug5497Workaround;
import com.fennoto.sealove.R;
import com.fennoto.sealove.adapter.HistoryAdapter;
import com.fennoto.sealove.base.MvpActivity;
import com.fennoto.sealove.component.TitleView;
import com.fennoto.sealove.dialog.CommonDialog;
import com.fennoto.sealove.dialog.ShareDialog;
import com.fennoto.sealove.module.CommentModule;
import com.fennoto.sealove.module.CommonModule;
import com.fennoto.sealove.module.HisMultiItem;
import com.fennoto.sealove.presenter.common.CommonContract;
import com.fennoto.sealove.presenter.common.CommonPresenter;
import com.fennoto.sealove.ui.home.ExpertDetailActivity;
import com.fennoto.sealove.ui.home.PublishActivity;
import com.fennoto.sealove.ui.home.ReportActivity;
import com.fennoto.sealove.ui.home.TopicDetailActivity;
import com.fennoto.sealove.util.KeyBordUtil;
import com.fennoto.sealove.util.ToastUtil;
import com.fennoto.sealove.util.ViewSettingUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view and as the listener for the per-item menu dialog, so that
 * dialog's callbacks land in this class.
 */
public class HistoryActivity extends MvpActivity<CommonContract.Presenter> implements CommonContract.View, CommonDialog.DialogClickListener {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_view)
    SwipeRefreshLayout refreshView;
    @BindView(R.id.emj_container)
    FrameLayout emjContainer;
    @BindView(R.id.ll_forgrond)
    LinearLayout ll_forgrond;
    @BindView(R.id.topView)
    View topView;
    /**
     * Created in initWidget; it holds HisMultiItem rows, both title rows and item rows, in display
     * order.
     */
    private HistoryAdapter historyAdapter;

    /**
     * Page counter that starts at 1. setDataForList treats page 1 as a replace and any later page
     * as an append.
     */
    private int page = 1;
    /**
     * topicId, commentId and entranceEnum are written together by showReplay and read later by
     * reply, enlarge and addReplyNum.
     */
    private String topicId;
    private String commentId;
    private EmotionMainFragment emotionMainFragment;
    /**
     * Module of the last child-clicked row. dealCollect, dealSupport and replySuccess change it
     * and then redraw clickPosition.
     */
    private CommonModule commonModule;
    private CommonDialog commonDialog;
    private EntranceEnum entranceEnum;
    /**
     * Adapter position of the last child click, including title rows in the count. Async callbacks
     * reuse it to find the row to redraw.
     */
    private int clickPosition;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    protected void initData() {
        super.initData();
        // Loads page 1; the result arrives in getSuccess under type 10072.
        mPresenter.getHistoryList(page);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        titleView.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doTipAndClear();
            }
        });
        // historyAdapter is created in initWidget, so initWidget must already have run before
        // these listeners are attached.
        historyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before the request so setDataForList sees a page above 1 and appends
                // instead of replacing.
                page++;
                mPresenter.getHistoryList(page);
            }
        });
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes setDataForList replace the list and stop the refresh
                // spinner.
                page = 1;
                mPresenter.getHistoryList(page);
            }
        });
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HisMultiItem item = (HisMultiItem) adapter.getData().get(position);
                // Title rows do nothing on click; only item rows open the topic detail, passing
                // their module.
                if (item.getItemType() == HisMultiItem.TYPE_ITEM) {
                    TopicDetailActivity.show(HistoryActivity.this, item.getModule(), "");
                }
            }
        });
        historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Title rows are filtered out by view type. The module and position are stored
                // before the switch because the handlers and later async callbacks read those
                // fields, not the local item.
                HisMultiItem item = adapter.getItemViewType(position) == HisMultiItem.TYPE_TITLE ? null : (HisMultiItem) adapter.getData().get(position);
                if (null == item) return;
                commonModule = item.getModule();
                clickPosition = position;
                switch (view.getId()) {
                    case R.id.item_collect_ll:
                        cancelOrCollect(commonModule);
                        break;
                    case R.id.item_content_tv:
                        toTopicDetail();
                        break;
                    case R.id.item_iv_arrow:
                        doItemArrowBehavior(commonModule);
                        break;
                    case R.id.item_message_num:
                        // Opens the reply panel with comment id "0" and the HIS_REPLY entry, so
                        // the matching bus event adds one to this row's reply count in
                        // replySuccess.
                        if (isLogin()) showReplay(commonModule.getForumId(), "0", EntranceEnum.HIS_REPLY, "");
                        break;
                    case R.id.item_send_time:
                    case R.id.item_user_iv:
                    case R.id.item_user_nick_name:
                        // The profile opens only for items that are not the user's own.
                        if (!commonModule.isMyself())
                            ExpertDetailActivity.show(HistoryActivity.this, commonModule.getAccountId());
                        break;
                    case R.id.item_share_content_tv:
                        toTopicDetail();
                        break;
                    case R.id.item_share_num:
                        forwardTopic(commonModule);
                        break;
                    case R.id.item_support_ll:
                        cancelOrSupport(commonModule);
                        break;
                }
            }
        });
    }

    private TipDialog tipDialog;

    private void doTipAndClear() {
        // The dialog is built once and reused. Confirming calls clearHis, whose result comes back
        // as type 10073 and empties the list.
        if (null == tipDialog) {
            tipDialog = new TipDialog(this);
            tipDialog.setOnConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPresenter.clearHis();
                }
            });
            tipDialog.setOnCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
        tipDialog.show();
        tipDialog.setContent("确定要清空浏览历史？");
    }

    private void toTopicDetail() {
        // Opens the detail by forum id with a null module, unlike the row click, which passes the
        // module itself.
        TopicDetailActivity.show(this, null, commonModule.getForumId());
    }

    private void forwardTopic(CommonModule commonModule) {
        Intent in = new Intent(this, PublishActivity.class);
        in.putExtra("key_share_id", commonModule.getForumId());
        in.putExtra("key_enter_type", PublishActivity.PublicEnum.SHARE);
        // The share result is handled in onActivityResult, which adds one to the share count of
        // the clickedPosition row.
        startActivityForResult(in, KEY_SHARE_REQUEST_CODE);
    }

    private static final int KEY_SHARE_REQUEST_CODE = 1050;

    private void cancelOrCollect(CommonModule commonModule) {
        // Nothing is sent unless the user is logged in. When type 10054 succeeds, dealCollect
        // flips the local flag.
        if (isLogin()) mPresenter.collectOrCancel(commonModule.getForumId(), 1);
    }

    private void cancelOrSupport(CommonModule commonModule) {
        if (isLogin()) mPresenter.supportOrCancel(commonModule.getForumId(), 1);
    }

    private void doItemArrowBehavior(CommonModule commonModule) {
        if (isLogin()) {
            // The menu dialog is created once with this activity as its listener. Each open fills
            // it with the clicked module after show.
            if (null == commonDialog) {
                commonDialog = new CommonDialog(this);
                commonDialog.setOnDialogClickListener(this);
            }
            commonDialog.show();
            commonDialog.setCommonData(commonModule, false);
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
        initEmotionMainFragment();
        refreshView.setColorSchemeColors(ContextCompat.getColor(this, R.color.color_main_theme));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new HistoryAdapter();
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        historyAdapter.setEmptyView(ViewSettingUtils.getEmptyView(this));
        // The empty view stays off until the first page arrives, where setDataForList turns it on,
        // so it does not flash while loading.
        historyAdapter.isUseEmpty(false);
        recyclerView.setAdapter(historyAdapter);
    }

    public static void show(Context context) {
        context.startActivity(new Intent(context, HistoryActivity.class));
    }

    @Override
    protected CommonContract.Presenter initPresenter() {
        return new CommonPresenter(this);
    }

    @Override
    public void getSuccess(int type, Object model) {
        super.getSuccess(type, model);
        // Routes each presenter success by its type code. Codes not listed here are ignored.
        switch (type) {
            case 10053:
                dealSupport(model);
                break;
            case 10054:
                dealCollect(model);
                break;
            case 10072:
                setDataForList(model);
                break;
            case 10073:
                ToastUtil.show(((BaseRspModel) model).getMsg());
                // Clearing succeeded: the server's message is shown and the adapter is emptied.
                historyAdapter.setNewData(null);
                break;
            case 10074:
                addReplyNum();
                break;
            // Both 10074 and 10075 post the same bus event.
            case 10075:
                addReplyNum();
                break;
            default:
                break;
        }
    }

    private void dealCollect(Object model) {
        // Flips the local collect flag with no use of the response; for example, a collected row
        // becomes 0 and is redrawn.
        if (commonModule.getIsCollect()) {
            commonModule.setIsCollect(0);
        } else {
            commonModule.setIsCollect(1);
        }
        historyAdapter.notifyItemChanged(clickPosition);
    }

    private void dealSupport(Object model) {
        // Flips the like flag and moves the count by one. For example, a liked row with zan 5
        // becomes isZan 0 with zan 4.
        if (commonModule.getIsZan()) {
            commonModule.setIsZan(0);
            commonModule.setZan(commonModule.getZan() - 1);
        } else {
            commonModule.setIsZan(1);
            commonModule.setZan(commonModule.getZan() + 1);
        }
        historyAdapter.notifyItemChanged(clickPosition);
    }

    private void setDataForList(Object model) {
        historyAdapter.isUseEmpty(true);
        ArrayList<HisMultiItem> realList = new ArrayList<>();
        // Unchecked cast: the model must be a BaseListModule whose list holds groups, each group
        // an ArrayList of CommonModule.
        BaseListModule<ArrayList<CommonModule>> realModel = (BaseListModule<ArrayList<CommonModule>>) model;
        ArrayList<ArrayList<CommonModule>> lists = realModel.getList();
        // An empty first page clears the list; an empty later page keeps the rows and ends load-more.
        if (ViewSettingUtils.isNullOrEmpty(lists)) {
            // An empty response always stops the spinner.
            refreshView.setRefreshing(false);
            if (page == 1) historyAdapter.setNewData(null);
            else historyAdapter.loadMoreEnd();
        } else {
            for (int i = 0; i < lists.size(); i++) {
                ArrayList<CommonModule> commonModules = lists.get(i);
                if (!ViewSettingUtils.isNullOrEmpty(commonModules)) {
                    // Each non-empty group adds a title row built from its first module, then an
                    // item row for every module in the group, the first one included. For example,
                    // groups [[a,b],[c]] give title(a), a, b, title(c), c.
                    realList.add(new HisMultiItem(HisMultiItem.TYPE_TITLE, commonModules.get(0)));
                    for (int j = 0; j < commonModules.size(); j++) {
                        realList.add(new HisMultiItem(HisMultiItem.TYPE_ITEM, commonModules.get(j)));
                    }
                }
            }
            // Only page 1 replaces the data and stops the spinner; later pages are appended.
            if (page == 1) {
                refreshView.setRefreshing(false);
                historyAdapter.setNewData(realList);
            } else {
                historyAdapter.addData(realList);
            }
            // hasMore(page) decides whether load-more stays armed or is marked as ended.
            if (realModel.hasMore(page)) historyAdapter.loadMoreComplete();
            else historyAdapter.loadMoreEnd();
        }
    }

    /**
     * 初始化表情管理
     */
    public void initEmotionMainFragment() {
        // Touching the overlay hides it and the emoji panel and closes the keyboard. Returning
        // true consumes the touch so it does not reach the list underneath.
        ll_forgrond.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ll_forgrond.setVisibility(View.GONE);
                emjContainer.setVisibility(View.GONE);
                KeyBordUtil.closeKeybord(HistoryActivity.this);
                return true;
            }
        });
        Bundle bundle = new Bundle();
        bundle.putBoolean("bind_to_edittext", true);
        bundle.putBoolean("hide bar's editText and btn", false);
        emotionMainFragment = (EmotionMainFragment) EmotionMainFragment.newInstance(EmotionMainFragment.class, bundle);
        emotionMainFragment.bindTopView(topView);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment sits in emj_container, which stays hidden until showReplay makes it
        // visible.
        transaction.replace(R.id.emj_container, emotionMainFragment);
        transaction.commit();
    }

    @Override
    public void showReplay(String topicId, String commentId, EntranceEnum entranceEnum, String oldContent) {
        // Stores the reply target for reply, enlarge and addReplyNum.
        this.topicId = topicId;
        this.commentId = commentId;
        this.entranceEnum = entranceEnum;
        ll_forgrond.setVisibility(View.VISIBLE);
        emjContainer.setVisibility(View.VISIBLE);
        emotionMainFragment.perClick("");
    }

    @Override
    public void reply(String content) {
        emjContainer.setVisibility(View.GONE);
        ll_forgrond.setVisibility(View.GONE);
        // The COMMENT_EDIT entry edits by topicId; every other entry replies to topicId and
        // commentId.
        if (entranceEnum == EntranceEnum.COMMENT_EDIT) {
            mPresenter.editReplyTopic(topicId, content);
        } else mPresenter.replyTopic(topicId, commentId, content);
    }

    @Override
    public void enlarge() {
        emjContainer.setVisibility(View.GONE);
        ll_forgrond.setVisibility(View.GONE);
        // Moves the same reply target to the full-screen publish page, started without waiting for
        // a result.
        Intent in = new Intent(this, PublishActivity.class);
        in.putExtra("key_share_id", topicId);
        in.putExtra("key_enter_type", PublishActivity.PublicEnum.REPLY);
        in.putExtra("eventBus_type", entranceEnum);
        in.putExtra("reply_data", commentId);
        startActivity(in);
    }

    private void addReplyNum() {
        // Posts the stored entry as the event action. replySuccess matches on that action to
        // change the reply count.
        EventBus.getDefault().post(new MessageEvent(entranceEnum, null));
    }

    @Override
    public void onBackPressed() {
        // Back first closes a visible panel, unless the fragment intercepts it. The activity only
        // finishes when the panel is already hidden.
        if (emjContainer.getVisibility() == View.VISIBLE) {
            if (!emotionMainFragment.isInterceptBackPress()) {
                ll_forgrond.setVisibility(View.GONE);
                emjContainer.setVisibility(View.GONE);
            }
        } else super.onBackPressed();
    }

    @Override
    public void onAboutClick(String uid, boolean isCancelAbout) {
        // Uses the clicked module's account id, not the uid argument.
        mPresenter.aboutUser(commonModule.getAccountId(), isCancelAbout);
    }

    @Override
    public void onReportClick(String id, int type) {
        Intent intent = new Intent(this, ReportActivity.class);
        // Reports the clicked module's forum id, not the id argument. The result comes back to
        // onActivityResult under KEY_REPORT_REQUEST_CODE.
        intent.putExtra("id", commonModule.getForumId());
        intent.putExtra("type", type);
        startActivityForResult(intent, KEY_REPORT_REQUEST_CODE);
    }

    private static final int KEY_REPORT_REQUEST_CODE = 1051;
    private static final int KEY_EDIT_REQUEST_CODE = 1052;


    @Override
    public void onShareClick() {
        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.show();
    }

    @Override
    public void onEditClick(CommonModule module) {

    }

    @Override
    public void onDeleteClick(String id) {
        mPresenter.deleteTopic(id);
    }

    @Override
    public void onEditComment(CommentModule commentModule) {

    }

    @Override
    public void showListData(boolean isRefresh, BaseListModule<CommonModule> data) {

    }

    @Override
    public void aboutSuccess(boolean isCancelAbout) {
        // Sets the friend flag to 0 after a cancel and to 1 after a follow, then redraws the
        // stored row.
        historyAdapter.getData().get(clickPosition).getModule().setFriend(isCancelAbout ? 0 : 1);
        historyAdapter.notifyItemChanged(clickPosition);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch needs a non-null result intent.
        if (data != null) {
            if ((requestCode == KEY_REPORT_REQUEST_CODE) && RESULT_OK == resultCode) {
                historyAdapter.getData().get(clickPosition).getModule().setIsReport(1);
                historyAdapter.notifyItemChanged(clickPosition);
            } else if ((requestCode == KEY_EDIT_REQUEST_CODE) && RESULT_OK == resultCode) {
                // An OK edit result reloads the list from page 1.
                page = 1;
                mPresenter.getHistoryList(page);
            } else if (requestCode == KEY_SHARE_REQUEST_CODE) {
                CommonModule commonModule = historyAdapter.getData().get(clickPosition).getModule();
                // share += 1 raises the field and the setter stores that same value, for a net
                // rise of one; for example, 3 becomes 4.
                commonModule.setShare(commonModule.share += 1);
                historyAdapter.notifyItemChanged(clickPosition);
            }
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void replySuccess(MessageEvent event) {
        // Matches the action against constants from two enums. Reply events add one to the stored
        // module's count, and comment deletion takes one away.
        if (event.getAction() == EntranceEnum.HIS_REPLY) {
            commonModule.setReply(commonModule.reply += 1);
            historyAdapter.notifyItemChanged(clickPosition);
        } else if (event.getAction() == EventEnum.DELETE_COMMENT) {
            commonModule.setReply(commonModule.reply -= 1);
            historyAdapter.notifyItemChanged(clickPosition);
        } else if (event.getAction() == EntranceEnum.COMMENT_REPLY) {
            commonModule.setReply(commonModule.reply += 1);
            historyAdapter.notifyItemChanged(clickPosition);
        }
    }
}
