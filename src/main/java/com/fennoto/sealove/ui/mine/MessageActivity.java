package com.fennoto.sealove.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.fennoto.applib.module.EntranceEnum;
import com.fennoto.applib.module.UserInfoModel;
import com.fennoto.applib.net.UserInfoManager;
import com.fennoto.sealove.R;
import com.fennoto.sealove.adapter.MyPagerAdapter;
import com.fennoto.sealove.base.MvpActivity;
import com.fennoto.sealove.component.TitleView;
import com.fennoto.sealove.component.sliding.SlidingTabLayout;
import com.fennoto.sealove.presenter.message.SysMesContract;
import com.fennoto.sealove.presenter.message.SysMesPresenter;
import com.fennoto.sealove.ui.enter.CommentEnum;
import com.fennoto.sealove.ui.home.CommentFragment;
import com.fennoto.sealove.ui.home.PublishActivity;

import java.util.ArrayList;

/**
 * Message centre: system messages, replies to the user and likes received, each page with its
 * unread count. Reply and like pages are marked read on the server when shown; system messages
 * lower their count one by one as SysMsgFragment opens or deletes unread ones.
 */
public class MessageActivity extends MvpActivity<SysMesContract.Presenter> implements SysMesContract.View {

    /**
     * Key of the optional UserInfoModel extra; see show().
     */
    private static final String KEY_USER_INFO = "key_user_info";

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_sed_unread_count)
    TextView tv_sed_unread_count;
    @BindView(R.id.tv_first_unread_count)
    TextView tv_first_unread_count;
    @BindView(R.id.tv_thd_unread_count)
    TextView tv_thd_unread_count;

    private String[] mTitles = {"系统消息", "评论", "赞"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Kept in a field so the title bar's edit button can switch this page into edit mode.
     */
    private SysMsgFragment sysMsgFragment = SysMsgFragment.newInstance();
    /**
     * Unread counts of the three pages, in page order.
     */
    private int[] counts = new int[3];
    private boolean isEdit;

    /**
     * userInfo may be null (not loaded yet, or opened from a push).
     */
    public static void show(Context context, UserInfoModel userInfo) {
        Intent intent = new Intent(context, MessageActivity.class);
        intent.putExtra(KEY_USER_INFO, userInfo);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected SysMesContract.Presenter initPresenter() {
        return new SysMesPresenter(this);
    }

    @Override
    protected void initData() {
        super.initData();
        UserInfoModel userInfo = (UserInfoModel) getIntent().getSerializableExtra(KEY_USER_INFO);
        if (userInfo == null) {
            userInfo = UserInfoManager.getInstance().getUserInfo();
        }
        if (userInfo != null) {
            // The user's array replaces the zeros. showCount reads indices 0 to 2, so it must hold
            // at least three entries. Without a user, all badges stay hidden.
            counts = userInfo.getPageUnRead();
        }
        mFragments.add(sysMsgFragment);
        // With no user, the reply page gets an empty id.
        mFragments.add(CommentFragment.newInstance(CommentEnum.SYSTEM_MESSAGE, userInfo == null ? "" : userInfo.getId()));
        mFragments.add(new SupportFragment());
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), mFragments, mTitles));
        slidingTabLayout.setViewPager(viewPager);
        // This keeps all three pages alive, so leaving a page never recreates it or loses its
        // state.
        viewPager.setOffscreenPageLimit(mFragments.size());
        // Each badge is drawn once here. Afterwards only commitRead and changeShowNum change the
        // counts.
        for (int i = 0; i < counts.length; i++) {
            showCount(i);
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
        titleView.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isEdit = !isEdit;
                sysMsgFragment.setEdit(isEdit);
                ((TextView) v).setText(isEdit ? "完成" : "编辑");
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // the edit button serves the system messages only
                titleView.setVisiableRightStr(position == 0);
                // onPageSelected does not fire for the first page shown, so nothing is committed
                // on opening. Page 0 is never marked read here; its count falls through
                // changeShowNum.
                if (position > 0) {
                    // read types: 1 system, 2 replies, 3 likes
                    mPresenter.commitRead(position + 1);
                    // The badge is cleared at once, without waiting for the server's answer.
                    counts[position] = 0;
                    showCount(position);
                }
            }
        });
    }

    /**
     * A comment notice's reply goes straight to the full-screen editor, as the emoji bar's enlarge does.
     */
    @Override
    public void showReplay(String topicId, String commentId, EntranceEnum entrance, String oldContent) {
        Intent intent = new Intent(this, PublishActivity.class);
        intent.putExtra("key_share_id", topicId);
        intent.putExtra("key_enter_type", PublishActivity.PublicEnum.REPLY);
        intent.putExtra("eventBus_type", entrance);
        intent.putExtra("reply_data", commentId);
        startActivity(intent);
    }

    /**
     * Lowers the system message count by n (opened or deleted unread messages).
     */
    public void changeShowNum(int n) {
        // The count is clamped at zero: a count of 2 lowered by 3 shows nothing, not -1.
        counts[0] = Math.max(0, counts[0] - n);
        showCount(0);
    }

    private void showCount(int index) {
        // Index 0 uses the "first" view, 1 the "sed" view and 2 the "thd" view.
        TextView tv = index == 0 ? tv_first_unread_count : index == 1 ? tv_sed_unread_count : tv_thd_unread_count;
        // For example, 150 shows "99+", and 0 hides the badge.
        tv.setText(counts[index] > 99 ? "99+" : String.valueOf(counts[index]));
        tv.setVisibility(counts[index] > 0 ? View.VISIBLE : View.GONE);
    }
}
