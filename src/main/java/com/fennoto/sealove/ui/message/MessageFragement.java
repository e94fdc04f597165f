package com.fennoto.sealove.ui.message;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.fennoto.applib.base.BaseFragment;
import com.fennoto.sealove.R;
import com.fennoto.sealove.adapter.ConversationListAdapterEx;
import com.fennoto.sealove.component.TitleView;
import com.fennoto.sealove.dialog.AddPopWindow;
import com.fennoto.sealove.ui.friends.SearchAllActivity;
import com.fennoto.sealove.ui.friends.SelectFriendsActivity;

import io.rong.imlib.model.Conversation;

public class MessageFragement extends BaseFragment {
    @BindView(R.id.title_view)
    TitleView title_view;
    @BindView(R.id.top_search_view)
    TextView topSerView;
    /**
     * 对话列表的fragment
     */
    private ConversationListFragmentEx mConversationListFragment = null;
    private Conversation.ConversationType[] mConversationsTypes;
    /**
     * Created on the first tap and then reused, so its click listener is attached only once.
     */
    private AddPopWindow addPopWindow;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_message;
    }

    public static Fragment newInstance() {
        return new MessageFragement();

    }

    @Override
    protected void initEvent() {
        super.initEvent();
        title_view.setRightDrawableClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddPop();
            }
        });
        topSerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), SearchAllActivity.class));
            }
        });
    }

    /**
     * Each tap shows the same popup again, dropped down directly under the title view with no x or
     * y offset.
     */
    private void showAddPop() {

        if (addPopWindow == null) {
            addPopWindow = new AddPopWindow(context);
            addPopWindow.setOnAddClickListener(new AddPopWindow.OnAddClickListener() {
                @Override
                public void onAddFriend() {
                    toSearchFriends();
                }

                @Override
                public void onAddGroup() {
                    toChooseFriend();
                }
            });
        }
        addPopWindow.showAsDropDown(title_view, 0, 0);
    }

    private void toChooseFriend() {
        Intent intent = new Intent(context, SelectFriendsActivity.class);
        // Sends the boolean extra createGroup as true; the key string has to match the one the
        // receiving activity reads.
        intent.putExtra("createGroup", true);
        startActivity(intent);
    }

    private void toSearchFriends() {
        // SearchFriendActivity lives in this same package, which is why it needs no import.
        Intent intent = new Intent(context, SearchFriendActivity.class);
        startActivity(intent);
    }


    /**
     * 显示对话列表
     */
    @Override
    protected void initData() {
        super.initData();
        // Gets the cached list fragment if one exists; otherwise a new one is built and cached.
        Fragment fragment = initConversationList();
        // The child fragment manager ties the embedded list's lifecycle to this fragment rather
        // than to the host activity.
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fl_container, fragment);
        transaction.commit();
    }

    /**
     * 设置显示会话列表
     */
    private Fragment initConversationList() {
        // Only the first call builds and configures a fragment, and later calls return that same
        // instance.
        if (mConversationListFragment == null) {
            ConversationListFragmentEx listFragment = new ConversationListFragmentEx();

            ConversationListAdapterEx adapter = new ConversationListAdapterEx(context);
            listFragment.setAdapter(adapter);
            Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversationlist")
                    .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")//私聊会话，非聚合显示
                    .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//群组会话，非聚合显示
                    .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")//公共服务号
                    .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")//订阅号
                    .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")//系统
                    .build();
            mConversationsTypes = new Conversation.ConversationType[]{Conversation.ConversationType.PRIVATE,
                    Conversation.ConversationType.GROUP,
                    Conversation.ConversationType.PUBLIC_SERVICE,
                    Conversation.ConversationType.APP_PUBLIC_SERVICE,
                    Conversation.ConversationType.SYSTEM};
            listFragment.setUri(uri);
            // Cached so that another call to initConversationList hands back this configured
            // fragment.
            mConversationListFragment = listFragment;
            return listFragment;
        } else {
            return mConversationListFragment;
        }
    }

}
