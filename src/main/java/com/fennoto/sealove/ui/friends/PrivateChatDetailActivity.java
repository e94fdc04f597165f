/*
 * Shows the settings page for one private chat partner: avatar, name and phone, pin-to-top and
 * do-not-disturb switches, clearing chat history, a note-name editor and a blacklist toggle.
 * initData reads the partner id from the intent and asks the presenter for the friend. The
 * presenter's answer comes back through getSuccess, and its friend-loaded case fills mUserInfo and
 * then queries the RongIM SDK for pin, notification and blacklist state. Most actions read
 * mUserInfo, so they depend on that first load having finished. Blacklist changes run in two
 * steps: the SDK call first, then the presenter, with the matching getSuccess cases recording the
 * new status, the local store entry and the row label.
 */
package com.fennoto.sealove.ui.friends;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoto.applib.module.EventEnum;
import com.fennoto.applib.module.MessageEvent;
import com.fennoto.applib.utils.GlideUtil;
import com.fennoto.sealove.R;
import com.fennoto.sealove.base.MvpActivity;
import com.fennoto.sealove.component.TitleView;
import com.fennoto.sealove.db.BlackList;
import com.fennoto.sealove.db.Friend;
import com.fennoto.sealove.dialog.BottomTipDialog;
import com.fennoto.sealove.engin.SealUserInfoManager;
import com.fennoto.sealove.presenter.user.UserContract;
import com.fennoto.sealove.presenter.user.UserPresenter;
import com.fennoto.sealove.util.OperationRong;
import com.fennoto.sealove.util.ToastUtil;
import com.suke.widget.SwitchButton;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity listens to both switches itself, so onCheckedChanged tells them apart by view id.
 */
