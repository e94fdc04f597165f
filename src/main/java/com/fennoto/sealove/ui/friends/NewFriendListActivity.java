/*
 * Shows pending friend requests as a list and lets the user search, accept or reject them. Typing
 * a query and pressing send or Enter asks the presenter for matching requests, and the presenter
 * answers through getSuccess. A list result is flattened into alternating title and friend rows.
 * An accept or reject reply updates the row remembered in clickPosition. Accepting also stores the
 * friend locally and broadcasts "update_friend". The row index must still point at the same item
 * when the reply arrives.
 */
package com.fennoto.sealove.ui.friends;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.fennoto.applib.module.BaseListModule;
import com.fennoto.sealove.R;
import com.fennoto.sealove.adapter.NewFriendAdapter;
import com.fennoto.sealove.base.MvpActivity;
import com.fennoto.sealove.broadcast.BroadcastManager;
import com.fennoto.sealove.component.TitleView;
import com.fennoto.sealove.db.Friend;
import com.fennoto.sealove.engin.SealUserInfoManager;
import com.fennoto.sealove.module.NewFriendMultiItem;
import com.fennoto.sealove.network.pinyin.CharacterParser;
import com.fennoto.sealove.presenter.user.UserContract;
import com.fennoto.sealove.presenter.user.UserPresenter;
import com.fennoto.sealove.util.ViewSettingUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

public class NewFriendListActivity extends MvpActivity<UserContract.Presenter> implements UserContract.View {

    @BindView(R.id.title_view)
    TitleView title_view;
    @BindView(R.id.et_input_content)
    EditText et_input_content;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private NewFriendAdapter adapter;
    /**
     * Holds the last submitted query; it starts null, so the first search from initData passes
     * null to the presenter.
     */
    private String content;
    /**
     * Written by the child-click listener and read later in changeItemData, so it links a button
     * tap to the asynchronous presenter reply.
     */
    public int clickPosition;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_search_friend;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = new NewFriendAdapter();
        adapter.showInviteContent(true);
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void initData() {
        super.initData();
        // Loads the list once on start, before the user has typed anything.
        searchContent(content);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        et_input_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Fires for the IME send action, or for any key event whose code is Enter. The event
            // can be null for IME actions, so it is null-checked. Returning true consumes the
            // action; any other action falls through and returns false.
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //判断是否是“ENTER”键
                if (actionId == EditorInfo.IME_ACTION_SEND || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    content = et_input_content.getText().toString();
                    searchContent(content);
                    return true;
                }
                return false;
            }
        });
        title_view.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Saved before the request is sent, because the reply carries only the request
                // type and not the row.
                clickPosition = position;
                NewFriendMultiItem multiItem = ((NewFriendMultiItem) adapter.getData().get(position));
                Friend friend = multiItem.getModule();
                // The accept button sends type 1 and the reject button sends type 2. A tap on any
                // other child view still updates clickPosition but sends nothing.
                switch (view.getId()) {
                    case R.id.item_accept_tv: {
                        //同意
                        abortFriendRequest(friend.getUserId(), 1);
                    }
                    break;
                    case R.id.item_abort_tv: {
                        //拒绝
                        abortFriendRequest(friend.getUserId(), 2);
                    }
                    break;
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                NewFriendMultiItem multiItem = ((NewFriendMultiItem) adapter.getData().get(position));
                Friend friend = multiItem.getModule();

                // Title rows carry the first friend of their group, so without this check tapping
                // a header would open that friend's details.
                if (multiItem.getItemType() != NewFriendMultiItem.TYPE_TITLE){
                    Intent intent = new Intent(NewFriendListActivity.this,UserDetailActivity.class);
                    intent.putExtra("type",2);
                    intent.putExtra("friend",friend);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Sends both answers to the presenter, 1 for accept and 2 for reject, whatever the method name
     * suggests.
     */
    private void abortFriendRequest(String uid, int type) {
        mPresenter.abortUserAdd(uid, type);
    }

    private void searchContent(String content) {
        mPresenter.searchNewFriend(content);
    }

    @Override
    protected UserContract.Presenter initPresenter() {
        return new UserPresenter(this);
    }

    @Override
    public void getSuccess(int type, Object model) {
        super.getSuccess(type, model);
        // Result 10084 rebuilds the whole list, and result 10085 updates the clicked row. Any
        // other type is ignored here after the superclass has seen it.
        switch (type) {
            case 10084: {
                //初始化数据
                setDataForList(model);
            }
            break;
            case 10085: {
                changeItemData(model);
            }
            break;
        }
    }

    private void changeItemData(Object model) {
        // The model must be a boxed Integer. Any other type throws ClassCastException, and null
        // throws NullPointerException on unboxing.
        int requestType = ((int) model);
        NewFriendMultiItem multiItem = adapter.getData().get(clickPosition);
        Friend friend = multiItem.getModule();
        // A reply of 1 marks the friend as audit 1 and saves them locally. Any other value marks
        // them audit 2 without saving. Only the changed row is then redrawn.
        if(requestType==1){
            friend.setAudit(1);
            addFriendDaoAndNotifyList(friend);
        }else {
            friend.setAudit(2);
        }
        adapter.notifyItemChanged(clickPosition);
    }

    private void addFriendDaoAndNotifyList(Friend bean) {
        // The nickname fills both name slots, and its spelling from CharacterParser fills both
        // spelling slots.
        SealUserInfoManager.getInstance().addFriend(new Friend(bean.getUid(), bean.getNickName(),
                Uri.parse(bean.getPhoto()), bean.getNickName(), null, bean.getPhone(), bean.getIsIdentified(),
                null, CharacterParser.getInstance().getSpelling(bean.getNickName()),
                CharacterParser.getInstance().getSpelling(bean.getNickName())));
        // Lets other screens that listen for "update_friend" reload their friend lists.
        BroadcastManager.getInstance(NewFriendListActivity.this).sendBroadcast("update_friend");
    }

    private void setDataForList(Object model) {
        // Each inner list is one group of friends, and each group becomes a header row followed by
        // one row per friend.
        BaseListModule<ArrayList<Friend>> listModule = ((BaseListModule<ArrayList<Friend>>) model);
        ArrayList<NewFriendMultiItem> newFriendMultiItems = new ArrayList<>();
        ArrayList<ArrayList<Friend>> lists = listModule.getList();
        // An empty or missing result still replaces the adapter data with an empty list, so stale
        // rows are cleared.
        if (ViewSettingUtils.isNullOrEmpty(lists)) {
            adapter.loadMoreComplete();
            adapter.setNewData(newFriendMultiItems);
            return;
        }
        for (int i = 0; i < lists.size(); i++) {
            ArrayList<Friend> friends = lists.get(i);
            // Empty groups are skipped entirely, so no header appears without rows. For example,
            // groups [[A,B],[],[C]] give five rows: title(A), A, B, title(C), C.
            if (ViewSettingUtils.isNullOrEmpty(friends)) continue;
            newFriendMultiItems.add(new
                    NewFriendMultiItem
                    (NewFriendMultiItem.TYPE_TITLE, friends.get(0)));
            for (int j = 0; j < friends.size(); j++) {
                Friend friend = friends.get(j);
                NewFriendMultiItem newFriendMultiItem =
                        new NewFriendMultiItem(NewFriendMultiItem.TYPE_ITEM, friend);
                newFriendMultiItems.add(newFriendMultiItem);
            }
        }
        // Ends any pending load-more state before swapping in the new rows.
        adapter.loadMoreComplete();
        adapter.setNewData(newFriendMultiItems);
    }
}
