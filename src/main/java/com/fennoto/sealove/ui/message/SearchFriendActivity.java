/*
 * Searches friends by typed text and shows the results as a paged list. Pressing send or Enter
 * stores the query, resets to page 1 and asks the presenter; scrolling to the end raises the page
 * and repeats the stored query. The presenter answers through getSuccess, and setDataForList
 * replaces or appends rows depending on the current page and then updates the load-more state.
 * Tapping a row opens the user detail screen and closes this one.
 */
package com.fennoto.sealove.ui.message;

import android.content.Intent;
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
import com.fennoto.sealove.adapter.FriendListAdapter;
import com.fennoto.sealove.base.MvpActivity;
import com.fennoto.sealove.component.TitleView;
import com.fennoto.sealove.db.Friend;
import com.fennoto.sealove.presenter.user.UserContract;
import com.fennoto.sealove.presenter.user.UserPresenter;
import com.fennoto.sealove.ui.friends.UserDetailActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

public class SearchFriendActivity extends MvpActivity<UserContract.Presenter> implements UserContract.View {
    @BindView(R.id.title_view)
    TitleView title_view;
    @BindView(R.id.et_input_content)
    EditText et_input_content;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * One-based page number shared by request and response: setDataForList reads it to choose
     * between replace and append, so it must still hold the requested page when the result
     * arrives.
     */
    private int page=1;
    /**
     * Last submitted query; load-more reuses it instead of rereading the input field, so paging
     * stays on the same search.
     */
    private  String content;
    private FriendListAdapter adapter;

    @Override
    protected UserContract.Presenter initPresenter() {
        return new UserPresenter(this);
    }
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_search_friend;
    }


    @Override
    protected void initWidget() {
        super.initWidget();
        LinearLayoutManager manager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter=new FriendListAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        et_input_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the IME send action or an Enter key event; event can be null for IME
                // actions, so it is checked before its key code is read.
                if (actionId == EditorInfo.IME_ACTION_SEND||(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    content=et_input_content.getText().toString();
                    page=1;
                    searchContent(content);
                    // Returning true consumes the action so the editor does not handle it again.
                    return true;
                }
                return false;
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Friend friend= (Friend) adapter.getData().get(position);
                toUserInfo(friend);
            }
        });

        title_view.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        finish();
            }
        });
        // Passing recyclerView lets the adapter trigger this callback when the list is scrolled to
        // its end.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // After the first search (page 1), the first load-more asks for page 2 with the
                // same content, then page 3, and so on.
                page++;
                searchContent(content);
            }
        },recyclerView);
    }

    private void toUserInfo(Friend friend) {
        Intent intent=new Intent(this,UserDetailActivity.class);
        // Sends type 2 and the chosen Friend, which putExtra accepts only because Friend is
        // Serializable or Parcelable.
        intent.putExtra("type",2);
        intent.putExtra("friend",friend);
        startActivity(intent);
        // Closing the search means going back from the detail screen skips past it.
        finish();
    }

    private void searchContent(String content) {
        mPresenter.searchFriend(content,page);
    }

    @Override
    public void getSuccess(int type, Object model) {
        super.getSuccess(type, model);
        switch (type) {
            // Only result type 10082 is handled here; others go only to the superclass.
            case 10082:
                setDataForList(model);
                break;
        }
    }

    private void setDataForList(Object model) {
        // Unchecked cast: the model for this type must be a BaseListModule of Friend.
        BaseListModule<Friend> listModule= (BaseListModule<Friend>) model;
        ArrayList<Friend> list = listModule.getList();
        // Page 1 means a fresh search, so old rows are replaced; later pages are appended.
        if(page==1){
            adapter.setNewData(list);
        }else {
            adapter.addData(list);
        }
        // If hasMore reports more data, load-more is re-armed for the next page; otherwise the
        // adapter marks the end and stops requesting.
        if(listModule.hasMore(page)){
            adapter.loadMoreComplete();
        }else {
            adapter.loadMoreEnd();
        }
    }
}
