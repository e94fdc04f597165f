/*
 * Shows a group's excuse entries in a five-column grid and lets the user open an editor for them.
 * initData reads the group id from the launching intent and asks the presenter for the list. The
 * result comes back through getSuccess, where type 10096 replaces the adapter's data. The title's
 * right button hands the group id and the ids currently shown to EditExcuseActivity and waits for
 * a result. Any returned intent triggers a fresh fetch for the same group.
 */
package com.fennoto.sealove.ui.friends;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.fennoto.applib.module.BaseListModule;
import com.fennoto.sealove.R;
import com.fennoto.sealove.adapter.GroupExcuseAdapter;
import com.fennoto.sealove.base.MvpActivity;
import com.fennoto.sealove.component.TitleView;
import com.fennoto.sealove.module.GroupExcuseModule;
import com.fennoto.sealove.presenter.user.UserContract;
import com.fennoto.sealove.presenter.user.UserPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 群组请假列表
 */

public class GroupExcuseActivity extends MvpActivity<UserContract.Presenter> implements UserContract.View {
    /**
     * Extra name shared by show, initData and the intent sent to the editor, so all three must use
     * the same key.
     */
    private static String KEY_GROUP_ID = "key_group_id";
    /**
     * Request code for the editor. onActivityResult reloads only when this code comes back with a
     * non-null intent.
     */
    public static final int KEY_CHANGE_TAG = 2000;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.title_view)
    TitleView titleView;
    private GroupExcuseAdapter adapter;
    private String groupId = "";
    /**
     * Rebuilt on every right-button click: the ids of the listed entries are the keys, each with
     * an empty value. Duplicate ids collapse into one key. The map is sent to the editor as a
     * HashMap extra.
     */
    private HashMap<String, String> checkMap = new HashMap<>();

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_group_excuse;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        recyclerView.setLayoutManager(new GridLayoutManager(this,5));
        adapter = new GroupExcuseAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        groupId = getIntent().getStringExtra(KEY_GROUP_ID);
        // groupId is null if the activity was started without the extra. show always supplies it.
        mPresenter.getGroupExcuseList(groupId);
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
        titleView.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkMap.clear();
                List<GroupExcuseModule> data = adapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    checkMap.put(data.get(i).getId(), "");
                }
                Intent intent = new Intent(GroupExcuseActivity.this, EditExcuseActivity.class);
                intent.putExtra(KEY_GROUP_ID, groupId);
                intent.putExtra("key_check_data", checkMap);
                startActivityForResult(intent, KEY_CHANGE_TAG);
            }
        });
    }

    @Override
    public void getSuccess(int type, Object model) {
        super.getSuccess(type, model);
        // Other result types go only to the base class.
        switch (type) {
            case 10096:
                setDataForList(model);
                break;
        }
    }

    private void setDataForList(Object model) {
        // Assumes the type-10096 model is a BaseListModule of GroupExcuseModule. setNewData
        // replaces the shown entries rather than appending to them.
        BaseListModule<GroupExcuseModule> baseListModule = (BaseListModule<GroupExcuseModule>) model;
        ArrayList<GroupExcuseModule> list = baseListModule.getList();
        adapter.setNewData(list);
    }

    @Override
    protected UserContract.Presenter initPresenter() {
        return new UserPresenter(this);
    }

    public static void show(Context context, String groupId) {
        Intent intent = new Intent(context, GroupExcuseActivity.class);
        intent.putExtra(KEY_GROUP_ID, groupId);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the editor finishes without a result intent, the list is left as it is.
        if (null == data) return;
        switch (requestCode) {
            case KEY_CHANGE_TAG:
                mPresenter.getGroupExcuseList(groupId);
                break;
            default:
                break;
        }
    }

}
