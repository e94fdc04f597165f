/*
 * Injects HomeFragment's views: the constructor finds each required view in the inflated layout,
 * stores it in the fragment's fields, and gives the four top-bar cells click listeners that call
 * onTopBarClick. unbind reverses this by clearing the fields, detaching the listeners and dropping
 * the target, and it may run only once.
 */
package com.fennoto.sealove.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoto.sealove.R;
import com.fennoto.sealove.component.TopSearchViw;
import com.fennoto.sealove.component.sliding.SlidingTabLayout;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null value here to detect a second
   * call.
   */
  protected T target;

  /**
   * The clickable cells are kept only so unbind can remove their listeners.
   */
  private View viewLlHomeTop1;

  private View viewLlHomeTop2;

  private View viewLlHomeTop3;

  private View viewLlHomeTop4;

  /**
   * Each lookup fails with an error naming the quoted field or method if the id is missing from
   * the layout or the view has another type, so the layout must contain every id used here.
   */
  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.topSearchView = Utils.findRequiredViewAsType(source, R.id.top_search_view, "field 'topSearchView'", TopSearchViw.class);
    target.tvHomeTop1 = Utils.findRequiredViewAsType(source, R.id.tv_home_top1, "field 'tvHomeTop1'", TextView.class);
    target.tvHomeTop2 = Utils.findRequiredViewAsType(source, R.id.tv_home_top2, "field 'tvHomeTop2'", TextView.class);
    target.tvHomeTop3 = Utils.findRequiredViewAsType(source, R.id.tv_home_top3, "field 'tvHomeTop3'", TextView.class);
    target.tvHomeTop4 = Utils.findRequiredViewAsType(source, R.id.tv_home_top4, "field 'tvHomeTop4'", TextView.class);
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
    target.iv_left = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_home_top1, "method 'onTopBarClick'");
    viewLlHomeTop1 = view;
    // The debouncing listener drops rapid repeat clicks before doClick, so one tap opens a single
    // web page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopBarClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home_top2, "method 'onTopBarClick'");
    viewLlHomeTop2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopBarClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home_top3, "method 'onTopBarClick'");
    viewLlHomeTop3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopBarClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home_top4, "method 'onTopBarClick'");
    viewLlHomeTop4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopBarClick(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call it, because the base fields and listeners are cleared
   * only here.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of failing on the already-nulled cell references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.slidingTabLayout = null;
    target.viewPager = null;
    target.topSearchView = null;
    target.tvHomeTop1 = null;
    target.tvHomeTop2 = null;
    target.tvHomeTop3 = null;
    target.tvHomeTop4 = null;
    target.iv_right = null;
    target.iv_left = null;

    // Removing the listeners stops the cells, which may outlive the fragment, from keeping it
    // reachable through the anonymous listeners.
    viewLlHomeTop1.setOnClickListener(null);
    viewLlHomeTop1 = null;
    viewLlHomeTop2.setOnClickListener(null);
    viewLlHomeTop2 = null;
    viewLlHomeTop3.setOnClickListener(null);
    viewLlHomeTop3 = null;
    viewLlHomeTop4.setOnClickListener(null);
    viewLlHomeTop4 = null;

    this.target = null;
  }
}
