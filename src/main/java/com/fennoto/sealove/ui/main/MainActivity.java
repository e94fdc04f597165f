/*
 * Hosts the main screen: a bottom bar switches among tab fragments kept in one container, and an
 * emotion input panel shown over an overlay collects replies for the home feed. The bar's listener
 * sends a guest to login for any tab but home, sends the publish slot to PublishActivity, and
 * otherwise calls showTab, which hides the current fragment and shows or first adds the chosen
 * one. showReplay records which topic and comment a reply is for; reply, enlarge and getSuccess
 * then read that record. RongIM unread counts feed the bar's badge, and a "SEAl_EXIT" broadcast
 * runs exit.
 */
package com.fennoto.sealove.ui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fennoto.applib.base.EmotionMainFragment;
import com.fennoto.applib.module.BaseRspModel;
import com.fennoto.applib.module.EntranceEnum;
import com.fennoto.applib.module.MessageEvent;
import com.fennoto.applib.module.UserInfoModel;
import com.fennoto.applib.module.VersionInfoModel;
import com.fennoto.applib.net.Network;
import com.fennoto.applib.net.ObserverImpl;
import com.fennoto.applib.net.RxSchedulers;
import com.fennoto.applib.net.UserInfoManager;
import com.fennoto.applib.utils.AndroidBug5497Workaround;
import com.fennoto.applib.versionUpdate.manager.UpdateManager;
import com.fennoto.sealove.R;
import com.fennoto.sealove.base.MvpActivity;
import com.fennoto.sealove.broadcast.BroadcastManager;
import com.fennoto.sealove.component.BottomNavigatorBar;
import com.fennoto.sealove.presenter.mine.MineContract;
import com.fennoto.sealove.presenter.mine.MinePresenter;
import com.fennoto.sealove.ui.friends.FriendsFragment;
import com.fennoto.sealove.ui.home.HomeFragment;
import com.fennoto.sealove.ui.home.PublishActivity;
import com.fennoto.sealove.ui.message.MessageFragement;
import com.fennoto.sealove.ui.mine.LoginActivity;
import com.fennoto.sealove.ui.mine.MineFragment;
import com.fennoto.sealove.util.KeyBordUtil;

import org.greenrobot.eventbus.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;

/**
 * Tab host: home, message, publish button, friends and mine, switched with show/hide. Every tab
 * but home needs a login. It also hosts the reply panel of the home feed and ends the session on
 * the "SEAl_EXIT" broadcast.
 */
public class MainActivity extends MvpActivity<MineContract.Presenter> implements MineContract.View {

    /**
     * Request code of the publish screen; an OK result for it makes the home feed refresh.
     */
    private static final int REQUEST_PUBLISH = 1001;
    /**
     * The instance that owns the "SEAl_EXIT" receiver: a newer one (a restart after registration)
     * registers before the older one is destroyed, so only the owner may remove it.
     */
    private static MainActivity receiverOwner;

    private BottomNavigatorBar bottomNavigatorBar;
    /**
     * Overlay shown together with the reply panel; a touch on it closes both and the keyboard.
     */
    private LinearLayout ll_forgrond;
    /**
     * Holds the emotion panel; its visibility is what onBackPressed checks to decide whether back
     * closes the panel or goes to the default handling.
     */
    private FrameLayout emjContainer;
    private View topView;
    private HomeFragment homeFragment;
    /**
     * Tab fragments by bar position; 2 is the publish button and has none.
     */
    private Fragment[] fragments;
    /**
     * Index into fragments of the visible tab; it starts at 0, the home fragment that initWidget
     * adds.
     */
    private int currentTab;
    private IUnReadMessageObserver unReadObserver;

