/*
 * Screen that creates a group chat from friends chosen earlier. The member list arrives in the
 * intent and is joined into an id string, and the user picks one avatar image through the picture
 * selector and types a name. On commit the avatar file is uploaded first. The upload reply (type
 * 10087) triggers the create request with the returned file id. The create reply (type 10088)
 * stores the group locally, broadcasts a refresh and opens the group conversation.
 */
package com.fennoto.sealove.ui.friends;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoto.applib.module.UserInfoModel;
import com.fennoto.applib.net.UserInfoManager;
import com.fennoto.applib.utils.GlideUtil;
import com.fennoto.sealove.R;
import com.fennoto.sealove.base.MvpActivity;
import com.fennoto.sealove.broadcast.BroadcastManager;
import com.fennoto.sealove.component.TitleView;
import com.fennoto.sealove.db.Friend;
import com.fennoto.sealove.db.GroupMember;
import com.fennoto.sealove.db.Groups;
import com.fennoto.sealove.engin.SealUserInfoManager;
import com.fennoto.sealove.module.GroupInfo;
import com.fennoto.sealove.module.UploadModule;
import com.fennoto.sealove.presenter.user.UserContract;
import com.fennoto.sealove.presenter.user.UserPresenter;
import com.fennoto.sealove.util.ToastUtil;
import com.fennoto.sealove.util.ViewSettingUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 创建群聊
 */
public class CreateGroupActivity extends MvpActivity<UserContract.Presenter> implements UserContract.View {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.iv_add_image)
    CircleImageView ivAddImage;
    @BindView(R.id.et_input_name)
    EditText etInputName;
    @BindView(R.id.btn_commit)
    Button btnCommit;

    /**
     * Set in initData from the "GroupMember" extra and reused after creation to record each member
     * locally.
     */
    private List<Friend> memberList;
    private String name;
    /**
     * Comma-joined user ids of memberList, sent with the create request.
     */
    private String allIds;
    /**
     * Null until an image is picked; btnCommit refuses to submit without it.
     */
    private LocalMedia localMedia;

    @Override
    protected UserContract.Presenter initPresenter() {
        return new UserPresenter(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_create_group;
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

    @OnClick(R.id.btn_commit)
    public void btnCommit(View view) {
        // The name is trimmed before the checks, so a name of only spaces counts as empty and " a
        // " fails the two-character minimum.
        name = etInputName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show("请输入群名称");
        } else if (name.length() < 2) {
            ToastUtil.show("请输入2~10个字");
        } else if (localMedia == null) {
            ToastUtil.show("请上传群头像");
        } else {
            ArrayList<File> files = new ArrayList<>();
            File file;
            // The compressed copy is preferred when the picker produced one; otherwise the
            // original path is uploaded.
            if (!TextUtils.isEmpty(localMedia.getCompressPath())) {
                file = new File(localMedia.getCompressPath());
            } else {
                file = new File(localMedia.getPath());
            }
            // The avatar is always a local pick, so it is uploaded whatever size the picker reports;
            // commitCreate then reads element 0 of what comes back.
            files.add(file);
            // The result comes back through getSuccess as type 10087.
            mPresenter.upload(files);
        }
    }


    @Override
    public void getSuccess(int type, Object model) {
        super.getSuccess(type, model);
        switch (type) {
            case 10088://创建
                dealCreateSuccess(model);
                break;
            case 10087://上传图片
                // The loading indicator is hidden here, between the upload reply and the create
                // request.
                hideLoading();
                ArrayList<UploadModule> data = (ArrayList<UploadModule>) model;
                commitCreate(data);
                break;
        }
    }


    /**
     * Mirrors the new group into the local store: the group with "0" as its last field, the
     * current user as the first member, then each chosen friend. Friend entries have a null title
     * and carry their own phone.
     */
    private void dealCreateSuccess(Object model) {
        GroupInfo info = (GroupInfo) model;
        SealUserInfoManager.getInstance().addGroup(new Groups(info.getGroupId(), info.getGroupName(), info.getGroupPhoto(), String.valueOf(0)));
        ArrayList<GroupMember> insertList = new ArrayList<>();
        UserInfoModel userInfo = UserInfoManager.getInstance().getUserInfo();
        insertList.add(new GroupMember(info.getGroupId(), userInfo.getId(), userInfo.getName(), Uri.parse(userInfo.getAvatar()), userInfo.getTitle(), userInfo.getPhone()));
        for (Friend friend : memberList) {
            GroupMember member = new GroupMember(info.getGroupId(), friend.getUserId(), friend.getName(), friend.getPortraitUri(), null, friend.getPhone());
            insertList.add(member);
        }
        SealUserInfoManager.getInstance().addGroupMembers(insertList);
        // Sent only after the group and its members are stored locally.
        BroadcastManager.getInstance(this).sendBroadcast("REFRESH_GROUP_UI");
        // The activity finishes right after starting the conversation, so going back from the chat
        // does not return to this form.
        RongIM.getInstance().startConversation(this, Conversation.ConversationType.GROUP, info.getGroupId(), info.getGroupName());
        finish();
    }

    private void commitCreate(ArrayList<UploadModule> data) {
        // Uses the id of the first uploaded item as the group photo; btnCommit sends a single
        // file, so element 0 is expected to be that avatar.
        mPresenter.createGroup(allIds, data.get(0).getOid(), name);
    }


    @Override
    protected void initData() {
        super.initData();
        // Expects a non-null, non-empty list. The trailing comma is cut with length() - 1, so for
        // ids "a" and "b" the builder holds "a,b," and becomes "a,b". With no members the
        // substring end would be -1 and substring throws.
        memberList = (List<Friend>) getIntent().getSerializableExtra("GroupMember");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < memberList.size(); i++) {
            sb.append(memberList.get(i).getUserId()).append(",");
        }
        allIds = sb.toString();
        allIds = allIds.substring(0, allIds.length() - 1);
    }

    @OnClick(R.id.iv_add_image)
    public void chooseImage(View view) {
        // Opens the gallery, with the camera allowed, for exactly one still image with compression
        // on and cropping off; the choice returns to onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .isGif(false)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(false)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other result leaves an earlier avatar in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (!ViewSettingUtils.isNullOrEmpty(selectList)) {
                        // Only the first selected item is kept and previewed.
                        localMedia = selectList.get(0);
                        setDataForHeadView(localMedia);
                    }
                    break;
            }
        }
    }

    /**
     * Only the preview uses this path; btnCommit picks its upload file separately, from the
     * compress path or the original path.
     */
    private void setDataForHeadView(LocalMedia localMedia) {
        String path = null;
        if (localMedia.isCut() && !localMedia.isCompressed()) {
            // 裁剪过
            path = localMedia.getCutPath();
        } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
            path = localMedia.getCompressPath();
        } else {
            // 原图
            path = localMedia.getPath();
        }
        GlideUtil.displayImageRoundCorner(CreateGroupActivity.this, path, ivAddImage);
    }

}
