/*
 * initData picks the candidate list by mode from the intent flags and the local store, always
 * leaving out the current user. Taps toggle Friend objects in a shared selection, which the row
 * binder reads to draw check marks. The title's right button calls commit, which either sends the
 * selected ids to the presenter for the group modes or opens the create-group screen directly. For
 * the group modes, the result is returned only from getSuccess, once the presenter reports the
 * matching reply type.
 */
package com.fennoto.sealove.ui.friends;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoto.applib.net.UserInfoManager;
import com.fennoto.applib.utils.GlideUtil;
import com.fennoto.sealove.R;
import com.fennoto.sealove.base.MvpActivity;
import com.fennoto.sealove.component.TitleView;
import com.fennoto.sealove.db.DBManager;
import com.fennoto.sealove.db.Friend;
import com.fennoto.sealove.db.GroupMember;
import com.fennoto.sealove.engin.SealUserInfoManager;
import com.fennoto.sealove.presenter.user.UserContract;
import com.fennoto.sealove.presenter.user.UserPresenter;
import com.fennoto.sealove.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择好友, in one of three modes: "createGroup" (friends, then CreateGroupActivity with "GroupMember"),
 * "isAddGroupMember" (friends not yet in "GroupId"; result "newAddMember") and "isDeleteGroupMember"
 * (the other members of "GroupId"; result "deleteMember"). The lists travel as ArrayList extras.
 */
public class SelectFriendsActivity extends MvpActivity<UserContract.Presenter> implements UserContract.View {

    private TitleView titleView;
    private BaseQuickAdapter<Friend, BaseViewHolder> adapter;
    /**
     * Holds Friend objects from the adapter's data in tap order; toggling uses remove and
     * contains, so matching follows Friend's equals.
     */
    private final ArrayList<Friend> selected = new ArrayList<>();
    private boolean isAddGroupMember;
    private boolean isDeleteGroupMember;
    /**
     * The mode flags and group id are read once in initData and read again in commit.
     */
    private String groupId;

    @Override
    protected UserContract.Presenter initPresenter() {
        return new UserPresenter(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_select_friends;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        titleView = (TitleView) findViewById(R.id.title_view);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<Friend, BaseViewHolder>(R.layout.item_select_friend) {
            @Override
            protected void convert(BaseViewHolder helper, Friend item) {
                GlideUtil.displayImageRoundCorner2(mContext, item.getPhoto(), (ImageView) helper.getView(R.id.item_friend_iv));
                // The display name is shown when the friend has one, else the plain name.
                helper.setText(R.id.item_friend_tv, item.isExitsDisplayName() ? item.getNickName() : item.getName());
                // The mark follows the selection; a tap redraws only its own row.
                helper.setImageResource(R.id.iv_check_tag, selected.contains(item) ? R.mipmap.checked : R.mipmap.checked_false);
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        isAddGroupMember = getIntent().getBooleanExtra("isAddGroupMember", false);
        isDeleteGroupMember = getIntent().getBooleanExtra("isDeleteGroupMember", false);
        groupId = getIntent().getStringExtra("GroupId");
        // The current user's id is excluded in every mode.
        String myId = UserInfoManager.getInstance().getUserInfo().getId();
        List<Friend> list = new ArrayList<>();
        if (isDeleteGroupMember) {
            titleView.setTitle("删除群成员");
            for (GroupMember member : SealUserInfoManager.getInstance().getGroupMembers(groupId)) {
                if (!member.getUserId().equals(myId)) {
                    // Each other member is wrapped as a Friend, so the same adapter, selection and
                    // result extras serve the delete mode.
                    list.add(new Friend(member.getUserId(), member.getName(), member.getPortraitUri(),
                            member.getGroupNameSpelling(), member.getDisplayName()));
                }
            }
        } else {
            // Stays empty unless adding members, so create mode lists every stored friend except
            // the user.
            List<String> memberIds = new ArrayList<>();
            if (isAddGroupMember) {
                titleView.setTitle("添加群成员");
                for (GroupMember member : SealUserInfoManager.getInstance().getGroupMembers(groupId)) {
                    memberIds.add(member.getUserId());
                }
            }
            for (Friend friend : DBManager.getInstance().getDaoSession().getFriendDao().loadAll()) {
                // In add mode, friends already in the group are left out.
                if (!friend.getUserId().equals(myId) && !memberIds.contains(friend.getUserId())) {
                    list.add(friend);
                }
            }
        }
        adapter.setNewData(list);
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
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                Friend friend = adapter.getData().get(position);
                // remove returns false when the friend was not selected, so one tap adds and the
                // next tap removes.
                if (!selected.remove(friend)) {
                    selected.add(friend);
                }
                adapter.notifyItemChanged(position);
            }
        });
        titleView.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    private void commit() {
        // The presenter's member calls need at least one id.
        if (selected.isEmpty()) {
            // The create-group screen is also never opened with an empty list.
            ToastUtil.show("请至少选择一位");
            return;
        }
        // Ids follow tap order.
        List<String> ids = new ArrayList<>();
        for (Friend friend : selected) {
            ids.add(friend.getUserId());
        }
        if (isAddGroupMember) {
            mPresenter.addGroupMember(groupId, ids);
        } else if (isDeleteGroupMember) {
            mPresenter.deleteGroupMember(groupId, ids);
        } else {
            Intent intent = new Intent(this, CreateGroupActivity.class);
            // Create mode passes the Friend objects themselves, not ids, and closes without a
            // presenter call.
            intent.putParcelableArrayListExtra("GroupMember", selected);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void getSuccess(int type, Object model) {
        super.getSuccess(type, model);
        if (type == 10091 || type == 10092) {
            Intent intent = new Intent();
            // Reply 10091 returns the selection as "newAddMember" and 10092 as "deleteMember";
            // other types get only the base handling.
            intent.putParcelableArrayListExtra(type == 10091 ? "newAddMember" : "deleteMember", selected);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
