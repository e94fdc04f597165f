/*
 * Shows a chat group's details and lets the user act on it: member grid and count, name, portrait,
 * pin and do-not-disturb switches, clearing history, and leaving or disbanding. initData reads the
 * group id from the launching intent and starts two independent asynchronous loads, group info and
 * member list. Their results meet in the shared fields mGroup, mGroupMember and isCreated, and
 * whichever load finishes last leaves the grid drawn for the right role. Edits go out through the
 * presenter or child activities and come back in getSuccess or onActivityResult. Those handlers
 * then update the local store through SealUserInfoManager, RongIM's cache and the views.
 */
package com.fennoto.sealove.ui.friends;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoto.applib.module.EventEnum;
import com.fennoto.applib.module.MessageEvent;
import com.fennoto.applib.utils.GlideUtil;
import com.fennoto.sealove.R;
import com.fennoto.sealove.adapter.GroupDetailAdapter;
import com.fennoto.sealove.base.MvpActivity;
import com.fennoto.sealove.broadcast.BroadcastManager;
import com.fennoto.sealove.component.TitleView;
import com.fennoto.sealove.db.Friend;
import com.fennoto.sealove.db.GroupMember;
import com.fennoto.sealove.db.Groups;
import com.fennoto.sealove.dialog.BottomTipDialog;
import com.fennoto.sealove.engin.SealUserInfoManager;
import com.fennoto.sealove.module.UploadModule;
import com.fennoto.sealove.presenter.user.UserContract;
import com.fennoto.sealove.presenter.user.UserPresenter;
import com.fennoto.sealove.util.OperationRong;
import com.fennoto.sealove.util.ToastUtil;
import com.fennoto.sealove.util.ViewSettingUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.suke.widget.SwitchButton;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/*@Function 群组详情*/
public class GroupDetailActivity extends MvpActivity<UserContract.Presenter> implements UserContract.View, SwitchButton.OnCheckedChangeListener {

    /**
     * Request code for ChangeGroupNameActivity; its result carries the new name under
     * "key_back_name".
     */
    private static final int KEY_REQUEST_NAME = 2000;

    /**
     * Request code handled in onActivityResult: the result's "newAddMember" list of Friend objects
     * is added to the members.
     */
    public static final int KEY_ADD_MEMBER = 2001;

    /**
     * Request code handled in onActivityResult: each Friend in the result's "deleteMember" list is
     * matched by user id and removed.
     */
    public static final int KEY_DELETE_MEMBER = 2002;

    @BindView(R.id.title_view)
    TitleView titleView;

    @BindView(R.id.iv_group_header)
    ImageView ivGroupHeader;

    @BindView(R.id.tv_group_name)
    TextView tvGroupName;

    @BindView(R.id.tv_total_member)
    TextView tvTotalMember;

    @BindView(R.id.gv_group_member)
    GridView gvGroupMember;

    @BindView(R.id.sw_friend_notfaction)
    SwitchButton swFriendNofaction;

    @BindView(R.id.sw_freind_top)
    SwitchButton swFriendTop;
    /**
     * Group id from the "TargetId" extra; every remote call and store lookup in this class keys on
     * it.
     */
    private String groupId;
    private Conversation.ConversationType mConversationType;
    /**
     * Null until getGroupInfo succeeds, so the switch and clear-history handlers check it before
     * use.
     */
    private Groups mGroup;
    /**
     * Assigned only from a non-empty load, so once set it holds at least one entry; the add and
     * delete results then edit it in place.
     */
    private List<GroupMember> mGroupMember;
    /**
     * Leave/disband confirmation dialog, created on the first click and reused after that.
     */
    private BottomTipDialog tipDialog;
    /**
     * Becomes true once the loaded group has role "0"; it gates renaming, portrait change,
     * announcements and the dialog wording. Nothing here sets it back to false.
     */
    private boolean isCreated=false;
    @BindView(R.id.btn_deal_with)
    Button btnDealWith;
    @BindView(R.id.ll_group_announcement_divider)
    LinearLayout llGroupAnnouncementDivider;
    @BindView(R.id.ll_group_announcement)
    LinearLayout llGroupAnnouncement;
    @BindView(R.id.ll_group_excuse)
    LinearLayout ll_group_excuse;
    @BindView(R.id.ll_excuse_line)
    LinearLayout ll_excuse_line;

