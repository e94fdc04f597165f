/*
 * Builds the home screen: a search bar, a scrollable tab strip over a pager of seven content
 * fragments, and a four-cell top bar whose counts and links come from the presenter. initData
 * fills the pager and asks the presenter for the top-bar data, which arrives later through
 * getSuccess and is stored in homeBarBean for the click handler. currentPosition is the shared
 * state: the page listener updates it, the login check falls back to it, and the search view and
 * SearchActivity read it. Views are injected by the binding class before initData and initEvent
 * run.
 */
package com.fennoto.sealove.ui.home;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoto.applib.module.EntranceEnum;
import com.fennoto.applib.net.UserInfoManager;
import com.fennoto.sealove.R;
import com.fennoto.sealove.adapter.MyPagerAdapter;
import com.fennoto.sealove.base.MvpFragment;
import com.fennoto.sealove.component.TopSearchViw;
import com.fennoto.sealove.component.sliding.SlidingTabLayout;
import com.fennoto.sealove.h5.WebViewActivity;
import com.fennoto.sealove.module.HomeBarBean;
import com.fennoto.sealove.presenter.home.HomeContract;
import com.fennoto.sealove.presenter.home.HomePresenter;
import com.fennoto.sealove.ui.enter.ExpertEnum;
import com.fennoto.sealove.ui.enter.RankEnum;
import com.fennoto.sealove.ui.mine.LoginActivity;
import com.fennoto.sealove.util.TypeFaceUtils;

import java.util.ArrayList;

