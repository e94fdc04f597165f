/*
 * Screen for renaming a group. It prefills the current name from the launching intent, checks the
 * edited name when the title's right button is pressed, and sends it through the user presenter.
 * When the presenter reports result type 10089, the new name goes back to the caller under
 * KEY_BACK_NAME with RESULT_OK, and the screen closes.
 */
package com.fennoto.sealove.ui.friends;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoto.sealove.R;
import com.fennoto.sealove.base.MvpActivity;
import com.fennoto.sealove.component.TitleView;
import com.fennoto.sealove.presenter.user.UserContract;
import com.fennoto.sealove.presenter.user.UserPresenter;
import com.fennoto.sealove.util.ToastUtil;

public class ChangeGroupNameActivity extends MvpActivity<UserContract.Presenter> implements UserContract.View {
    /**
     * Intent extras: the caller supplies the old name and the group id, and KEY_BACK_NAME carries
     * the accepted name back in the result.
     */
    public static final String KEY_OLD_NAME = "key_name";
    public static final String KEY_GROUP_ID = "key_group_id";
    public static final String KEY_BACK_NAME = "key_back_name";
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.et_input_name)
    EditText etInputName;
    @BindView(R.id.iv_clear)
    ImageView ivClear;

    private String oldName;
    private String groupId;
    /**
     * Kept from the last submit so the success callback can return exactly the name that was sent.
     */
    private String newName;

    @Override
    protected UserContract.Presenter initPresenter() {
        return new UserPresenter(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_group_name;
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
                tipAndCommit();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        oldName = getIntent().getStringExtra(KEY_OLD_NAME);
        groupId = getIntent().getStringExtra(KEY_GROUP_ID);
        if (!TextUtils.isEmpty(oldName)) {
            etInputName.setText(oldName);
            // The cursor goes to the end of the prefilled name so typing appends to it.
            etInputName.setSelection(oldName.length());
        }
    }

    @OnClick(R.id.iv_clear)
    public void clearInout(View view) {
        etInputName.setText("");
    }

    private void tipAndCommit() {
        // The text is not trimmed, so spaces count toward the length: a single space fails the
        // two-character check. An unchanged name is refused before any request is made.
        newName = etInputName.getText().toString();
        if (TextUtils.isEmpty(newName)) {
            ToastUtil.show("请输入名称");
        } else if (newName.equals(oldName)) {
            ToastUtil.show("群名称尚未发生修改");
        } else if (newName.length() < 2) {
            ToastUtil.show("群名称应为 2-10 字");
        } else {
            mPresenter.setGroupInfo(groupId, newName, 2);
        }
    }


    @Override
    public void getSuccess(int type, Object model) {
        super.getSuccess(type, model);
        switch (type) {
            case 10089:
                Intent i = new Intent();
                i.putExtra(KEY_BACK_NAME, newName);
                setResult(RESULT_OK, i);
                finish();
                break;
        }
    }


}
