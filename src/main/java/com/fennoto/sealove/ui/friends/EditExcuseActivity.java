/*
 * Screen that loads a group's members and shows everyone except the current user in a checkable
 * list, with the ids passed in KEY_CHECK_DATA checked in advance. Tapping a row flips its check.
 * The title's right button splits the list into checked and unchecked ids and sends them through
 * the presenter as two separate requests. The page closes with RESULT_OK once the replies it waits
 * for have arrived.
 */
package com.fennoto.sealove.ui.friends;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.fennoto.applib.net.UserInfoManager;
import com.fennoto.sealove.R;
import com.fennoto.sealove.adapter.EditExcuseAdapter;
import com.fennoto.sealove.base.MvpActivity;
import com.fennoto.sealove.component.TitleView;
import com.fennoto.sealove.module.GroupDetail;
import com.fennoto.sealove.presenter.user.UserContract;
import com.fennoto.sealove.presenter.user.UserPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.List;

public class EditExcuseActivity extends MvpActivity<UserContract.Presenter> implements UserContract.View {


    public static final String KEY_GROUP_ID = "key_group_id";
    public static final String KEY_CHECK_DATA = "key_check_data";

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private EditExcuseAdapter editExcuseAdapter;
    private String groupId = "";
    private String myId;
    /**
     * Keys are the user ids to check in advance; the values are not read here.
     */
    private HashMap<String, String> checkData;
    private HashMap<String, String> unCheckData = new HashMap<>();
    /**
     * True when only one of the two requests was sent, so finishPage needs a single success.
     */
    private boolean isSingle;
    private boolean addSuccess;
    private boolean deleteSuccess;

    @Override
    protected UserContract.Presenter initPresenter() {
        return new UserPresenter(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_edit_excuse;
    }

    @Override
    protected void initData() {
        super.initData();
        myId = UserInfoManager.getInstance().getUserInfo().getId();
        groupId = getIntent().getStringExtra(KEY_GROUP_ID);
        checkData = (HashMap<String, String>) getIntent().getSerializableExtra(KEY_CHECK_DATA);
        // The member list arrives later in getSuccess as type 10097, and until then the adapter
        // holds no data. Change animations are switched off so that toggling a check redraws the
        // row without a fade.
        mPresenter.getGroupInfoById(groupId);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        editExcuseAdapter = new EditExcuseAdapter(null);
        recyclerView.setAdapter(editExcuseAdapter);
    }

    @Override
    public void getSuccess(int type, Object model) {
        super.getSuccess(type, model);
        switch (type) {
            case 10097:
                setDataForList(model);
                break;
            case 10098:
                addSuccess = true;
                finishPage();
                break;
            case 10099:
                deleteSuccess = true;
                finishPage();
                break;

        }
    }

    /**
     * With both requests sent, it waits until the 10098 and 10099 replies have both set their
     * flags; with only one request sent, either reply is enough.
     */
    private void finishPage() {
        if (isSingle) {
            if (deleteSuccess || addSuccess) {
                Intent i = new Intent();
                setResult(RESULT_OK, i);
                finish();
            }
        } else {
            if (deleteSuccess && addSuccess) {
                Intent i = new Intent();
                setResult(RESULT_OK, i);
                finish();
            }
        }
    }

    private void setDataForList(Object model) {
        int currentPosition = -1;
        GroupDetail detail = (GroupDetail) model;
        List<GroupDetail.UserBean> user = detail.getUser();
        for (int i = 0; i < user.size(); i++) {
            GroupDetail.UserBean bean = user.get(i);
            String id = bean.getUid();
            // The current user's index is only recorded during the loop and removed afterwards, so
            // the removal does not shift indices still being visited.
            if (id.equals(myId)) {
                currentPosition = i;
            } else if (checkData.containsKey(id)) {
                bean.setCheck(true);
            } else {
                // Members not checked in advance are noted here with an empty value.
                unCheckData.put(id, "");
            }
        }
        if (currentPosition != -1) {
            user.remove(currentPosition);
        }
        // The list shown is the fetched list itself, with the checks applied in place.
        editExcuseAdapter.setNewData(user);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        editExcuseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GroupDetail.UserBean userBean = (GroupDetail.UserBean) adapter.getData().get(position);
                // Only the in-memory flag changes; nothing is sent until the right button is
                // pressed.
                userBean.setCheck(!userBean.isCheck());
                adapter.notifyItemChanged(position);
            }
        });
        titleView.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<GroupDetail.UserBean> data = editExcuseAdapter.getData();
                StringBuffer sbCheck = new StringBuffer();
                StringBuffer sbUnCheck = new StringBuffer();
                for (int i = 0; i < data.size(); i++) {
                    GroupDetail.UserBean userBean = data.get(i);
                    if (userBean.isCheck()) {
                        sbCheck.append(userBean.getUid()).append(",");
                    } else {
                        sbUnCheck.append(userBean.getUid()).append(",");
                    }
                }

                // Example: with three members and two of them checked, excuseIds is "a,b" and
                // deleteIds is "c", both requests go out, and isSingle stays false. If all are
                // checked, only changeExcuse runs and isSingle becomes true afterwards. If none
                // are checked, isSingle is already true when deleteExcuse is called, and
                // deleteExcuse receives it.
                isSingle = false;
                String excuseIds = sbCheck.toString();
                if (!TextUtils.isEmpty(excuseIds)) {
                    excuseIds = excuseIds.substring(0, excuseIds.length() - 1);
                }
                String deleteIds = sbUnCheck.toString();
                if (!TextUtils.isEmpty(deleteIds)) {
                    deleteIds = deleteIds.substring(0, deleteIds.length() - 1);
                }
                // With an empty list both strings are empty, no request is sent and the page stays
                // open.
                if (TextUtils.isEmpty(excuseIds)) {
                    isSingle = true;
                } else {
                    mPresenter.changeExcuse(groupId, excuseIds);
                }
                if (TextUtils.isEmpty(deleteIds)) {
                    isSingle = true;
                } else {
                    mPresenter.deleteExcuse(groupId, deleteIds, isSingle);
                }
            }
        });
        titleView.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
