/*
 * System message list with paging, pull-to-refresh, an edit mode for select-all and batch delete,
 * and tap-to-open detail pages that mark a message read. Presenter results come back through
 * getSuccess, with 10068 for a list page and 10069 for a delete. Both reading an unread message
 * and deleting unread ones report a count to the host MessageActivity through changeShowNum.
 * setEdit, called from outside, shows the delete bar and switches the adapter's edit mode. It and
 * initEvent both use the adapter that initWidget creates, so initWidget must run first.
 */
package com.fennoto.sealove.ui.mine;

import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fennoto.applib.module.BaseListModule;
import com.fennoto.applib.module.BaseRspModel;
import com.fennoto.applib.net.UserInfoManager;
import com.fennoto.sealove.R;
import com.fennoto.sealove.adapter.MessageAdapter;
import com.fennoto.sealove.base.MvpFragment;
import com.fennoto.sealove.h5.WebViewActivity;
import com.fennoto.sealove.module.SysMsgModule;
import com.fennoto.sealove.presenter.message.SysMesContract;
import com.fennoto.sealove.presenter.message.SysMesPresenter;
import com.fennoto.sealove.util.ToastUtil;
import com.fennoto.sealove.util.ViewSettingUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述: 系统消息
 */

public class SysMsgFragment extends MvpFragment<SysMesContract.Presenter> implements SysMesContract.View {

    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.refresh_view)
    SwipeRefreshLayout refreshView;
    /**
     * One-based page of the latest list request. setDataForMessage reads it to choose between
     * replacing and appending.
     */
    private int page = 1;
    private MessageAdapter adapter;
    @BindView(R.id.cb_all_choose)
    AppCompatCheckBox cbAllChoose;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.rl_delete)
    RelativeLayout rlDelete;
    private ArrayList<Integer> deletePositions = new ArrayList<>();
    /**
     * Count of unread messages in the current delete selection. deleteSysMessage sets it and
     * deleteSuccess reads it, so a second delete before the reply would change the number
     * reported.
     */
    private int delectUnReadNum;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_mine_message;
    }

    public static SysMsgFragment newInstance() {
        return new SysMsgFragment();
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        recycleView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MessageAdapter();
        adapter.setEmptyView(ViewSettingUtils.getEmptyView(context));
        // The empty view is held back until the first list response turns it on.
        adapter.isUseEmpty(false);
        recycleView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.getSysMesList(page);
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is incremented before the request, so the reply is appended, not used
                // as a replacement.
                page++;
                mPresenter.getSysMesList(page);
            }
        }, recycleView);

        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                mPresenter.getSysMesList(page);
            }
        });


        cbAllChoose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
                chooseAllData(check);
            }

            // Sets the check flag on every item currently loaded, not on pages that have not been
            // fetched yet, then redraws the whole list.
            private void chooseAllData(boolean check) {
                List<SysMsgModule> data = adapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setCheck(check);
                }
                adapter.notifyDataSetChanged();
            }
        });

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteSysMessage();
            }

            private void deleteSysMessage() {
                // Builds a comma-separated id list with a trailing comma; checked ids 5 and 9 give
                // "5,9,".
                StringBuilder deleteId = new StringBuilder();
                List<SysMsgModule> data = adapter.getData();
                // Reset on each attempt so that only this selection's unread messages are counted.
                delectUnReadNum = 0;
                for (int i = 0; i < data.size(); i++) {
                    SysMsgModule sysMsgModule = data.get(i);
                    if (sysMsgModule.isCheck()) {
                        deleteId.append(sysMsgModule.getId() + ",");
                        deletePositions.add(i);
                        // A status of 0 marks an unread message.
                        if (sysMsgModule.getStatus() == 0) {
                            delectUnReadNum++;
                        }
                    }
                }

                // An empty id list means nothing was checked, so no request is sent.
                if (TextUtils.isEmpty(deleteId)) {
                    ToastUtil.show("请先选择要删除的消息");
                } else {
                    mPresenter.deleteSysMsg(deleteId.toString());
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SysMsgModule msgModule = (SysMsgModule) adapter.getData().get(position);
                toWebDetail(msgModule, position);

            }

            // Opens the message page by id and token, then updates state locally. If the message
            // was unread, it is set to status 1, its row is redrawn, and the host is told 1
            // message was read.
            private void toWebDetail(SysMsgModule msgModule, int position) {
                String token = UserInfoManager.getInstance().getToken();
                String url = String.format("https://www.portal.example/m/messageDetails.html?" +
                        "id=%s&hqzy_token=%s", msgModule.getId(), token);
                WebViewActivity.show(context,msgModule.getTitle(), url);
                if (msgModule.getStatus() == 0) {
                    msgModule.setStatus(1);
                    adapter.notifyItemChanged(position);
                    FragmentActivity activity = getActivity();
                    // The instanceof check skips the update when the host is another activity or
                    // when getActivity returns null.
                    if (activity instanceof MessageActivity) {
                        MessageActivity messageActivity = (MessageActivity) activity;
                        messageActivity.changeShowNum(1);
                    }
                }
            }
        });
    }

    @Override
    protected SysMesContract.Presenter initPresenter() {
        return new SysMesPresenter(this);
    }


    @Override
    public void getSuccess(int type, Object o) {
        super.getSuccess(type, o);
        switch (type) {
            // 10068 carries a list page and 10069 confirms a delete. Any other type is left to the
            // superclass.
            case 10068:
                setDataForMessage(o);
                break;
            case 10069:
                deleteSuccess(o);
                break;
        }
    }

    /**
     * Shows the server's message, reloads from page 1 so the list is replaced without the deleted
     * rows, and passes the unread count saved at request time to the host.
     */
    private void deleteSuccess(Object o) {
        BaseRspModel<Object> baseRspModel = (BaseRspModel<Object>) o;
        ToastUtil.show(baseRspModel.getMsg());
        page = 1;

        mPresenter.getSysMesList(page);

        FragmentActivity activity = getActivity();
        if (activity instanceof MessageActivity) {
            MessageActivity msgAct = (MessageActivity) activity;
            msgAct.changeShowNum(delectUnReadNum);
        }
    }

    /**
     * Same flow as the support list. Page 1 stops the refresh and replaces the data, later pages
     * append, and hasMore sets the footer state.
     */
    private void setDataForMessage(Object o) {

        adapter.isUseEmpty(true);
        BaseListModule<SysMsgModule> data = (BaseListModule<SysMsgModule>) o;
        ArrayList<SysMsgModule> list = data.getList();
        if (page == 1) {
            refreshView.setRefreshing(false);
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }
        if (data.hasMore(page)) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }

    }

    /**
     * Shows or hides the select-all and delete bar and puts the adapter into or out of edit mode.
     * The adapter must already exist.
     */
    public void setEdit(boolean isEdit) {

        //全选，删除
        rlDelete.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        adapter.setEdit(isEdit);
    }
}
