/*
 * Lets the user write a group announcement, save it through the presenter, and then post it into
 * the group's conversation. initData reads the group id and conversation type from intent extras.
 * The right title button checks the text and calls setGroupInfo, and the presenter's success
 * callback sends a text message that mentions all members. A counter under the input shows how
 * many characters have been typed.
 */
package com.fennoto.sealove.ui.friends;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.fennoto.sealove.R;
import com.fennoto.sealove.base.MvpActivity;
import com.fennoto.sealove.component.TitleView;
import com.fennoto.sealove.presenter.user.UserContract;
import com.fennoto.sealove.presenter.user.UserPresenter;
import com.fennoto.sealove.util.ToastUtil;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * 群组公告
 */

public class GroupNoticeActivity extends MvpActivity<UserContract.Presenter> implements UserContract.View {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.et_input_content)
    EditText etInputContent;
    @BindView(R.id.tv_current_num)
    TextView tvCurrentNum;
    public static final String KEY_GROUP_ID = "key_group_id";
    /**
     * Read as an int and turned into a conversation type. Without the extra it defaults to 0.
     */
    public static final String KEY_GROUP_TYPE = "key_group_type";
    private String groupId;
    /**
     * Set by dealAndTipCommit and read later in getSuccess. The posted text is therefore what was
     * submitted, not what is in the box when the callback runs.
     */
    private String content;
    Conversation.ConversationType mConversationType;

    @Override
    protected UserContract.Presenter initPresenter() {
        return new UserPresenter(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_group_notice;
    }

    @Override
    protected void initData() {
        super.initData();
        groupId = getIntent().getStringExtra(KEY_GROUP_ID);
        mConversationType = Conversation.ConversationType.setValue(getIntent().getIntExtra(KEY_GROUP_TYPE, 0));
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        titleView.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleView.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dealAndTipCommit();
            }
        });

        etInputContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String inputContent = etInputContent.getText().toString();
                // length() counts UTF-16 units, so an emoji can add 2 to the counter.
                tvCurrentNum.setText(String.valueOf(inputContent.length()));
            }
        });
    }

    private void dealAndTipCommit() {
        content = etInputContent.getText().toString();
        // Empty text shows a toast and sends nothing to the presenter.
        if (TextUtils.isEmpty(content)){
            ToastUtil.show("请输入公告内容");
        }else {
            // The same text goes to the group info update here and, on success, into the message
            // body.
            mPresenter.setGroupInfo(groupId,content,3);
        }
    }

    /**
     * Any success result, whatever its type, posts the announcement into the group; the screen
     * closes once it is sent.
     */
    @Override
    public void getSuccess(int type, Object model) {
        super.getSuccess(type, model);
        // The posted text is the prefix string resource followed by the submitted content.
        TextMessage textMessage = TextMessage.obtain(RongContext.getInstance().getString(R.string.group_notice_prefix) + content);
        // Mention type ALL with no user list marks the message as mentioning every member of the
        // group.
        MentionedInfo mentionedInfo = new MentionedInfo(
                MentionedInfo.MentionedType.ALL, null, null);
        textMessage.setMentionedInfo(mentionedInfo);
        RongIM.getInstance().sendMessage(Message.obtain(groupId, mConversationType, textMessage),
                null,
                null, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                    }

                    @Override
                    public void onSuccess(Message message) {
                        // On failure the screen stays open and shows a toast. The announcement has
                        // already been saved through the presenter by then.
                        finish();
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        ToastUtil.show("发送失败");
                    }
                });
    }

}