    /**
     * The reply target: set together with the next two fields in showReplay and read later by
     * reply, enlarge and getSuccess, so they refer to the last panel opened.
     */
    private String topicId;
    private String commentId;
    private EntranceEnum entranceEnum;
    private EmotionMainFragment emotionMainFragment;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected MineContract.Presenter initPresenter() {
        return new MinePresenter(this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
        bottomNavigatorBar = (BottomNavigatorBar) findViewById(R.id.bottom_navigator_bar);
        ll_forgrond = (LinearLayout) findViewById(R.id.ll_forgrond);
        emjContainer = (FrameLayout) findViewById(R.id.emj_container);
        topView = findViewById(R.id.topView);
        homeFragment = HomeFragment.newInstance();
        fragments = new Fragment[]{homeFragment, MessageFragement.newInstance(), null, new FriendsFragment(),
                new MineFragment()};
        // commitNow adds home at once, so fragments[0] is already added when the first showTab
        // hides it.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_main, homeFragment).commitNow();
        // Must run after the views above are found, since it uses ll_forgrond and topView.
        initEmotionMainFragment();
    }

    @Override
    protected void initData() {
        super.initData();
        // once a start: the latest version is offered when it is newer than this one
        Network.remote().getVersionInfo()
                .compose(RxSchedulers.<BaseRspModel<VersionInfoModel>>io_main())
                .subscribe(new ObserverImpl<BaseRspModel<VersionInfoModel>>(null) {
                    @Override
                    public void onNext(BaseRspModel<VersionInfoModel> t) {
                        // Only a successful reply is passed on; UpdateManager compares the version
                        // data itself.
                        if (isSuccess(t)) new UpdateManager(MainActivity.this).checkUpdate(t.getData());
                    }
                });
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        bottomNavigatorBar.setOnTabCheckListener(new BottomNavigatorBar.OnTabCheckListener() {
            @Override
            public boolean onChecked(int position) {
                // The login check comes first, so a guest tapping publish gets the login screen
                // and not the publish screen.
                if (position != 0 && !isLogin()) {
                    LoginActivity.show(MainActivity.this);
                    return false;
                }
                // Position 2 returns here, so showTab never reads the null slot 2 of fragments.
                if (position == 2) {
                    Intent intent = new Intent(MainActivity.this, PublishActivity.class);
                    intent.putExtra(PublishActivity.KEY_ENTER_TYPE, PublishActivity.PublicEnum.PUBLISH);
                    startActivityForResult(intent, REQUEST_PUBLISH);
                    return false;
                }
                showTab(position);
                // true is returned only after a switch; every other path returns false.
                return true;
            }
        });
        unReadObserver = new IUnReadMessageObserver() {
            @Override
            public void onCountChanged(int count) {
                bottomNavigatorBar.setUnReadNum(count);
            }
        };
        // Removed again in onDestroy.
        RongIM.getInstance().addUnReadMessageCountChangedObserver(unReadObserver, BottomNavigatorBar.conversationTypes);
        // Set before the receiver is added, so the instance that registers last is the one allowed
        // to remove it.
        receiverOwner = this;
        BroadcastManager.getInstance(this).addAction("SEAl_EXIT", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                exit();
            }
        });
    }

    /**
     * Hides the current tab, then shows the chosen one if it was added before or adds it now, so
     * each fragment is created in the container only on its first visit. Example: from home (0) to
     * mine (4) the first time, home is hidden, MineFragment is added and currentTab becomes 4;
     * going back hides mine and shows home. Choosing the current tab hides and shows it in one
     * transaction, leaving it visible.
     */
    private void showTab(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(fragments[currentTab]);
        if (fragments[position].isAdded()) {
            transaction.show(fragments[position]);
        } else {
            transaction.add(R.id.fl_main, fragments[position]);
        }
        // commitNow applies the change before currentTab moves, so the next call hides the
        // fragment actually shown.
        transaction.commitNow();
        currentTab = position;
    }

    /**
     * The session is over: the stored login is dropped, the app's screens close, the main screen
     * opens anew as a guest's and the login screen over it.
     */
    private void exit() {
        // The stored login and the IM session are cleared before the restart, so the new
        // MainActivity starts as a guest.
        UserInfoManager.getInstance().clearData();
        RongIM.getInstance().logout();
        // CLEAR_TASK with NEW_TASK closes every activity in the task, this one included, and
        // starts a fresh main screen.
        startActivity(new Intent(this, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        LoginActivity.show(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled publish leaves the feed as it is.
        if (requestCode == REQUEST_PUBLISH && resultCode == RESULT_OK) {
            homeFragment.refresh();
        }
    }

    /**
     * The presenter serves only the replies here; the profile is shown by the mine tab.
     */
    @Override
    public void showUserInfo(UserInfoModel info) {
    }

    /**
     * Builds the reply panel once, bound to topView, and wires the overlay so a touch anywhere on
     * it closes the panel.
     */
    public void initEmotionMainFragment() {
        ll_forgrond.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ll_forgrond.setVisibility(View.GONE);
                emjContainer.setVisibility(View.GONE);
                KeyBordUtil.closeKeybord(MainActivity.this);
                // Consuming the touch keeps it from reaching the views under the overlay.
                return true;
            }
        });
        Bundle bundle = new Bundle();
        bundle.putBoolean(EmotionMainFragment.BIND_TO_EDITTEXT, true);
        bundle.putBoolean(EmotionMainFragment.HIDE_BAR_EDITTEXT_AND_BTN, false);
        emotionMainFragment = (EmotionMainFragment) EmotionMainFragment.newInstance(EmotionMainFragment.class, bundle);
        emotionMainFragment.bindTopView(topView);
        // Unlike the home tab, this is committed asynchronously; the panel is only used after a
        // later showReplay call.
        getSupportFragmentManager().beginTransaction().replace(R.id.emj_container, emotionMainFragment).commit();
    }

    @Override
    public void showReplay(String topicId, String commentId, EntranceEnum entranceEnum, String oldContent) {
        this.topicId = topicId;
        this.commentId = commentId;
        this.entranceEnum = entranceEnum;
        ll_forgrond.setVisibility(View.VISIBLE);
        emjContainer.setVisibility(View.VISIBLE);
        // Both views are made visible before the panel is handed the old content.
        emotionMainFragment.perClick(oldContent);
    }

    @Override
    public void reply(String content) {
        emjContainer.setVisibility(View.GONE);
        ll_forgrond.setVisibility(View.GONE);
        // An edit updates the reply with only the topic id; any other entrance posts a new reply
        // to commentId.
        if (entranceEnum == EntranceEnum.COMMENT_EDIT) {
            mPresenter.editReplyTopic(topicId, content);
        } else {
            mPresenter.replyTopic(topicId, commentId, content);
        }
    }

    /**
     * Moves the reply to the full PublishActivity in reply mode, passing the same stored target
     * and entrance.
     */
    @Override
    public void enlarge() {
        emjContainer.setVisibility(View.GONE);
        ll_forgrond.setVisibility(View.GONE);
        Intent intent = new Intent(this, PublishActivity.class);
        intent.putExtra("key_share_id", topicId);
        intent.putExtra(PublishActivity.KEY_ENTER_TYPE, PublishActivity.PublicEnum.REPLY);
        intent.putExtra("eventBus_type", entranceEnum);
        intent.putExtra("reply_data", commentId);
        startActivity(intent);
    }

    @Override
    public void getSuccess(int type, Object model) {
        super.getSuccess(type, model);
        // The event carries the entranceEnum stored by the last showReplay.
        if (type == 10074 || type == 10075) {
            // the list that opened the reply raises its reply count
            EventBus.getDefault().post(new MessageEvent(entranceEnum, null));
        }
    }

    @Override
    public void onBackPressed() {
        // While the panel is open, back never leaves the activity; the panel closes unless the
        // emotion fragment reports that it takes the press.
        if (emjContainer.getVisibility() == View.VISIBLE) {
            if (!emotionMainFragment.isInterceptBackPress()) {
                ll_forgrond.setVisibility(View.GONE);
                emjContainer.setVisibility(View.GONE);
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the observer added in initEvent.
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(unReadObserver);
        // Only the owner removes the receiver, as the receiverOwner comment explains.
        if (receiverOwner == this) {
            receiverOwner = null;
            BroadcastManager.getInstance(this).destroy("SEAl_EXIT");
        }
    }
}