public class HomeFragment extends MvpFragment<HomeContract.Presenter> implements HomeContract.View {
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.top_search_view)
    TopSearchViw topSearchView;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_home_top1)
    TextView tvHomeTop1;
    @BindView(R.id.tv_home_top2)
    TextView tvHomeTop2;
    @BindView(R.id.tv_home_top3)
    TextView tvHomeTop3;
    @BindView(R.id.tv_home_top4)
    TextView tvHomeTop4;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.iv_left)
    ImageView iv_left;
    /**
     * Tab titles, in the same order as the fragments added to mFragments in initData; index 1 is
     * the tab selected at start.
     */
    private String[] mTitles = {"关注", "推荐", "云金融", "云法律", "云财税", "专家", "排行榜"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    /**
     * The child fragments are created when the field is initialised, so refresh() can reach them
     * even before initData has run.
     */
    private CommonFragment aboutFragment = CommonFragment.newInstance(EntranceEnum.FOLLOW);
    private CommonFragment recommendFragment = CommonFragment.newInstance(EntranceEnum.RECOMMEND);
    private CommonFragment goldFragment = CommonFragment.newInstance(EntranceEnum.GOLD);
    private CommonFragment ruleFragment = CommonFragment.newInstance(EntranceEnum.RULE);
    private CommonFragment moneyFragment = CommonFragment.newInstance(EntranceEnum.MONEY);
    private ExpertFragment expertFragment = ExpertFragment.newInstance(ExpertEnum.HOME);
    private RankFragment rankFragment = RankFragment.newInstance(RankEnum.RANK_LIST);
    /**
     * Last page the user was allowed to stay on; starts at 1 to match setCurrentTab(1) in
     * initData.
     */
    private int currentPosition=1;


    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_home;
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected HomeContract.Presenter initPresenter() {
        return new HomePresenter(this);

    }

    /**
     * The top-bar request is sent first, but its answer comes back asynchronously through
     * getSuccess. The pages are added in title order, then the adapter is set, the tab strip is
     * bound to the pager, and tab 1 is selected.
     */
    @Override
    protected void initData() {
        super.initData();
        mPresenter.getHomeTopBar();
        mFragments.add(aboutFragment);
        mFragments.add(recommendFragment);
        mFragments.add(goldFragment);
        mFragments.add(ruleFragment);
        mFragments.add(moneyFragment);
        mFragments.add(expertFragment);
        mFragments.add(rankFragment);
        topSearchView.setNotFocus();
        viewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager(),mFragments,mTitles));
        slidingTabLayout.setViewPager(viewPager);
        slidingTabLayout.setCurrentTab(1,true);
        // A limit equal to the page count (7) keeps every page's fragment alive, so switching tabs
        // does not rebuild them.
        viewPager.setOffscreenPageLimit(mFragments.size());
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The first tab needs a logged-in user; otherwise go back to the previous tab
                if(position==0){
                    if (!UserInfoManager.getInstance().isLogin()) {
                        login();
                        // Jumping back without animation fires onPageSelected again with the old
                        // index, which only reassigns currentPosition. For example, a logged-out
                        // user on tab 3 swipes to tab 0: the login screen opens, the pager returns
                        // to tab 3, and currentPosition stays 3.
                        viewPager.setCurrentItem(currentPosition,false);
                    } else {
                        currentPosition=position;
                    }
                }else{
                    currentPosition=position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The arrows only scroll the tab strip to its start or end; they do not change the
        // selected page.
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingTabLayout.fullScroll(View.FOCUS_LEFT);
            }
        });
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingTabLayout.fullScroll(View.FOCUS_RIGHT);
            }
        });
        // The search view reads the position through this callback each time, so it always gets
        // the latest tab rather than a copied value.
        topSearchView.setOnSeachSkipListener(new TopSearchViw.OnSearch() {
            @Override
            public int getCurrentPosition() {
                return currentPosition;
            }
        });
    }

    private void login() {
        LoginActivity.show(context);
    }

    /**
     * Runs on every return to the screen, including coming back from LoginActivity, so a fresh
     * login shows the avatar. A logged-out state does not reset it here.
     */
    @Override
    public void onResume() {
        super.onResume();
        UserInfoManager instance = UserInfoManager.getInstance();
        if (instance.isLogin()) {
            topSearchView.setLoginSuccess(instance.getUserInfo().getAvatar());
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Opens SearchActivity with the current tab as context. Returning false leaves the touch
        // event unconsumed, so the view's own handling still runs.
        topSearchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                SearchActivity.show(context,currentPosition);
                return false;
            }
        });
    }
    /**
     * Stays null until the top-bar request succeeds; clicks made before that are ignored by
     * onTopBarClick.
     */
    private HomeBarBean homeBarBean;

    /**
     * Each of the four cells opens a web page built from the id of its matching section, with an
     * empty title. The cells map as top1 to project, top2 to investment, top3 to certification and
     * top4 to financing, the same mapping setHomeTopBarData uses for the counts.
     */
    @OnClick({R.id.ll_home_top1, R.id.ll_home_top2,
            R.id.ll_home_top3, R.id.ll_home_top4})
    public void onTopBarClick(View view) {
        if (homeBarBean != null) {
            switch (view.getId()) {
                case R.id.ll_home_top1:
                    WebViewActivity.show(context, "", String.format("https://www.portal.example/hqzy_m/otherPage.html?id=%s", homeBarBean.getProject().getId()));

                    break;
                case R.id.ll_home_top2:
                    WebViewActivity.show(context, "", String.format("https://www.portal.example/hqzy_m/otherPage.html?id=%s", homeBarBean.getInvestment().getId()));

                    break;
                case R.id.ll_home_top3:
                    WebViewActivity.show(context, "", String.format("https://www.portal.example/hqzy_m/otherPage.html?id=%s", homeBarBean.getCertification().getId()));

                    break;
                case R.id.ll_home_top4:
                    WebViewActivity.show(context, "", String.format("https://www.portal.example/hqzy_m/otherPage.html?id=%s", homeBarBean.getFinancing().getId()));

                    break;
            }
        }
    }

    /**
     * Routes presenter results by type code. Only 10100 is handled here; any other code reaches
     * the superclass alone.
     */
    @Override
    public void getSuccess(int type, Object model) {
        super.getSuccess(type, model);
        switch (type) {
            case 10100:
                setHomeTopBarData(model);
                break;
        }
    }

    /**
     * Caches the bean for onTopBarClick, then writes each section's number into its cell through
     * TypeFaceUtils.setMedium.
     */
    private void setHomeTopBarData(Object model) {
        homeBarBean = (HomeBarBean) model;
        TypeFaceUtils.setMedium(tvHomeTop1, homeBarBean.getProject().getNumber());
        TypeFaceUtils.setMedium(tvHomeTop2, homeBarBean.getInvestment().getNumber());
        TypeFaceUtils.setMedium(tvHomeTop3, homeBarBean.getCertification().getNumber());
        TypeFaceUtils.setMedium(tvHomeTop4, homeBarBean.getFinancing().getNumber());


    }

    /**
     * Reruns the search with an empty query on the four search-driven pages; the follow, expert
     * and rank pages are left as they are.
     */
    public void refresh() {
        recommendFragment.search("");
        goldFragment.search("");
        ruleFragment.search("");
        moneyFragment.search("");
    }
}
