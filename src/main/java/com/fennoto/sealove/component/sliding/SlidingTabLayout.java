/*
 * setViewPager builds one TextView per adapter page and registers this view as the pager's page
 * listener. onPageScrolled updates the fractional scroll state that onDraw uses to slide the
 * indicator. onPageSelected fixes the selected tab, recolours the tabs and scrolls the strip so
 * that tab is centred.
 */
package com.fennoto.sealove.component.sliding;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennoto.sealove.R;

/**
 * Tab strip bound to a ViewPager: one tab per page titled by the adapter's getPageTitle, a tap
 * selects the page, and a line under the current tab follows the pager while it scrolls. Tabs share
 * the width when they fit and scroll sideways when they don't.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * The only child of the scroll view; its children are the tabs, in page order.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private final int selectColor;
    private final int normalColor;
    private ViewPager viewPager;
    private int currentTab;
    /**
     * These describe where the indicator is drawn: page index plus a fraction from 0 to 1 toward
     * the next page.
     */
    private int scrollPosition;
    private float scrollOffset;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Fill-viewport stretches the container to the visible width, so the tabs' weights can
        // share any spare space.
        setFillViewport(true);
        // HorizontalScrollView skips onDraw by default, and the indicator would not be drawn
        // without this.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = dp(2);
        selectColor = ContextCompat.getColor(context, R.color.color_main_theme);
        normalColor = ContextCompat.getColor(context, R.color.color_33);
        indicatorPaint.setColor(selectColor);
    }

    /**
     * Builds the tabs from the pager's adapter, which must already be set.
     */
    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or its adapter can not be null");
        }
        viewPager = vp;
        // Removing first keeps repeated calls from registering this listener twice.
        vp.removeOnPageChangeListener(this);
        vp.addOnPageChangeListener(this);
        tabsContainer.removeAllViews();
        PagerAdapter adapter = vp.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(dp(12), 0, dp(12), 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // With WRAP_CONTENT and weight 1, each tab gets its text width plus an equal share of
            // the leftover width. Tabs that overflow keep their text width and scroll.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT, 1));
        }
        // The indicator starts under the pager's current page, not under tab 0.
        currentTab = scrollPosition = vp.getCurrentItem();
        scrollOffset = 0;
        updateTabs();
    }

    public void setCurrentTab(int currentTab, boolean smoothScroll) {
        viewPager.setCurrentItem(currentTab, smoothScroll);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    private void updateTabs() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextColor(i == currentTab ? selectColor : normalColor);
            tab.setSelected(i == currentTab);
        }
        invalidate();
    }

    private void scrollToCurrentTab() {
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab != null) {
            // This centres the tab. A 100 px tab at left 400 in a 300 px strip scrolls to 400 -
            // 100 = 300.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Called on every scroll frame; only a redraw is needed because the tab colours change in
        // onPageSelected.
        scrollPosition = position;
        scrollOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // The offset is reset so the indicator lands exactly on the chosen tab.
        currentTab = scrollPosition = position;
        scrollOffset = 0;
        updateTabs();
        scrollToCurrentTab();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(scrollPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(scrollPosition + 1);
        // The edges are interpolated toward the next tab. A tab spanning 0-100 with the next at
        // 100-180 and an offset of 0.5 gives 50-140.
        if (next != null && scrollOffset > 0) {
            left += scrollOffset * (next.getLeft() - left);
            right += scrollOffset * (next.getRight() - right);
        }
        // A quarter inset on each side draws the line under the middle half of the span. For
        // 50-140 that is 72.5-117.5.
        float inset = (right - left) / 4;
        canvas.drawRect(left + inset, getHeight() - indicatorHeight, right - inset, getHeight(), indicatorPaint);
    }

    private int dp(int value) {
        // Converts dp to pixels, adding 0.5 so the cast rounds instead of truncating.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
