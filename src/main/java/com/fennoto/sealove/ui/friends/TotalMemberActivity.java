/*
 * Lists the members of one group and opens a member's profile on tap. initWidget builds the list
 * and its adapter. initData fills it from the local member store for the group id in the KEY_DATA
 * extra, and initEvent adds the back and item-click handlers; both use the adapter, so initWidget
 * must run before them. A tapped GroupMember is turned into a Friend, with a generated avatar when
 * it has no portrait, and passed to UserDetailActivity.
 */
package com.fennoto.sealove.ui.friends;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.fennoto.sealove.R;
import com.fennoto.sealove.adapter.TotalMemberAdapter;
import com.fennoto.sealove.base.MvpActivity;
import com.fennoto.sealove.component.TitleView;
import com.fennoto.sealove.db.Friend;
import com.fennoto.sealove.db.GroupMember;
import com.fennoto.sealove.engin.SealUserInfoManager;
import com.fennoto.sealove.presenter.user.UserContract;
import com.fennoto.sealove.presenter.user.UserPresenter;
import com.fennoto.sealove.util.RongGenerate;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class TotalMemberActivity extends MvpActivity<UserContract.Presenter> implements UserContract.View {
    /**
     * Intent extra that holds the id of the group whose members are listed.
     */
    public static final String KEY_DATA = "key_data";
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.et_input_content)
    EditText etInputContent;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private TotalMemberAdapter adapter;
    private String content;
    /**
     * Members as loaded from SealUserInfoManager; the same list is handed to the adapter.
     */
    private List<GroupMember> totalData;

    @Override
    protected UserContract.Presenter initPresenter() {
        return new UserPresenter(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_total_member;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TotalMemberAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        String groupId = getIntent().getStringExtra(KEY_DATA);
        totalData = SealUserInfoManager.getInstance().getGroupMembers(groupId);
        adapter.setNewData(totalData);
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
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the adapter's current data, so the item always matches the row that
                // was tapped.
                GroupMember bean = (GroupMember) adapter.getData().get(position);
                toUserDetail(bean);
            }
        });
    }

    private void toUserDetail(GroupMember bean) {
        Uri userHeader;
        // An empty portrait URI string falls back to a default avatar generated from the member's
        // name and user id.
        if (TextUtils.isEmpty(bean.getPortraitUri().toString())) {
            userHeader = Uri.parse(RongGenerate.generateDefaultAvatar(bean.getName(), bean.getUserId()));
        } else {
            userHeader = bean.getPortraitUri();
        }
        // The member's name fills both name slots of the Friend, and the group name spelling goes
        // in the fourth.
        Friend friend = new Friend(bean.getUserId(), bean.getName(), userHeader, bean.getGroupNameSpelling(), bean.getName());
        Intent intent = new Intent(TotalMemberActivity.this, UserDetailActivity.class);
        intent.putExtra("friend", friend);
        startActivity(intent);
    }


}
