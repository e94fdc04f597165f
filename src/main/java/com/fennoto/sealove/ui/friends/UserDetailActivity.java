/*
 * Shows one user's profile (name, phone, portrait) and lets the viewer add or delete them as a
 * friend, add them to or remove them from the blacklist, set a note name, or open a private chat.
 * initData reads the Friend parcel from the intent. It then decides friendship from the local
 * store through syncPersonalInfo, sets the visible buttons and labels, and finally asks RongIM for
 * the blacklist status. Actions go either to the presenter directly or to RongIM first and then to
 * the presenter on success. getSuccess applies the results by request code to
 * mIsFriendsRelationship, isAlreadyAdd, currentBlacklistStatus and the button labels.
 */
package com.fennoto.sealove.ui.friends;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoto.applib.net.UserInfoManager;
import com.fennoto.applib.utils.GlideUtil;
import com.fennoto.sealove.R;
import com.fennoto.sealove.base.MvpActivity;
import com.fennoto.sealove.broadcast.BroadcastManager;
import com.fennoto.sealove.component.TitleView;
import com.fennoto.sealove.db.BlackList;
import com.fennoto.sealove.db.Friend;
import com.fennoto.sealove.dialog.BottomTipDialog;
import com.fennoto.sealove.dialog.InputMessageDialog;
import com.fennoto.sealove.engin.SealUserInfoManager;
import com.fennoto.sealove.network.pinyin.CharacterParser;
import com.fennoto.sealove.presenter.user.UserContract;
import com.fennoto.sealove.presenter.user.UserPresenter;
import com.fennoto.sealove.response.GetFriendInfoByIDResponse;
import com.fennoto.sealove.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class UserDetailActivity extends MvpActivity<UserContract.Presenter> implements UserContract.View {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.ac_iv_user_portrait)
    CircleImageView acIvUserPortrait;
    @BindView(R.id.contact_top)
    TextView contactTop;
    @BindView(R.id.contact_phone)
    TextView contactPhone;
    @BindView(R.id.contact_below)
    TextView contactBelow;
    @BindView(R.id.user_online_status)
    TextView userOnlineStatus;
    @BindView(R.id.group_info)
    LinearLayout groupInfo;
    @BindView(R.id.ac_ll_note_name)
    LinearLayout acLlNoteName;
    @BindView(R.id.ac_ll_chat_button_group)
    LinearLayout acLlChatButtonGroup;
    @BindView(R.id.btnAddOrDelete)
    Button btnAddOrDelete;
    @BindView(R.id.btn_start_chat)
    Button btn_start_chat;
    @BindView(R.id.btn_black)
    Button btn_black;


    /**
     * 好友对象
     */
    private Friend mFriend;
    /**
     * True when the local store lists this user as a friend. It is set only by syncPersonalInfo
     * and cleared after a successful delete. It decides between delete and add in addFriendClick,
     * and whether startChat saves a local friend record first.
     */
    private boolean mIsFriendsRelationship;

    /**
     * Both dialogs are built on first use and then reused, so their confirm listeners read mFriend
     * when clicked, not when created.
     */
    private BottomTipDialog addBlckTipDialog;
    private BottomTipDialog deleteDialog;
    /**
     * Becomes true once a friend request succeeds (request code 10080). From then on it blocks
     * further requests from this screen instance.
     */
    private boolean isAlreadyAdd;

    /**
     * Stays null until getBlacklistStatus answers; addBlack does nothing while it is null.
     */
    public RongIMClient.BlacklistStatus currentBlacklistStatus;

    private static final int CLICK_CONVERSATION_USER_PORTRAIT = 1;
    public static final int CLICK_CONTACT_FRAGMENT_FRIEND = 2;

    /**
     * Read from the "type" and "groupName" extras in initData.
     */
    private String mGroupName;
    private int mType;
    private static final int SYNC_FRIEND_INFO = 129;
    private static final int SYN_USER_INFO = 10087;
    private static final int ADD_FRIEND = 10086; // 添加好友

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_user_detail;
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // keyboardEnable is set on the immersion bar before init applies its settings.
        immersionBar.keyboardEnable(true).init();
    }

    @OnClick(R.id.btnAddOrDelete)
    public void addFriendClick(View view) {
        // A friend gets the delete confirmation. A stranger gets the request dialog until one
        // request has succeeded; after that, clicks do nothing.
        if (mIsFriendsRelationship) {
            deleteAndTip();
        } else {
            if (!isAlreadyAdd)
                tipAndAddFriend();
        }
    }


    private void tipAndAddFriend() {
        // The text typed in the dialog goes to the presenter as the request message, together with
        // the target's user id.
        InputMessageDialog messageDialog = new InputMessageDialog(this);
        messageDialog.setOnConfirmClick(new InputMessageDialog.OnInputOverListener() {
            @Override
            public void onInputComplate(String text) {
                mPresenter.addFriend(mFriend.getUserId(), text);
            }
        });
        messageDialog.show();
    }

    private void deleteAndTip() {

        if (deleteDialog == null) {
            deleteDialog = new BottomTipDialog(this);
            deleteDialog.setOnConfirmClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.deleteFriend(mFriend.getUserId());
                }
            });
        }
        // The tip text is set on every opening, so it always shows the current nickname.
        deleteDialog.show();
        deleteDialog.setTipText("您将把" + mFriend.getNickName() + "从好友中移除");
    }

    @OnClick(R.id.ac_ll_note_name)
    public void setNickName(View view) {
        Intent setNoteIntent = new Intent(this, NoteInformationActivity.class);
        setNoteIntent.putExtra("friend", mFriend);
        // Request code 99 is not checked on return; onActivityResult accepts any RESULT_OK that
        // carries a displayName extra.
        startActivityForResult(setNoteIntent, 99);
    }

    /**
     * 是否黑名单
     *
     * @param view
     */
    @OnClick(R.id.btn_black)
    public void addBlack(View view) {
        // An explicit NOT_IN_BLACK_LIST asks for confirmation and IN_BLACK_LIST removes without
        // asking; null does nothing.
        if (currentBlacklistStatus == RongIMClient.BlacklistStatus.NOT_IN_BLACK_LIST) {
            showAddBlackTip(currentBlacklistStatus);
        } else if (currentBlacklistStatus == RongIMClient.BlacklistStatus.IN_BLACK_LIST) {
            removeBlackList();
        }
    }

    /**
     * 移除黑名单
     */
    private void removeBlackList() {
        // 网络移除
        RongIM.getInstance().removeFromBlacklist(mFriend.getUserId(), new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                mPresenter.removeBlackList(mFriend.getUserId());
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                ToastUtil.show("移除失败");
            }
        });
    }


    /**
     * 获取黑名单
     */
    private void blackStatus() {
        // Runs asynchronously. Until the callback fires, currentBlacklistStatus stays null and
        // btn_black keeps its layout text. Any answer other than IN_BLACK_LIST labels the button
        // for adding. On error nothing changes, so addBlack keeps doing nothing.
        RongIM.getInstance().getBlacklistStatus(mFriend.getUserId(), new RongIMClient.ResultCallback<RongIMClient.BlacklistStatus>() {
            @Override
            public void onSuccess(RongIMClient.BlacklistStatus blacklistStatus) {
                currentBlacklistStatus = blacklistStatus;
                if (blacklistStatus == RongIMClient.BlacklistStatus.IN_BLACK_LIST) {
                    btn_black.setText("移除黑名单");
                } else {
                    btn_black.setText("加入黑名单");
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
    }

    /**
     * 黑名单提示
     */
    private void showAddBlackTip(final RongIMClient.BlacklistStatus blacklistStatus) {
        if (addBlckTipDialog == null) {
            addBlckTipDialog = new BottomTipDialog(this);
            addBlckTipDialog.setOnConfirmClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming runs startAddBlackList, which follows the same order as
                    // removeBlackList: RongIM first, then the presenter, then getSuccess's 10077
                    // branch updates status and label.
                    startAddBlackList();
                }
            });
        }
        addBlckTipDialog.show();
        addBlckTipDialog.setTipText("加入黑名单，你将不再收到对方的消息");
    }

    private void startAddBlackList() {
        // 网络添加
        RongIM.getInstance().addToBlacklist(mFriend.getUserId(), new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                mPresenter.addBlackList(mFriend.getUserId());
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                ToastUtil.show("加入失败");
            }
        });
    }

    /**
     * 开始聊天，如果还不是好友，先将用户添加为好友
     *
     * @param view
     */
    @OnClick(R.id.btn_start_chat)
    public void startChat(View view) {
        if (!mIsFriendsRelationship) {
            // A stranger is first saved to the local store as a friend before the chat opens. The
            // nickname serves as both name and display name, its spelling fills both spelling
            // fields, and the string "1" is passed as well.
            SealUserInfoManager.getInstance().addFriend(new Friend(mFriend.getUserId(), mFriend.getNickName(),
                    Uri.parse(mFriend.getPhoto()), mFriend.getNickName(), "1", mFriend.getPhone(), mFriend.getIsIdentified(),
                    null, CharacterParser.getInstance().getSpelling(mFriend.getNickName()), CharacterParser.getInstance().getSpelling(mFriend.getNickName())));
        }
        String userID = mFriend.getUserId();
        String displayName = mFriend.getNickName();
        // The chat title falls back to getName when the nickname is empty or null. For example,
        // nickname "" and name "x" open a chat titled "x".
        if (!TextUtils.isEmpty(displayName)) {
            RongIM.getInstance().startPrivateChat(this, userID, displayName);
        } else {
            RongIM.getInstance().startPrivateChat(this, userID, mFriend.getName());
        }

        // finish removes this screen from the back stack, so pressing back in the chat returns to
        // the screen that opened the profile.
        finish();
    }

    @Override
    public void getSuccess(int requestCode, Object result) {
        super.getSuccess(requestCode, result);
        // 10077 and 10078 copy a finished blacklist add or removal into currentBlacklistStatus,
        // the local blacklist and the label. 10080 records a sent friend request, and 10081
        // applies a deletion; other codes are ignored.
        switch (requestCode) {
            case 10077: // 增加黑名单
                currentBlacklistStatus = RongIMClient.BlacklistStatus.IN_BLACK_LIST;
                ToastUtil.show("加入成功");
                // The local blacklist entry carries only the user id; its other two fields are
                // null.
                SealUserInfoManager.getInstance().addBlackList(new BlackList(mFriend.getUserId(),null,null));
                btn_black.setText("移除黑名单");
                break;
            case 10078:
                currentBlacklistStatus = RongIMClient.BlacklistStatus.NOT_IN_BLACK_LIST;
                ToastUtil.show("移除成功");
                SealUserInfoManager.getInstance().deleteBlackList(mFriend.getUserId());
                btn_black.setText("加入黑名单");
                break;
            case 10080:
                ToastUtil.show("已发送好友请求");
                isAlreadyAdd = true;
                btnAddOrDelete.setText("已发送好友请求");
                break;
            case 10081:
                ToastUtil.show("删除成功");
                // Other screens learn about the removal through the "update_friend" broadcast;
                // this screen's own flag and label turn to a stranger's.
                mIsFriendsRelationship = false;
                btnAddOrDelete.setText("加为好友");
                SealUserInfoManager.getInstance().deleteFriend(mFriend);
                BroadcastManager.getInstance(this).sendBroadcast("update_friend");
                break;
            default:
                break;
        }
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
    }

    @Override
    public void initData() {
        Intent intent = getIntent();

        mType = intent.getIntExtra("type", 0);
        mGroupName = intent.getStringExtra("groupName");
        // The caller must pass a "friend" extra. The null check below guards only the header,
        // while syncPersonalInfo and the user-id check read mFriend without a check.
        mFriend = intent.getParcelableExtra("friend");

        if (mFriend != null) {
            // With a display name, the top line is made visible and shows the nickname. Otherwise
            // it shows the account name, and its visibility stays as laid out.
            if (mFriend.isExitsDisplayName()) {
                contactTop.setVisibility(View.VISIBLE);
                contactTop.setText(mFriend.getNickName());
            } else {
                contactTop.setText(mFriend.getName());
            }
            contactPhone.setText("手机号：" + mFriend.getPhone());

            Uri portraitUri = mFriend.getPortraitUri();
            // A portrait Uri is used when present; without one, the photo string from the parcel
            // is loaded.
            if (portraitUri == null) {
                GlideUtil.displayImageRoundCorner2(this, mFriend.getPhoto(), acIvUserPortrait);
            } else {
                GlideUtil.displayImageRoundCorner2(this, portraitUri, acIvUserPortrait);
            }
        }
        // Must run before the branches below, because it sets mIsFriendsRelationship and may
        // replace mFriend with the stored record.
        syncPersonalInfo();
        if (!TextUtils.isEmpty(mFriend.getUserId())) {
            String myUserId = UserInfoManager.getInstance().getUserInfo().getId();
            // On one's own profile, the action buttons and the note row are hidden.
            if (myUserId.equals(mFriend.getUserId())) { // 查看自己的资料
                acLlChatButtonGroup.setVisibility(View.GONE);
                acLlNoteName.setVisibility(View.GONE);
            } else {
                // Both branches show the same rows and buttons; only the add/delete label differs.
                if (mIsFriendsRelationship) {
                    acLlChatButtonGroup.setVisibility(View.VISIBLE);
                    btnAddOrDelete.setText("删除好友");
                    btn_black.setVisibility(View.VISIBLE);
                    btn_start_chat.setVisibility(View.VISIBLE);
                    acLlNoteName.setVisibility(View.VISIBLE);
                } else {
                    btnAddOrDelete.setText("加为好友");
                    acLlChatButtonGroup.setVisibility(View.VISIBLE);
                    acLlNoteName.setVisibility(View.VISIBLE);
                    btn_black.setVisibility(View.VISIBLE);
                    btn_start_chat.setVisibility(View.VISIBLE);
                }
            }
        }
        blackStatus();
    }

    /**
     * 更新个人信息
     */
    private void syncPersonalInfo() {

        // For a friend, mFriend is swapped for the local store's record, so later reads of
        // nickname and phone come from that record, not the intent. The presenter is then asked to
        // fetch fresh info for the same id.
        mIsFriendsRelationship = SealUserInfoManager.getInstance().isFriendsRelationship(mFriend.getUserId());

        if (mIsFriendsRelationship) {
            String userId = mFriend.getUserId();
            mFriend = SealUserInfoManager.getInstance().getFriendByID(userId);
            mPresenter.getFriendInfo(mFriend.getUserId());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returning activity with RESULT_OK and a non-empty displayName updates the in-memory
        // nickname and the top line. The choice between nickname and account name works the same
        // way as in initData.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String displayName = data.getStringExtra("displayName");
                if (!TextUtils.isEmpty(displayName)) {
                    mFriend.setNickName(displayName);
                    if (mFriend.isExitsDisplayName()) {
                        contactTop.setVisibility(View.VISIBLE);
                        contactTop.setText(mFriend.getNickName());
                    } else {
                        contactTop.setText(mFriend.getName());
                    }
                }
            }
        }
    }

    /**
     * 昵称是否改变
     *
     * @param newName 新昵称
     * @return 是否改变
     */
    private boolean hasNickNameChanged(String newName) {
        // Null-aware equality. Both null means unchanged, exactly one null means changed, and
        // otherwise equals decides; for example, stored "a" and new null gives true.
        if (mFriend.getName() == null || newName == null) {
            if (mFriend.getName() == newName) {
                return false;
            }
        } else if (mFriend.getName().equals(newName)) {
            return false;
        }

        return true;
    }

    private boolean hasPortraitUriChanged(String newPortraitUir) {
        // Stored null with new null is unchanged, but stored null with new "" counts as changed.
        // Once a portrait is stored, an empty or null new value never counts as a change.
        if (mFriend.getPortraitUri() == null) {
            if (newPortraitUir == null) {
                return false;
            }
        } else if (mFriend.getPortraitUri().equals(newPortraitUir)) {
            return false;
        } else if (TextUtils.isEmpty(newPortraitUir)) {
            return false;
        }

        return true;
    }

    private boolean hasDisplayNameChanged(String newDisplayName) {
        // Same null rules as hasNickNameChanged, applied to the nickname instead of the account
        // name.
        if (mFriend.getNickName() == null || newDisplayName == null) {
            if (mFriend.getNickName() == newDisplayName) {
                return false;
            }
        } else if (mFriend.getNickName().equals(newDisplayName)) {
            return false;
        }

        return true;
    }

    private boolean hasFriendInfoChanged(GetFriendInfoByIDResponse.ResultEntity resultEntity) {
        GetFriendInfoByIDResponse.ResultEntity.UserEntity userEntity = resultEntity.getUser();
        String newName = userEntity.getNickname();
        String newPortraitUri = userEntity.getPortraitUri();
        String newDisplayName = resultEntity.getdisplayName();

        // Short-circuits in the order account name, portrait, display name; the first change found
        // returns true without checking the rest.
        return hasNickNameChanged(newName) || hasPortraitUriChanged(newPortraitUri) || hasDisplayNameChanged(newDisplayName);
    }

    @Override
    protected UserContract.Presenter initPresenter() {
        return new UserPresenter(this);
    }

}