public class PrivateChatDetailActivity extends MvpActivity<UserContract.Presenter>
        implements UserContract.View, SwitchButton.OnCheckedChangeListener {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.iv_friend_header)
    CircleImageView ivFriendHeader;
    @BindView(R.id.tv_friend_name)
    TextView tvFriendName;
    @BindView(R.id.tv_friend_phone)
    TextView tvFriendPhone;

    @BindView(R.id.ll_set_name)
    LinearLayout llSetName;
    @BindView(R.id.ll_search_messages)
    LinearLayout llSearchMessages;
    @BindView(R.id.sw_friend_notfaction)
    SwitchButton swFriendNotfaction;
    @BindView(R.id.sw_freind_top)
    SwitchButton swFreindTop;
    @BindView(R.id.clean_friend)
    LinearLayout cleanFriend;
    @BindView(R.id.ll_add_black)
    LinearLayout llAddBlack;
    @BindView(R.id.tv_black_status)
    TextView tvBlackStatus;


    /**
     * Partner id from the "TargetId" extra; it is only used for the first presenter lookup, and
     * later calls use mUserInfo.getUserId().
     */
    private String fromConversationId;
    private Conversation.ConversationType mConversationType;

    /**
     * Friend returned by the presenter; null until getSuccess handles the load. Most click and
     * switch handlers read its user id.
     */
    private Friend mUserInfo;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_user_indfo;
    }

    @Override
    protected UserContract.Presenter initPresenter() {
        return new UserPresenter(this);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // One listener serves both switches; onCheckedChanged routes by view id.
        swFriendNotfaction.setOnCheckedChangeListener(this);
        swFreindTop.setOnCheckedChangeListener(this);

        titleView.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The caller must supply "TargetId" with the partner's id and "conversationType" as a
        // serializable ConversationType.
        fromConversationId = getIntent().getStringExtra("TargetId");
        mConversationType = (Conversation.ConversationType) getIntent().getSerializableExtra("conversationType");
        // Starts the async load; its result reaches getSuccess under the friend-loaded case, which
        // is what starts every other status query.
        mPresenter.getFriendInfo(fromConversationId);
    }

    @Override
    public void getSuccess(int type, Object model) {
        // The base class runs its shared handling first; the type code then picks which request
        // finished.
        super.getSuccess(type, model);
        switch (type) {
            // friend info loaded
            case 10086:
                updateUI(model);
                break;
            // added to blacklist
            case 10077:
                // The status is set before the label so that a later tap on the row goes to
                // removeBlackList instead of asking to add again.
                currentBlacklistStatus = RongIMClient.BlacklistStatus.IN_BLACK_LIST;
                ToastUtil.show("加入成功");
                // Mirrors the change in the local blacklist store, keyed by the friend's user id
                // with the other two fields left null.
                SealUserInfoManager.getInstance().addBlackList(new BlackList(mUserInfo.getUserId(), null, null));
                tvBlackStatus.setText("移除黑名单");
                break;
            // removed from blacklist
            case 10078:
                currentBlacklistStatus = RongIMClient.BlacklistStatus.NOT_IN_BLACK_LIST;
                ToastUtil.show("移除成功");
                // Drops the same user id from the local blacklist store so it matches the SDK
                // state.
                SealUserInfoManager.getInstance().deleteBlackList(mUserInfo.getUserId());
                tvBlackStatus.setText("加入黑名单");
                break;
        }
    }

    /**
     * Casts the presenter result to Friend, so the friend-loaded result must be a Friend or a
     * ClassCastException follows. After filling the header it starts the three async state
     * queries, all keyed by the same user id.
     */
    private void updateUI(Object model) {
        mUserInfo = (Friend) model;
        GlideUtil.displayImageRoundCorner2(this, mUserInfo.getPhoto(), ivFriendHeader);
        tvFriendName.setText(mUserInfo.getNickName());
        tvFriendPhone.setText(mUserInfo.getPhoneStr());
        getCurrentStatus(mUserInfo.getUserId());
        getBlackStatus();
    }

    /**
     * Null until getBlackStatus answers; a tap on the blacklist row before that, or after its
     * error, does nothing.
     */
    private RongIMClient.BlacklistStatus currentBlacklistStatus;

    /**
     * Asks the SDK whether the partner is blacklisted and sets both the cached status and the row
     * label to match; on error both stay as they were.
     */
    private void getBlackStatus() {
        RongIM.getInstance().getBlacklistStatus(mUserInfo.getUserId(), new RongIMClient.ResultCallback<RongIMClient.BlacklistStatus>() {
            @Override
            public void onSuccess(RongIMClient.BlacklistStatus blacklistStatus) {
                currentBlacklistStatus = blacklistStatus;
                // Any status other than IN_BLACK_LIST, such as NOT_IN_BLACK_LIST, shows the add
                // label.
                if (blacklistStatus == RongIMClient.BlacklistStatus.IN_BLACK_LIST) {
                    tvBlackStatus.setText("移除黑名单");
                } else {
                    tvBlackStatus.setText("加入黑名单");
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        });
    }

    /**
     * Reads the pin and notification state of the private conversation and sets the two switches.
     * It is skipped entirely when the RongIM instance is null, and an error in either query leaves
     * that switch unchanged.
     */
    private void getCurrentStatus(String userId) {
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().getConversation(Conversation.ConversationType.PRIVATE, userId, new RongIMClient.ResultCallback<Conversation>() {
                @Override
                public void onSuccess(Conversation conversation) {
                    // A null conversation leaves the pin switch in whatever state it already had.
                    if (conversation != null) {
                        if (conversation.isTop()) {
                            swFreindTop.setChecked(true);
                        } else {
                            swFreindTop.setChecked(false);
                        }
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });

            RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.PRIVATE, userId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                @Override
                public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                    // Only DO_NOT_DISTURB turns the switch on; every other status turns it off.
                    if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                        swFriendNotfaction.setChecked(true);
                    } else {
                        swFriendNotfaction.setChecked(false);
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });

        }
    }

    /**
     * Passes the current friend to the note editor under request code 99; the chosen name comes
     * back in onActivityResult.
     */
    @OnClick(R.id.ll_set_name)
    public void changeUserName(View view) {
        Intent intent = new Intent(this, NoteInformationActivity.class);
        intent.putExtra("friend", mUserInfo);
        startActivityForResult(intent, 99);
    }

    @OnClick(R.id.clean_friend)
    public void cleanRecoding(View view) {
        // The dialog is built once and reused on later taps, so the confirm listener is attached
        // only when it is created.
        if (deleteRecoding == null) {
            deleteRecoding = new BottomTipDialog(this);
            deleteRecoding.setOnConfirmClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cleanHisRecoding();
                }
            });
        }
        deleteRecoding.show();
        deleteRecoding.setConfirmText("清空聊天记录");

    }

    private BottomTipDialog deleteRecoding;

    /**
     * Clears the local messages of the private conversation and shows the result in a toast, then
     * separately asks the server to delete history. The remote call passes no callback, so its
     * outcome is not shown. Nothing happens if RongIM is null or the friend has not loaded yet.
     */
    private void cleanHisRecoding() {
        if (RongIM.getInstance() != null && mUserInfo != null) {
            RongIM.getInstance().clearMessages(Conversation.ConversationType.PRIVATE,
                    mUserInfo.getUserId(), new RongIMClient.ResultCallback<Boolean>() {

                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            ToastUtil.show("清除成功");
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            ToastUtil.show("清除失败");
                        }
                    });

            // Using the current time as the cut-off covers every message sent before this call.
            RongIMClient.getInstance().cleanRemoteHistoryMessages(Conversation.ConversationType.PRIVATE, mUserInfo
                    .getUserId(), System.currentTimeMillis(), null);

        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with a non-empty displayName changes anything; a cancelled editor or an
        // empty name keeps the current name.
        if (resultCode == Activity.RESULT_OK && data != null) {
            final String displayName = data.getStringExtra("displayName");
            if (!TextUtils.isEmpty(displayName)) {
                mUserInfo.setNickName(displayName);
                tvFriendName.setText(mUserInfo.getNickName());
                // Broadcasts the new note name over EventBus so subscribers to CHANGE_NOTE_NAME
                // elsewhere can refresh.
                EventBus.getDefault().post(new MessageEvent(EventEnum.CHANGE_NOTE_NAME, mUserInfo.getNickName()));
            }
        }
    }


    /**
     * Pushes switch changes to the SDK through OperationRong. Toggles made before the friend has
     * loaded are not sent.
     */
    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        switch (view.getId()) {
            case R.id.sw_freind_top:
                if (mUserInfo != null) {
                    OperationRong.setConversationTop(this, Conversation.ConversationType.PRIVATE, mUserInfo.getUserId(), isChecked);
                }

                break;
            case R.id.sw_friend_notfaction:
                if (mUserInfo != null) {
                    OperationRong.setConverstionNotif(this, Conversation.ConversationType.PRIVATE, mUserInfo.getUserId(), isChecked);
                }
                break;
        }
    }

    @OnClick(R.id.ll_add_black)
    public void addOrRemoveBlack(View view) {
        // A confirmed NOT_IN_BLACK_LIST asks for confirmation and IN_BLACK_LIST removes at once;
        // before the status is known a tap does nothing.
        if (currentBlacklistStatus == RongIMClient.BlacklistStatus.NOT_IN_BLACK_LIST) {
            showAddBlackTip(currentBlacklistStatus);
        } else if (currentBlacklistStatus == RongIMClient.BlacklistStatus.IN_BLACK_LIST) {
            removeBlackList();
        }
    }

    /**
     * Built on the first add tap and reused afterwards.
     */
    private BottomTipDialog addBlckTipDialog;

    /**
     * Shows the add confirmation, whose confirm button runs startAddBlackList. The dialog is
     * created once, and its tip text is applied again each time it is shown.
     */
    private void showAddBlackTip(RongIMClient.BlacklistStatus currentBlacklistStatus) {
        if (addBlckTipDialog == null) {
            addBlckTipDialog = new BottomTipDialog(this);
            addBlckTipDialog.setOnConfirmClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startAddBlackList();
                }
            });
        }
        addBlckTipDialog.show();
        addBlckTipDialog.setTipText("加入黑名单，你将不再收到对方的消息");
    }

    /**
     * Adds the user in the SDK first, and the presenter is told only after that succeeds. A failed
     * SDK call shows a toast and leaves the status, the store and the label unchanged.
     */
    private void startAddBlackList() {
        RongIM.getInstance().addToBlacklist(mUserInfo.getUserId(), new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                mPresenter.addBlackList(mUserInfo.getUserId());
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                ToastUtil.show("加入失败");
            }
        });
    }

    /**
     * Runs straight from the row tap with no confirmation; as with adding, the presenter is called
     * only after the SDK removal succeeds.
     */
    private void removeBlackList() {
        RongIM.getInstance().removeFromBlacklist(mUserInfo.getUserId(), new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                mPresenter.removeBlackList(mUserInfo.getUserId());
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                ToastUtil.show("移除失败");
            }
        });
    }

}
