/*
 * Shows one IM conversation whose target and type come from the opening URI: the last path segment
 * is matched against the conversation type names, and the targetId and title query parameters fill
 * the title bar. For private and group conversations a settings icon opens the matching settings
 * screen for a result, and a 501 result closes this screen. Name changes arrive as EventBus
 * messages and replace the title when their kind fits this conversation.
 */
package com.fennoto.sealove.ui.message;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fennoto.applib.base.BaseContract;
import com.fennoto.applib.module.EventEnum;
import com.fennoto.applib.module.MessageEvent;
import com.fennoto.sealove.R;
import com.fennoto.sealove.base.MvpActivity;
import com.fennoto.sealove.component.TitleView;
import com.fennoto.sealove.ui.friends.GroupDetailActivity;
import com.fennoto.sealove.ui.friends.PrivateChatDetailActivity;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 会话界面: opened by RongIM on rong://<package>/conversation/<type name>?targetId=<id>&title=<title>;
 * hosts the IM kit's conversation fragment under a title bar whose settings icon opens the private
 * chat or group settings.
 */
public class ConversationActivity extends MvpActivity {

    /**
     * Request code of the settings screen, checked with result code 501 in onActivityResult.
     */
    private static final int REQUEST_DETAIL = 500;

    private TitleView titleView;
    private String targetId;
    /**
     * Stays null when no type name matches the path segment; then no settings icon is shown.
     */
    private Conversation.ConversationType mConversationType;

    @Override
    protected BaseContract.Presenter initPresenter() {
        return null;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_conversation;
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Opts this screen in to event delivery, which onNameChanged relies on.
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        titleView = (TitleView) findViewById(R.id.title_view);
        Uri uri = getIntent().getData();
        targetId = uri.getQueryParameter("targetId");
        // The loop visits every type and keeps the last whose name equals the segment.
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            if (type.getName().equals(uri.getLastPathSegment())) {
                mConversationType = type;
            }
        }
        String title = uri.getQueryParameter("title");
        // Without a title parameter the target id is shown, so the bar is never given null.
        titleView.setTitle(title == null ? targetId : title);
        // Only private and group conversations have a settings screen.
        if (mConversationType == Conversation.ConversationType.PRIVATE
                || mConversationType == Conversation.ConversationType.GROUP) {
            titleView.setRightDrawable(R.mipmap.icon_setting);
        }
        // After a recreation the restored fragment is still in the container; checking first
        // avoids a second conversation fragment on top of it.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, new ConversationFragment()).commit();
        }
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
        titleView.setRightDrawableClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any type other than GROUP opens the private chat settings; only private and
                // group conversations show the icon that reaches this.
                Intent intent = new Intent(ConversationActivity.this,
                        mConversationType == Conversation.ConversationType.GROUP
                                ? GroupDetailActivity.class : PrivateChatDetailActivity.class);
                intent.putExtra("TargetId", targetId);
                intent.putExtra("conversationType", mConversationType);
                startActivityForResult(intent, REQUEST_DETAIL);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 501: the group was left or dissolved, so its conversation is gone.
        if (requestCode == REQUEST_DETAIL && resultCode == 501) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNameChanged(MessageEvent event) {
        // A note-name change applies only to a private chat and a group-name change only to a
        // group, so one screen never takes the other's name; the event's object is cast to String
        // as the new title.
        if ((event.getAction() == EventEnum.CHANGE_NOTE_NAME && mConversationType == Conversation.ConversationType.PRIVATE)
                || (event.getAction() == EventEnum.CHANGE_GROUP_NAME && mConversationType == Conversation.ConversationType.GROUP)) {
            titleView.setTitle((String) event.getObj());
        }
    }
}
