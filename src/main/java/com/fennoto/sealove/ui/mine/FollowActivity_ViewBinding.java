/*
 * Binds the title bar, tab strip and pager views to a FollowActivity, and clears them in unbind.
 * Every lookup is required and typed, and the quoted field name appears in the error when an id is
 * missing.
 */
package com.fennoto.sealove.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoto.sealove.R;
import com.fennoto.sealove.component.TitleView;
import com.fennoto.sealove.component.sliding.SlidingTabLayout;

public class FollowActivity_ViewBinding<T extends FollowActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FollowActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.title_view = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'title_view'", TitleView.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title_view = null;
    target.slidingTabLayout = null;
    target.viewPager = null;

    // The target is dropped last, after its fields are cleared, so the binding holds no reference
    // to the activity.
    this.target = null;
  }
}
