package com.fennoto.sealove.component;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennoto.sealove.R;
import com.fennoto.sealove.util.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class BottomNavigatorBar extends LinearLayout implements View.OnClickListener, DragPointView.OnDragListencer {
    public static final Conversation.ConversationType[] conversationTypes = {Conversation.ConversationType.PRIVATE,
            Conversation.ConversationType.GROUP, Conversation.ConversationType.SYSTEM, Conversation.ConversationType
            .PUBLIC_SERVICE, Conversation.ConversationType.APP_PUBLIC_SERVICE};
    private LinearLayout llHomeTab;
    private RelativeLayout llMessageTab;
    private LinearLayout llFriendTab;
    private LinearLayout llMineTab;
    private ImageView ivHomeTab;
    private ImageView ivMessageTab;
    private ImageView ivFriendsTab;
    private ImageView ivMineTab;
    private TextView tvHomeTab;
    private TextView tvMessageTab;
    private TextView tvFriendsTab;
    private TextView tvMineTab;
    private int currentTab = 0;
    private OnTabCheckListener listener;
    private LinearLayout llPublishTab;
    private DragPointView seal_num;

    public BottomNavigatorBar(Context context) {
        super(context);
        initView();
        initListener();
    }

    public BottomNavigatorBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
        initListener();
    }

    public BottomNavigatorBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initListener();
    }

    private void initListener() {
        llHomeTab.setOnClickListener(this);
        llMessageTab.setOnClickListener(this);
        llPublishTab.setOnClickListener(this);
        llFriendTab.setOnClickListener(this);
        llMineTab.setOnClickListener(this);
        seal_num.setDragListencer(this);
    }


    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_main_bottom, this, true);
        llHomeTab = (LinearLayout) findViewById(R.id.ll_home_tab);
        llMessageTab = (RelativeLayout) findViewById(R.id.ll_message_tab);
        llPublishTab = (LinearLayout) findViewById(R.id.ll_publish_tab);
        llFriendTab = (LinearLayout) findViewById(R.id.ll_friends_tab);
        llMineTab = (LinearLayout) findViewById(R.id.ll_mine_tab);
        tvHomeTab = (TextView) findViewById(R.id.tv_home_tab);
        tvMessageTab = (TextView) findViewById(R.id.tv_message_tab);
        tvFriendsTab = (TextView) findViewById(R.id.tv_friends_tab);
        tvMineTab = (TextView) findViewById(R.id.tv_mine_tab);
        ivHomeTab = (ImageView) findViewById(R.id.iv_home_tab);
        ivMessageTab = (ImageView) findViewById(R.id.iv_message_tab);
        ivFriendsTab = (ImageView) findViewById(R.id.iv_friends_tab);
        ivMineTab = (ImageView) findViewById(R.id.iv_mine_tab);
        seal_num = (DragPointView) findViewById(R.id.seal_num);
        setDefaultStatus();
        setCheckStatus(llHomeTab, tvHomeTab, ivHomeTab);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_friends_tab:
                if (currentTab != 3 && listener.onChecked(3)) {
                    setDefaultStatus();
                    currentTab = 3;
                    setCheckStatus(llFriendTab, tvFriendsTab, ivFriendsTab);
                }
                break;
            case R.id.ll_home_tab:
                if (currentTab != 0 && listener.onChecked(0)) {
                    currentTab = 0;
                    setDefaultStatus();
                    setCheckStatus(llHomeTab, tvHomeTab, ivHomeTab);
                }
                break;
            case R.id.ll_message_tab:
                if (currentTab != 1 && listener.onChecked(1)) {
                    setDefaultStatus();
                    currentTab = 1;
                    setCheckStatus(llMessageTab, tvMessageTab, ivMessageTab);
                }
                break;
            case R.id.ll_mine_tab:
                if (currentTab != 4 && listener.onChecked(4)) {
                    setDefaultStatus();
                    currentTab = 4;
                    setCheckStatus(llMineTab, tvMineTab, ivMineTab);
                }
                break;
            case R.id.ll_publish_tab:
                listener.onChecked(2);
                break;
            default:
                break;
        }
    }

    private void setCheckStatus(View checkLl, TextView checkTv, ImageView checkIv) {
        checkLl.setSelected(true);
        checkTv.setSelected(true);
        checkIv.setSelected(true);
    }

    private void setDefaultStatus() {
        llHomeTab.setSelected(false);
        llMessageTab.setSelected(false);
        llFriendTab.setSelected(false);
        llMineTab.setSelected(false);
        tvHomeTab.setSelected(false);
        ivHomeTab.setSelected(false);
        tvMessageTab.setSelected(false);
        ivMessageTab.setSelected(false);
        tvFriendsTab.setSelected(false);
        ivFriendsTab.setSelected(false);
        tvMineTab.setSelected(false);
        ivMineTab.setSelected(false);
    }

    public void setOnTabCheckListener(OnTabCheckListener listener) {
        this.listener = listener;
    }

    public interface OnTabCheckListener {
        boolean onChecked(int position);
    }

    @Override
    public void onDragOut() {
        seal_num.setVisibility(GONE);
        ToastUtil.show("清除成功");
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                if (conversations != null && conversations.size() > 0) {
                    for (Conversation c : conversations) {
                        RongIM.getInstance().clearMessagesUnreadStatus(c.getConversationType(), c.getTargetId(),
                                null);
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        }, conversationTypes);

    }

    public void setUnReadNum(int num) {
        if (num == 0) {
            seal_num.setVisibility(GONE);
        } else if (num > 0 && num < 100) {
            seal_num.setVisibility(VISIBLE);
            seal_num.setText(String.valueOf(num));
        } else {
            seal_num.setVisibility(VISIBLE);
            seal_num.setText("99+");
        }
    }
}
