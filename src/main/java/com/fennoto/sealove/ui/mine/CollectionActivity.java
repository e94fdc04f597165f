/*
 * Shows the user's collected items in two swipeable tabs, a post list and a ranking list, and
 * hosts an emoji reply panel over them. showReplay stores which topic and comment are being
 * answered and reveals the panel with its foreground layer. reply hides the panel and sends either
 * an edit or a new reply to the presenter, depending on the stored entrance type; enlarge hands
 * the same stored values to PublishActivity instead. When the presenter reports result type 10074
 * or 10075, a MessageEvent is posted on EventBus. Back presses close the panel before they leave
 * the screen.
 */
package com.fennoto.sealove.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.fennoto.applib.base.EmotionMainFragment;
import com.fennoto.applib.module.EntranceEnum;
import com.fennoto.applib.module.MessageEvent;
import com.fennoto.applib.utils.AndroidBug5497Workaround;
import com.fennoto.sealove.R;
import com.fennoto.sealove.adapter.MyPagerAdapter;
import com.fennoto.sealove.base.MvpActivity;
import com.fennoto.sealove.component.TitleView;
import com.fennoto.sealove.component.sliding.SlidingTabLayout;
import com.fennoto.sealove.presenter.detail.DetailContract;
import com.fennoto.sealove.presenter.detail.DetailPresenter;
import com.fennoto.sealove.ui.enter.RankEnum;
import com.fennoto.sealove.ui.home.CommonFragment;
import com.fennoto.sealove.ui.home.PublishActivity;
import com.fennoto.sealove.ui.home.RankFragment;
import com.fennoto.sealove.util.KeyBordUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class CollectionActivity extends MvpActivity<DetailContract.Presenter> implements DetailContract.View {

    @BindView(R.id.title_view)
    TitleView title_view;
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Listed in the same order as the fragments added in initData: posts first, then rankings.
     */
    private String[] mTitles = {"帖子", "排行榜"};

    /**
     * Both pages are created when the activity object is built and are added to the pager only in
     * initData.
     */
    private Fragment publicFragment = CommonFragment.newInstance(EntranceEnum.COLLECT);
    private Fragment rankFragment = RankFragment.newInstance(RankEnum.Mine_COLLECT);

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_collect;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
        // Creates emotionMainFragment. showReplay and onBackPressed call into it, so they rely on
        // this having run first.
        initEmotionMainFragment();
    }


    @Override
    protected void initData() {
        super.initData();
        mFragments.add(publicFragment);
        mFragments.add(rankFragment);

        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), mFragments, mTitles));
        slidingTabLayout.setViewPager(viewPager);
        // The limit equals the page count, 2, so both pages stay alive while switching tabs.
        viewPager.setOffscreenPageLimit(mFragments.size());
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        title_view.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    @BindView(R.id.ll_forgrond)
    LinearLayout ll_forgrond;
    @BindView(R.id.emj_container)
    FrameLayout emjContainer;
    @BindView(R.id.topView)
    View topView;
    /**
     * topicId, commentId and entranceEnum stay null until the first showReplay; each later call
     * overwrites them for reply, enlarge and addReplyNum.
     */
    private String topicId;
    private String commentId;
    private EmotionMainFragment emotionMainFragment;
    private EntranceEnum entranceEnum;

    /**
     * 初始化表情面板
     */
    public void initEmotionMainFragment() {
        // A touch on the foreground layer closes the panel and the keyboard; returning true
        // consumes the touch so it does not reach the views below.
        ll_forgrond.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ll_forgrond.setVisibility(View.GONE);
                emjContainer.setVisibility(View.GONE);
                KeyBordUtil.closeKeybord(CollectionActivity.this);
                return true;
            }
        });
        Bundle bundle = new Bundle();
        bundle.putBoolean("bind_to_edittext", true);
        bundle.putBoolean("hide bar's editText and btn", false);
        emotionMainFragment = (EmotionMainFragment) EmotionMainFragment.newInstance(EmotionMainFragment.class, bundle);
        emotionMainFragment.bindTopView(topView);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The panel is placed in emj_container, which stays hidden until showReplay makes it
        // visible.
        transaction.replace(R.id.emj_container, emotionMainFragment);
        transaction.commit();
    }


    public static void show(Context context) {
        Intent intent = new Intent(context, CollectionActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void showReplay(String topicId, String commentId, EntranceEnum entranceEnum, String oldContent) {
        // The target is stored before the panel opens, so the reply or enlarge that follows acts
        // on this topic and comment.
        this.topicId = topicId;
        this.commentId = commentId;
        this.entranceEnum = entranceEnum;
        ll_forgrond.setVisibility(View.VISIBLE);
        emjContainer.setVisibility(View.VISIBLE);
        emotionMainFragment.perClick("");
    }


    @Override
    public void reply(String content) {
        emjContainer.setVisibility(View.GONE);
        ll_forgrond.setVisibility(View.GONE);
        // COMMENT_EDIT selects editReplyTopic, which takes only the topic and the content. Any
        // other entrance type, including null, replies to the stored commentId.
        if (entranceEnum == EntranceEnum.COMMENT_EDIT) {
            mPresenter.editReplyTopic(topicId, content);
        } else {
            mPresenter.replyTopic(topicId, commentId, content);
        }
    }


    @Override
    public void getSuccess(int type, Object model) {
        super.getSuccess(type, model);
        switch (type) {
            // Both result types lead to the same action.
            case 10074: {
                addReplyNum();
                break;
            }
            case 10075: {
                addReplyNum();
                break;
            }
        }
    }

    @Override
    public void enlarge() {
        // The panel is closed before leaving, and the stored topic, comment and entrance type
        // travel as extras.
        emjContainer.setVisibility(View.GONE);
        ll_forgrond.setVisibility(View.GONE);
        Intent intent = new Intent(this, PublishActivity.class);
        intent.putExtra("key_share_id", topicId);
        intent.putExtra("key_enter_type", PublishActivity.PublicEnum.REPLY);
        intent.putExtra("eventBus_type", entranceEnum);
        intent.putExtra("reply_data", commentId);
        startActivity(intent);
    }

    private void addReplyNum() {
        // The payload is null, so subscribers receive only the stored entrance type, which is
        // still null if showReplay never ran.
        EventBus.getDefault().post(new MessageEvent(entranceEnum, null));
    }

    @Override
    public void onBackPressed() {
        // While the panel is visible, back never finishes the activity. If the panel fragment
        // claims the press through isInterceptBackPress, nothing here changes.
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
    protected DetailContract.Presenter initPresenter() {
        return new DetailPresenter(this);
    }
}