    /**
     * Clear-history confirmation dialog, created on the first click and reused after that.
     */
    private BottomTipDialog deleteRecoding;

    @Override
    protected UserContract.Presenter initPresenter() {
        return new UserPresenter(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_group_detail;
    }

    @Override
    protected void initData() {
        super.initData();
        // groupId must be read before the two loads below, because both key on it.
        groupId = getIntent().getStringExtra("TargetId");
        mConversationType = (Conversation.ConversationType) getIntent().getSerializableExtra("conversationType");
        // Both loads are asynchronous and may complete in either order; setGroupData redraws the
        // members if they arrived first.
        getGroupInfo();
        getGroupMembers();
    }

    private void getGroupInfo(){
        SealUserInfoManager.getInstance().getGroupsByID(groupId, new SealUserInfoManager.ResultCallback<Groups>() {
            @Override
            public void onSuccess(Groups groups) {
                // A null group leaves mGroup null and the views unfilled; errors are ignored in
                // the same way.
                if (groups!=null){
                    mGroup = groups;
                    setGroupData();
                }
            }

            @Override
            public void onError(String errString) {

            }
        });
    }

    private void setGroupData() {
        tvGroupName.setText(mGroup.getName());
        GlideUtil.displayImageRoundCorner2(this, mGroup.getPortraitUri(), ivGroupHeader);

        // The pin and notification switches are filled from RongIM's stored conversation state; a
        // null conversation leaves the pin switch as it was.
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().getConversation(Conversation.ConversationType.GROUP, mGroup.getGroupsId(), new RongIMClient.ResultCallback<Conversation>() {
                @Override
                public void onSuccess(Conversation conversation) {
                    if (conversation != null) {
                        if (conversation.isTop()) {
                            swFriendTop.setChecked(true);
                        } else {
                            swFriendTop.setChecked(false);
                        }
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });

            RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, mGroup.getGroupsId(),
                    new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                        @Override
                        public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                            // Only DO_NOT_DISTURB turns the switch on; any other status turns it
                            // off.
                            if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                                swFriendNofaction.setChecked(true);
                            } else {
                                swFriendNofaction.setChecked(false);
                            }
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
        }

        // Role "0" marks the current user as creator; equals is called on getRole, so the role
        // must be non-null.
        if (mGroup.getRole().equals("0")){
            isCreated = true;
        }

        //判断是否是创建者
        if (!isCreated) {
            // Members see the announcement row without its divider and the leave label, while the
            // leave-request row keeps the visibility set by its layout.
            llGroupAnnouncementDivider.setVisibility(View.GONE);
            llGroupAnnouncement.setVisibility(View.VISIBLE);
            btnDealWith.setText("删除并退出");
        }else {
            llGroupAnnouncementDivider.setVisibility(View.VISIBLE);
            llGroupAnnouncement.setVisibility(View.VISIBLE);
            btnDealWith.setText("解散并退出");
            ll_excuse_line.setVisibility(View.VISIBLE);
            ll_group_excuse.setVisibility(View.VISIBLE);
        }
        // Members that arrived first are shown again, now with the creator's controls.
        if (mGroupMember != null) setGroupMemberData();
    }

    @OnClick(R.id.ll_group_excuse)
    public void onGroupExcuseClick(View v){
        //请假
        GroupExcuseActivity.show(this,groupId);
    }

    private void getGroupMembers(){
        SealUserInfoManager.getInstance().getGroupMembers(groupId, new SealUserInfoManager.ResultCallback<List<GroupMember>>() {
            @Override
            public void onSuccess(List<GroupMember> groupMembers) {
                // A null or empty list is dropped, so mGroupMember is never set to an empty list
                // and the count text stays unset.
                if (groupMembers!=null &&groupMembers.size()>0){
                    mGroupMember = groupMembers;
                    setGroupMemberData();
                }
            }

            @Override
            public void onError(String errString) {

            }
        });
    }

    private void setGroupMemberData(){
        // For example, a list of 12 members shows 共12人.
        tvTotalMember.setText("共"+mGroupMember.size()+"人");

        // The adapter gets isCreated at the time it is built. If the member list arrives before
        // getGroupInfo finishes, setGroupData builds the grid again once the role is known.
        gvGroupMember.setAdapter(new GroupDetailAdapter(this.groupId,this,this.mGroupMember, isCreated));
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        swFriendTop.setOnCheckedChangeListener(this);
        swFriendNofaction.setOnCheckedChangeListener(this);
        titleView.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Another screen signals a rename through this action. The group is fetched again, and the
        // new name is shown and posted on EventBus. The receiver is removed in onDestroy.
        BroadcastManager.getInstance(this).addAction("update_group_name", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                SealUserInfoManager.getInstance().getGroupsByID(groupId, new SealUserInfoManager.ResultCallback<Groups>() {
                    @Override
                    public void onSuccess(Groups groups) {
                        if (groups!=null){
                            mGroup = groups;
                            tvGroupName.setText(groups.getName());
                            EventBus.getDefault().post(new MessageEvent(EventEnum.CHANGE_GROUP_NAME,groups.getName()));
                        }
                    }

                    @Override
                    public void onError(String errString) {

                    }
                });

            }
        });
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // Both switches share this listener and are told apart by view id.
        switch (view.getId()) {
            case R.id.sw_freind_top:
                // A toggle made before group info has loaded is not sent to RongIM.
                if (mGroup!=null) {
                    OperationRong.setConversationTop(this, Conversation.ConversationType.GROUP, mGroup.getGroupsId(), isChecked);
                }
                break;
            case R.id.sw_friend_notfaction:
                if (mGroup!=null) {
                    OperationRong.setConverstionNotif(this, Conversation.ConversationType.GROUP, mGroup.getGroupsId(), isChecked);
                }
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.ll_clear_his_record)
    public void cleanFriend(View v){
        if (deleteRecoding==null){
            deleteRecoding = new BottomTipDialog(this);
            deleteRecoding.setOnConfirmClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cleanHisRecoding();
                }
            });
        }
        deleteRecoding.show();
        deleteRecoding.setConfirmText("清空聊天记录");
    }

    @OnClick(R.id.ll_total_member)
    public void totalMemberClick(View v){
        // TotalMemberActivity receives the group id under "key_data".
        Intent intent = new Intent(this,TotalMemberActivity.class);
        intent.putExtra("key_data",groupId);
        startActivity(intent);
    }

    @OnClick(R.id.ll_group_header)
    public void changePhoto(View v){
        // Only the creator may pick a new portrait; the chosen image comes back through
        // onActivityResult with PictureConfig.CHOOSE_REQUEST.
        if (!isCreated){
            ToastUtil.show("不能修改群组头像");
        }else{
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(1)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .selectionMode(PictureConfig.SINGLE)
                    .previewImage(true)
                    .isCamera(true)
                    .isZoomAnim(true)
                    .enableCrop(false)// 是否裁剪
                    .compress(true)// 是否压缩
                    .synOrAsy(true)//同步true或异步false 压缩 默认同步
                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .isGif(false)// 是否显示gif图片
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                    .circleDimmedLayer(false)// 是否圆形裁剪
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST);   //结果回调onActivityResult code
        }
    }


    /*@function 清除聊天记录
     **/
    private void cleanHisRecoding(){
        // Local messages are cleared, with a toast for the outcome. Server history up to the
        // current time is cleared too, but that call passes no callback, so its outcome is not
        // reported.
        if (RongIM.getInstance()!=null && mGroup!=null){
            RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP, mGroup.getGroupsId(), new RongIMClient.ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    ToastUtil.show("清除成功");
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    ToastUtil.show("清除失败");
                }
            });

            RongIMClient.getInstance().cleanRemoteHistoryMessages(Conversation.ConversationType.GROUP, mGroup.getGroupsId(), System.currentTimeMillis(), null);
        }

    }

    @OnClick(R.id.ll_group_name)
    public void changeGroupName(View v){
        //判断是否是创建者
        if (isCreated){
            // mGroup is safe to read here because isCreated only becomes true inside setGroupData,
            // after mGroup was assigned.
            Intent intent = new Intent(this, ChangeGroupNameActivity.class);
            intent.putExtra("key_group_id", mGroup.getGroupsId());
            intent.putExtra("key_name", mGroup.getName());
            startActivityForResult(intent, KEY_REQUEST_NAME);
        }else{
            ToastUtil.show("群成员无法修改名称");
        }
    }

    @OnClick(R.id.ll_group_announcement)
    public void publicGroupAnno(View v){
        if (isCreated) {
            // As with renaming, isCreated being true implies mGroup has been loaded.
            Intent intent = new Intent(this, GroupNoticeActivity.class);
            intent.putExtra("key_group_id", mGroup.getGroupsId());
            intent.putExtra("key_group_type", Conversation.ConversationType.GROUP.getValue());
            startActivity(intent);
        }else {
            ToastUtil.show("只有群主才可以发布公告");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored for every request code.
        if (data!=null && resultCode==RESULT_OK){
            switch (requestCode){
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (!ViewSettingUtils.isNullOrEmpty(selectList)) {
                        // The picker runs in single-selection mode, so only the first item is
                        // used.
                        LocalMedia localMedia = selectList.get(0);
                        setDataForHeadView(localMedia);
                    }
                    break;

                case KEY_REQUEST_NAME:
                    String newName = data.getStringExtra("key_back_name");
                    changeAndRefreshName(newName);
                    break;

                case KEY_ADD_MEMBER:
                    List<Friend>  newMemberData = (List<Friend>) data.getSerializableExtra("newAddMember");
                    ArrayList<GroupMember> insertList = new ArrayList<>();
                    if (newMemberData!=null &&newMemberData.size()>0){
                        for (Friend friend: newMemberData){
                            GroupMember member = new GroupMember(groupId, friend.getUserId(), friend.getName(), friend.getPortraitUri(),
                                    null, friend.getPhone());
                            // Each member goes in at index 1, so the entry at index 0 stays first
                            // and later inserts land ahead of earlier ones. For example, [A, B]
                            // with X then Y added becomes [A, Y, X, B]. This needs at least one
                            // existing member.
                            mGroupMember.add(1, member);
                            insertList.add(member);
                        }
                        // Only the new members are written to the store; the grid and count are
                        // then rebuilt from the in-memory list.
                        SealUserInfoManager.getInstance().addGroupMembers(insertList);
                        initGroupMemberData();
                    }
                    break;
                case KEY_DELETE_MEMBER:
                    List<Friend> deleMember= (List<Friend>) data.getSerializableExtra("deleteMember");
                    ArrayList<String> deleteList = new ArrayList<>();
                    if (deleMember!=null &&deleMember.size()>0){
                        for (Friend friend: deleMember){
                            // Matching is by user id. The break right after remove ends the scan
                            // for this friend, so the for-each loop never continues over the
                            // changed list.
                            for (GroupMember member :mGroupMember){
                                if (member.getUserId().equals(friend.getUserId())){
                                    mGroupMember.remove(member);
                                    deleteList.add(member.getUserId());
                                    break;
                                }
                            }
                        }
                        // deleteList holds only ids that were found in mGroupMember, so unknown
                        // ids are not sent to the store.
                        SealUserInfoManager.getInstance().deleteGroupMembers(groupId, deleteList);
                        initGroupMemberData();
                    }
                    break;
            }
        }
    }

    /*@function 刷新成员列表
     **/
    private void initGroupMemberData(){
        setGroupMemberData();
    }

    private void setDataForHeadView(LocalMedia localMedia){
        ArrayList<File> files = new ArrayList<>();
        File file;
        // The compressed copy is used when the picker produced one; otherwise the original path is
        // used.
        if (!TextUtils.isEmpty(localMedia.getCompressPath())) {
            file = new File(localMedia.getCompressPath());
        } else {
            file = new File(localMedia.getPath());
        }

        // A file whose width or height is not positive is left out, and upload is then called with
        // an empty list.
        if (localMedia.getHeight() > 0 && localMedia.getWidth() > 0) {
            files.add(file);
        }
        // The upload result comes back in getSuccess as type 10087.
        mPresenter.upload(files);
    }

    /**
     * Holds the uploaded URL between the upload reply (10087) and the group-update reply (10089),
     * which depend on arriving in that order.
     */
    private String newUrl;

    @Override
    public void getSuccess(int type, Object model) {
           super.getSuccess(type, model);
        switch (type) {
            // 退出或解散群组成功
            case 10090:
                dealOutData();
                break;
                //上传文件
            case 10087:
                // Only the first uploaded item is used: its oid is sent to setGroupInfo and its
                // URL is kept in newUrl for display.
                ArrayList<UploadModule> data = (ArrayList<UploadModule>) model;
                String oid = data.get(0).getOid();
                newUrl =  data.get(0).getUrl();
                // mGroup is loaded here, because changePhoto only opens the picker when isCreated
                // is true.
                mPresenter.setGroupInfo(mGroup.getGroupsId(),oid,1);
                break;
            // 群组头像设置成功
            case 10089:
                // The stored group keeps its id, role and name and takes the new portrait URL.
                SealUserInfoManager.getInstance().addGroup(new Groups(mGroup.getGroupsId(),mGroup.getRole(),
                        mGroup.getName(),newUrl,mGroup.getName(),groupId));
                mGroup.setPortraitUri(newUrl);
                GlideUtil.displayImageRoundCorner2(this, newUrl, ivGroupHeader);

                // Refreshing RongIM's cache makes chat screens show the new portrait.
                RongIM.getInstance().refreshGroupInfoCache(new Group(groupId,mGroup.getName(), Uri.parse(newUrl)));

                break;
            default:
                break;
        }
    }

    private void dealOutData() {
        // Cleanup runs only after both the conversation lookup and the local message clear
        // succeed. An error at either step leaves the screen open and nothing deleted locally.
        RongIM.getInstance().getConversation(Conversation.ConversationType.GROUP, groupId,new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP, groupId, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        // The conversation, the stored group and its members are removed. The
                        // group list is then told to refresh, and result code 501 is set before
                        // the activity closes.
                        RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, groupId, null);
                        SealUserInfoManager.getInstance().deleteGroups(new Groups(groupId));
                        SealUserInfoManager.getInstance().deleteGroupMembers(groupId);
                        BroadcastManager.getInstance(GroupDetailActivity.this).sendBroadcast("GROUP_LIST_UPDATE");
                        setResult(501,new Intent());
                        finish();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {

                    }
                });
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        });

    }
    private void changeAndRefreshName(String newName) {
        // Listeners get the new name first; then the store, the field, the title and RongIM's
        // cache are updated in turn.
        EventBus.getDefault().post(new MessageEvent(EventEnum.CHANGE_GROUP_NAME,newName));
        // The new name fills two fields of the stored group, while id, role and portrait are kept.
        SealUserInfoManager.getInstance().addGroup(new Groups(mGroup.getGroupsId(), mGroup.getRole(), newName, mGroup.getPortraitUri(), newName,groupId));
        mGroup.setName(newName);

        tvGroupName.setText(newName);

        // Uri.parse is given mGroup's portrait string, so that string must be non-null.
        RongIM.getInstance().refreshGroupInfoCache(new Group(groupId,newName, Uri.parse(mGroup.getPortraitUri())));
    }


    @OnClick(R.id.btn_deal_with)
    public void exitOrDismiss(View v){
        if (tipDialog==null){
            tipDialog = new BottomTipDialog(this);
            tipDialog.setOnConfirmClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    exitGroup();
                }
            });
        }
        tipDialog.show();

        // The text is chosen from the current isCreated on each click, because the dialog is
        // reused.
        if (isCreated){
            tipDialog.setTipText("确定解散群组");
        }else{
            tipDialog.setTipText("确定退出群组");
        }
    }

    private void exitGroup() {
        // The presenter replies through getSuccess with type 10090, which starts dealOutData.
        mPresenter.groupOut(groupId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver added in initEvent so it does not outlive the activity.
        BroadcastManager.getInstance(this).destroy("update_group_name");

    }


}
