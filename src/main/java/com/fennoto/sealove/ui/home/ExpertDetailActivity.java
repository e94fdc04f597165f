/*
 * Shows one expert's profile. initWidget reads the user id from the launching intent (see show)
 * and asks the presenter for the detail, and getSuccess routes each presenter result by its type
 * code. The detail result fills the header, builds the four tab fragments and stores expertModel,
 * which the chat, add-friend and follow handlers need before they act. Replies started from the
 * tabs come back through showReplay, which keeps topicId, commentId and entranceEnum for reply and
 * enlarge to use later. The ll_forgrond overlay and the emj_container input panel are always shown
 * and hidden together.
 */
package com.fennoto.sealove.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoto.applib.base.EmotionMainFragment;
import com.fennoto.applib.module.BaseListModule;
import com.fennoto.applib.module.EntranceEnum;
import com.fennoto.applib.module.MessageEvent;
import com.fennoto.applib.net.UserInfoManager;
import com.fennoto.applib.utils.AndroidBug5497Workaround;
import com.fennoto.applib.utils.GlideUtil;
import com.fennoto.sealove.R;
import com.fennoto.sealove.adapter.MyPagerAdapter;
import com.fennoto.sealove.base.MvpActivity;
import com.fennoto.sealove.component.sliding.SlidingTabLayout;
import com.fennoto.sealove.dialog.InputMessageDialog;
import com.fennoto.sealove.engin.SealUserInfoManager;
import com.fennoto.sealove.module.AddFriendModule;
import com.fennoto.sealove.module.CommonModule;
import com.fennoto.sealove.module.ExportRankModule;
import com.fennoto.sealove.presenter.common.CommonContract;
import com.fennoto.sealove.presenter.common.CommonPresenter;
import com.fennoto.sealove.ui.enter.CommentEnum;
import com.fennoto.sealove.ui.enter.FollowEnum;
import com.fennoto.sealove.ui.mine.LoginActivity;
import com.fennoto.sealove.util.KeyBordUtil;
import com.fennoto.sealove.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ExpertDetailActivity extends MvpActivity<CommonContract.Presenter> implements CommonContract.View {

    @BindView(R.id.iv_user_head)
    CircleImageView ivUserHead;
    @BindView(R.id.iv_expert_tag)
    ImageView iv_expert_tag;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_good)
    TextView tvUserGood;
    @BindView(R.id.tv_user_phone)
    TextView tv_user_phone;
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_about_status)
    TextView tv_about_status;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.emj_container)
    FrameLayout emjContainer;
    @BindView(R.id.ll_forgrond)
    LinearLayout ll_forgrond;
    @BindView(R.id.ll_bottom_chat)
    LinearLayout ll_bottom_chat;
    @BindView(R.id.topView)
    View topView;

    private static final String KEY_USER_ID = "userId";

    private Fragment publishFragment;
    private Fragment replyFragment;
    private Fragment followFragment;
    private Fragment fansFragment;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private String[] mTitles = new String[4];
    private String userId;
    private ExportRankModule expertModel;
    private String topicId;//评论助手所需-帖子id
    private String commentId;//评论助手所需-评论id
    private EntranceEnum entranceEnum;
    private EmotionMainFragment emotionMainFragment;


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_expert_detail;
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Touching the foreground overlay closes the reply panel and the keyboard; returning true
        // consumes the touch, so it never reaches the views underneath.
        ll_forgrond.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ll_forgrond.setVisibility(View.GONE);
                emjContainer.setVisibility(View.GONE);
                KeyBordUtil.closeKeybord(ExpertDetailActivity.this);
                return true;
            }
        });
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            //显示返回按钮
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
        // userId comes only from the KEY_USER_ID extra that show puts in. It is used for the
        // detail request and for every tab fragment, and onResume compares it with the logged-in
        // account.
        userId = getIntent().getStringExtra(KEY_USER_ID);
        mPresenter = new CommonPresenter(this);
        // The result arrives later in getSuccess with type 10063; until then the header and tabs
        // stay empty.
        mPresenter.getExpertDetail(userId);
        // The input fragment is attached now so that showReplay can call into it at any later
        // point.
        initEmotionMainFragment();
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        immersionBar.keyboardEnable(true).init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserInfoManager instance = UserInfoManager.getInstance();
        // When nobody is logged in, the bottom bar keeps whatever visibility it already had.
        // Running on each resume means a login made in LoginActivity takes effect on return. For
        // example, a logged-in id equal to userId hides the bar, because chatting with or adding
        // yourself makes no sense.
        if (instance.isLogin()) {
            String id = instance.getUserInfo().getId();
            if (userId.equals(id)) {
                ll_bottom_chat.setVisibility(View.GONE);
            } else {
                ll_bottom_chat.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    protected CommonContract.Presenter initPresenter() {
        return new CommonPresenter(this);
    }

    @OnClick(R.id.ll_start_private)
    public void startPrivate(View view) {
        if (isLogin()) {
            // expertModel is set only when the 10063 detail response arrives; a tap before that
            // does nothing, as in addFriend and aboutOrCancelClick.
            if (expertModel == null) return;
            RongIM.getInstance().startPrivateChat(this, expertModel.getId(), expertModel.getNickName());
        } else {
            LoginActivity.show(this);
        }
    }

    @OnClick(R.id.ll_add_friend)
    public void addFriend(View view) {
        if (isLogin()) {
            if (expertModel == null) return;
            String accountId = UserInfoManager.getInstance().getUserInfo().getId();
            final String expertId = expertModel.getId();
            // Example: with an account id of "42" and an expert id of "42", the toast says you
            // cannot add yourself, and no dialog opens.
            if (expertId.equals(accountId)) {
                ToastUtil.show("不能添加自己为好友");
                return;
            }
            // Friendship is checked through SealUserInfoManager, and only a non-friend gets the
            // message dialog.
            boolean friendsRelationship = SealUserInfoManager.getInstance().isFriendsRelationship(expertId);
            if (friendsRelationship) {
                ToastUtil.show("你们已经是好友啦，无需重复添加");
            } else {
                tipAndAddFriend(expertId);
            }
        } else {
            LoginActivity.show(this);
        }
    }


    /**
     * 添加好友提醒
     */
    private void tipAndAddFriend(final String expertId) {
        //添加时提示输入验证信息
        InputMessageDialog messageDialog = new InputMessageDialog(this);
        messageDialog.setOnConfirmClick(new InputMessageDialog.OnInputOverListener() {
            @Override
            public void onInputComplate(String content) {
                // The request goes out only after the user confirms the dialog, with the typed
                // text as its verification message. Success returns as type 10080.
                mPresenter.addFriend(expertId, content);
            }
        });
        messageDialog.show();
    }

    @Override
    public void getSuccess(int type, Object model) {
        super.getSuccess(type, model);
        // The type codes come from the presenter: 10062 is the follow toggle result, 10063 the
        // expert detail, 10074 a posted reply, 10075 an edited one, and 10080 a friend request
        // that was sent.
        switch (type) {
            case 10062:
                changeItemData(model);
                break;
            case 10063:
                expertModel = (ExportRankModule) model;
                setDataForHead(expertModel);
                break;
            case 10074:
            case 10075:
                addReplyNum();
                break;
            case 10080:
                ToastUtil.show("已发送好友请求");
                break;
        }
    }

    /**
     * A follow-toggle result (10062) updates only the button label through setFollowUser;
     * expertModel itself is not touched here.
     */
    private void changeItemData(Object model) {
        int friend = ((AddFriendModule) model).getFriend();
        setFollowUser(friend);
    }

    private void setDataForHead(ExportRankModule userModule) {
        GlideUtil.displayImageRoundCorner(this, userModule.getPhoto(), ivUserHead);
        iv_expert_tag.setVisibility(userModule.getIsIdentified() ? View.VISIBLE : View.GONE);
        tvUserName.setText(userModule.getNickName());
        tvUserGood.setText(userModule.getCategory());
        tvUserGood.setVisibility(userModule.getIsIdentified() ? View.VISIBLE : View.GONE);
        tv_user_phone.setText(userModule.getPhone());

        // Each title is a label followed by its count. For example, a forum count of 12 gives
        // "发帖12". Indices 0 to 3 must match the order in which the fragments are added below.
        mTitles[0] = "发帖" + userModule.getForumNum();
        mTitles[1] = "回帖" + userModule.getReplyNum();
        mTitles[2] = "关注" + userModule.getFriendNum();
        mTitles[3] = "粉丝" + userModule.getFansNum();

        setFollowUser(userModule.getFriend());
        // All four tabs get the same userId, so each one lists content for this expert.
        publishFragment = CommonFragment.newInstance(EntranceEnum.EXPERT_PUBLISH, userId);
        replyFragment = CommentFragment.newInstance(CommentEnum.EXPERT_REPLY, userId);
        followFragment = FollowFansFragment.newInstance(FollowEnum.FOLLOW_DETAIL_EXPERT, userId);
        fansFragment = FollowFansFragment.newInstance(FollowEnum.FOLLOW_FANS, userId);

        mFragments.add(publishFragment);
        mFragments.add(replyFragment);
        mFragments.add(followFragment);
        mFragments.add(fansFragment);


        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), mFragments, mTitles);

        viewPager.setAdapter(myPagerAdapter);
        slidingTabLayout.setViewPager(viewPager);
        // A limit equal to the page count (4) keeps every page alive once it has been created, so
        // switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(mFragments.size());

        // On one's own profile the follow button is hidden.
        tv_about_status.setVisibility(userModule.getMyself() ? View.GONE : View.VISIBLE);
    }

    /**
     * A friend code of 1 means following and 2 means mutual following. Any other value, 0
     * included, shows the "+ 关注" follow prompt.
     */
    private void setFollowUser(int friend) {
        if (friend == 1) {
            tv_about_status.setText("已关注");
        } else if (friend == 2) {
            tv_about_status.setText("互相关注");
        } else {
            tv_about_status.setText("+ 关注");
        }
    }

    @OnClick(R.id.tv_about_status)
    public void aboutOrCancelClick(View view) {
        if (isLogin()) {
            if (expertModel == null) return;
            // The presenter toggles the follow state for this id. Its outcome is handled here
            // through aboutSuccess and through getSuccess with type 10062.
            mPresenter.cancelOrAbout(expertModel.getId());
        } else {
            LoginActivity.show(this);
        }
    }

    @Override
    public void showListData(boolean isRefresh, BaseListModule<CommonModule> data) {

    }

    @Override
    public void aboutSuccess(boolean isCancelAbout) {
        // The new friend code is written back into expertModel as well as the label, so the stored
        // model matches the button. A cancel always sets 0, even when the relation had been mutual
        // (2).
        if (isCancelAbout) {
            tv_about_status.setText("+ 关注");
            expertModel.setFriend(0);
        } else {
            tv_about_status.setText("已关注");
            expertModel.setFriend(1);
        }
    }

    /**
     * Entry point for other screens; the id passed in becomes userId when initWidget runs.
     */
    public static void show(Context context, String id) {
        Intent intent = new Intent(context, ExpertDetailActivity.class);
        intent.putExtra(KEY_USER_ID, id);
        context.startActivity(intent);
    }

    public void initEmotionMainFragment() {
        //构建传递参数
        Bundle bundle = new Bundle();
        bundle.putBoolean("bind_to_edittext", true);//是否绑定当前Bar的编辑框
        bundle.putBoolean("hide bar's editText and btn", false); //隐藏Bar中的编辑框以及按钮
        //替换fragment
        //创建修改实例
        emotionMainFragment = (EmotionMainFragment) EmotionMainFragment.newInstance(EmotionMainFragment.class, bundle);
        emotionMainFragment.bindTopView(topView);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment fills emj_container, whose visibility is then switched by showReplay,
        // reply, enlarge, onBackPressed and the overlay touch.
        transaction.replace(R.id.emj_container, emotionMainFragment);
        transaction.commit();
    }

    @Override
    public void showReplay(String topicId, String commentId, EntranceEnum entranceEnum, String oldContent) {
        // The three values are kept in fields because the actual send happens later, in reply or
        // enlarge. oldContent is passed on to the input fragment.
        this.topicId = topicId;
        this.commentId = commentId;
        this.entranceEnum = entranceEnum;

        ll_forgrond.setVisibility(View.VISIBLE);
        emjContainer.setVisibility(View.VISIBLE);
        emotionMainFragment.perClick(oldContent);
    }

    @Override
    public void reply(String content) {
        emjContainer.setVisibility(View.GONE);
        ll_forgrond.setVisibility(View.GONE);

        // COMMENT_EDIT edits through topicId alone; any other entrance posts a new reply, which
        // also needs commentId. Both results end in addReplyNum through getSuccess.
        if (entranceEnum == EntranceEnum.COMMENT_EDIT) {
            mPresenter.editReplyTopic(topicId, content);
        } else {
            mPresenter.replyTopic(topicId, commentId, content);
        }
    }

    private void addReplyNum() {
        // Posts the entrance of the last reply on the default EventBus, with a null payload, so
        // subscribers listening for that entrance can react.
        EventBus.getDefault().post(new MessageEvent(entranceEnum, null));
    }

    private static final int KEY_REPLY_BACK = 30003;

    @Override
    public void enlarge() {
        emjContainer.setVisibility(View.GONE);
        ll_forgrond.setVisibility(View.GONE);

        // Moves the pending reply into PublishActivity, passing the same topic, comment and
        // entrance that the panel held.
        Intent intent = new Intent(this, PublishActivity.class);
        intent.putExtra("key_share_id", topicId);
        intent.putExtra("key_enter_type", PublishActivity.PublicEnum.REPLY);
        intent.putExtra("eventBus_type", entranceEnum);
        intent.putExtra("reply_data", commentId);
        startActivityForResult(intent, KEY_REPLY_BACK);
    }

    @Override
    public void onBackPressed() {
        // While the panel is visible, back closes the panel and overlay only when
        // isInterceptBackPress returns false. When it returns true, the activity neither closes
        // the panel nor finishes.
        if (emjContainer.getVisibility() == View.VISIBLE) {
            //当切换表情键盘时,拦截物理按键
            if (!emotionMainFragment.isInterceptBackPress()) {
                ll_forgrond.setVisibility(View.GONE);
                emjContainer.setVisibility(View.GONE);
            }
        } else {
            //返回
            super.onBackPressed();
        }
    }
}
