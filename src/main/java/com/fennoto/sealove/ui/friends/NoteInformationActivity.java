/*
 * Prefills the note field from the passed friend and sends the trimmed name through the presenter
 * on commit. On the matching success reply, it writes the name into the stored friend and the IM
 * user cache before returning it to the caller.
 */
package com.fennoto.sealove.ui.friends;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoto.sealove.R;
import com.fennoto.sealove.base.MvpActivity;
import com.fennoto.sealove.component.TitleView;
import com.fennoto.sealove.db.Friend;
import com.fennoto.sealove.engin.SealUserInfoManager;
import com.fennoto.sealove.presenter.user.UserContract;
import com.fennoto.sealove.presenter.user.UserPresenter;
import com.fennoto.sealove.util.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

/**
 * 设置备注: sets the display name of the friend passed as "friend" and returns it as "displayName"
 * with RESULT_OK.
 */
public class NoteInformationActivity extends MvpActivity<UserContract.Presenter> implements UserContract.View {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.et_input_name)
    EditText etInputName;

    private Friend mFriend;
    /**
     * getSuccess reuses the name sent in btnClick rather than reading it from the reply.
     */
    private String displayName;

    @Override
    protected UserContract.Presenter initPresenter() {
        return new UserPresenter(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_note_information;
    }

    @Override
    protected void initData() {
        super.initData();
        mFriend = getIntent().getParcelableExtra("friend");
        // Only a friend that already has a display name is prefilled; its nick name field holds
        // that name, and the cursor goes to its end.
        if (mFriend != null && mFriend.isExitsDisplayName()) {
            etInputName.setText(mFriend.getNickName());
            etInputName.setSelection(mFriend.getNickName().length());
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

    @OnClick(R.id.btn_commit)
    public void btnClick() {
        displayName = etInputName.getText().toString().trim();
        // Trimming first makes a blank or spaces-only entry fail this check.
        if (TextUtils.isEmpty(displayName)) {
            ToastUtil.show("请输入备注名");
        } else {
            // The intent must carry "friend" for this call.
            mPresenter.setFriendDisplayName(mFriend.getUserId(), displayName);
        }
    }

    @Override
    public void getSuccess(int type, Object model) {
        super.getSuccess(type, model);
        if (type == 10079) {
            // The stored friend and the IM's name cache take the new name, then the caller gets it.
            Friend stored = SealUserInfoManager.getInstance().getFriendByID(mFriend.getUserId());
            // If the friend is not in the local store, only the IM cache and the result are
            // updated.
            if (stored != null) {
                stored.setNickName(displayName);
                SealUserInfoManager.getInstance().addFriend(stored);
            }
            // The portrait comes from the passed friend, not the stored copy.
            RongIM.getInstance().refreshUserInfoCache(new UserInfo(mFriend.getUserId(), displayName, mFriend.getPortraitUri()));
            Intent intent = new Intent();
            intent.putExtra("displayName", displayName);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
