/*
 * Shows one of two three-tab lists, either the people the user follows or the user's fans, chosen
 * by a boolean extra set through show. initData reads that flag and builds three
 * FollowFansFragment pages from matching FollowEnum values. It hands the pages and the tab titles
 * to a MyPagerAdapter on viewPager, and links slidingTabLayout to that pager. initEvent makes the
 * title bar's back button close the screen.
 */
package com.fennoto.sealove.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.fennoto.applib.base.BaseContract;
import com.fennoto.sealove.R;
import com.fennoto.sealove.adapter.MyPagerAdapter;
import com.fennoto.sealove.base.MvpActivity;
import com.fennoto.sealove.component.TitleView;
import com.fennoto.sealove.component.sliding.SlidingTabLayout;
import com.fennoto.sealove.ui.enter.FollowEnum;
import com.fennoto.sealove.ui.home.FollowFansFragment;

import java.util.ArrayList;

/**
 * 我的关注
 */
public class FollowActivity extends MvpActivity {

    @BindView(R.id.title_view)
    TitleView title_view;
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected BaseContract.Presenter initPresenter() {
        // No presenter is created, and nothing in this class calls one.
        return null;
    }

    /**
     * Kept in the same order as the fragments added in initData: all, expert, then member.
     */
    private String[] mTitles = {"全部", "专家", "普通会员"};

    private Fragment allFragment;
    private Fragment expertFragment;
    private Fragment memberFragment;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_follow;
    }

    /**
     * show writes the extra under this constant and initData reads it under the same constant, so
     * the two always agree.
     */
    private static final String KEY_USER_FOLLOW = "";
    private boolean isUserFollow;

    @Override
    protected void initData() {
        super.initData();

        // When the extra is absent the value defaults to true, so starting this screen without
        // show opens the follow lists.
        isUserFollow = getIntent().getBooleanExtra(KEY_USER_FOLLOW, true);

        if (isUserFollow) {
            allFragment = FollowFansFragment.newInstance(FollowEnum.FOLLOW_ALL);
            expertFragment = FollowFansFragment.newInstance(FollowEnum.FOLLOW_EXPERT);
            memberFragment = FollowFansFragment.newInstance(FollowEnum.FOLLOW_MEMBER);
            mFragments.add(allFragment);
            mFragments.add(expertFragment);
            mFragments.add(memberFragment);
        } else {
            // Only the fans branch retitles the screen, and the follow branch leaves the title
            // bar's existing text in place.
            title_view.setTitle("我的粉丝");
            allFragment = FollowFansFragment.newInstance(FollowEnum.FOLLOW_ALL_USER);
            expertFragment = FollowFansFragment.newInstance(FollowEnum.FOLLOW_EXPERT_USER);
            memberFragment = FollowFansFragment.newInstance(FollowEnum.FOLLOW_MEMBER_USER);
            mFragments.add(allFragment);
            mFragments.add(expertFragment);
            mFragments.add(memberFragment);
        }

        // The adapter is set only after mFragments holds all three pages, and the tabs are linked
        // only after the pager has its adapter.
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(),
                mFragments, mTitles));
        slidingTabLayout.setViewPager(viewPager);

        // With three pages the limit is 3, so every page stays alive while the user switches tabs.
        viewPager.setOffscreenPageLimit(mFragments.size());
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        title_view.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public static void show(Context context, boolean isUserFollow) {
        Intent intent = new Intent(context, FollowActivity.class);
        intent.putExtra(KEY_USER_FOLLOW, isUserFollow);
        context.startActivity(intent);
    }
}
