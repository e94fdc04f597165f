/*
 * Lists the user's groups, lets the user filter them by name, and opens a group chat on tap.
 * initData fetches the groups asynchronously from SealUserInfoManager into mList, which is both
 * shown and kept as the source for later searches. A broadcast action named GROUP_LIST_UPDATE
 * reloads the list and resets the search box. Its receiver is registered in initEvent and removed
 * in onDestroy, so those two calls must stay paired.
 */
package com.fennoto.sealove.ui.friends;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fennoto.sealove.R;
import com.fennoto.sealove.adapter.GroupListAdapter;
import com.fennoto.sealove.base.MvpActivity;
import com.fennoto.sealove.broadcast.BroadcastManager;
import com.fennoto.sealove.component.TitleView;
import com.fennoto.sealove.db.Groups;
import com.fennoto.sealove.engin.SealUserInfoManager;
import com.fennoto.sealove.presenter.user.UserContract;
import com.fennoto.sealove.presenter.user.UserPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组列表
 */
public class GroupListActivity extends MvpActivity<UserContract.Presenter> implements UserContract.View {

    @BindView(R.id.title_view)
    TitleView title_view;
    @BindView(R.id.et_input_content)
    EditText et_input_content;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_root)
    LinearLayout ll_root;
    private GroupListAdapter adapter;
    /**
     * Last submitted search text. It is set only when the user sends from the keyboard.
     */
    private String content;
    /**
     * The full unfiltered list from the last successful load. Searches filter it, and an empty
     * search shows it again.
     */
    private List<Groups> mList = new ArrayList<>();

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_search_friend;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        title_view.setTitle("群组");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = new GroupListAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        et_input_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search runs on the keyboard's send action or on any Enter key event. event is
                // null for plain IME actions, hence the null check. Other actions return false, so
                // the editor handles them itself.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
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
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, so after a search it picks from the
                // filtered list, not from mList.
                Groups bean = (Groups)adapter.getData().get(position);
                RongIM.getInstance().startGroupChat(GroupListActivity.this, bean.getGroupsId(), bean.getName());
            }
        });
        BroadcastManager.getInstance(this).addAction("GROUP_LIST_UPDATE", new BroadcastReceiver(){
            @Override
            public void onReceive(Context context, Intent intent) {
                // Reload first. Then clear the box and move focus to the root, so the search field
                // no longer holds focus.
                initData();
                et_input_content.setText("");
                et_input_content.clearFocus();
                ll_root.requestFocus();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver added in initEvent. Without this, the broadcast would still call
        // initData on a destroyed activity.
        BroadcastManager.getInstance(this).destroy("GROUP_LIST_UPDATE");
    }

    @Override
    protected void initData() {
        super.initData();
        // Result arrives through a callback; until it does mList stays empty.
        SealUserInfoManager.getInstance().getGroups(new SealUserInfoManager.ResultCallback<List<Groups>>() {
            @Override
            public void onSuccess(List<Groups> groupsList) {
                mList = groupsList;
                // A null result leaves whatever the adapter already shows; errors are ignored the
                // same way. An empty one empties the list.
                if (mList != null) {
                    setDataForList(mList);
                }
            }

            @Override
            public void onError(String errString) {

            }
        });
    }
    private void searchContent(String content) {
        // Empty input restores the full list. Otherwise the name must contain the text,
        // case-sensitively: searching "ab" keeps "lab" but drops "Abc".
        if (TextUtils.isEmpty(content)) {
            adapter.setNewData(mList);
        } else {
            List<Groups> filterDataList = new ArrayList<>();
            if (TextUtils.isEmpty(content)) {
                filterDataList = mList;
            } else {
                // A search before the groups load finds nothing; a group with a null name throws.
                for (Groups groups : mList) {
                    if (groups.getName().contains(content)) {
                        filterDataList.add(groups);
                    }
                }
            }
            // setNewData replaces the shown items. mList itself is never changed by a search.
            adapter.setNewData(filterDataList);
        }
    }

    @Override
    protected UserContract.Presenter initPresenter() {
        return new UserPresenter(this);
    }

    /**
     * The parameter shadows the mList field; the method only forwards the list to the adapter.
     */
    private void setDataForList(List<Groups> mList) {
        adapter.setNewData(mList);
    }

}
