/*
 * Looks up the title bar, sliding tab strip, pager and three unread-count labels in a
 * MessageActivity's inflated layout by resource id, stores them into the activity's fields, and
 * nulls those fields again on unbind. The constructor needs a source view that already contains
 * every id, and unbind works only once per binding.
 */
package com.fennoto.sealove.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoto.sealove.R;
import com.fennoto.sealove.component.TitleView;
import com.fennoto.sealove.component.sliding.SlidingTabLayout;

public class MessageActivity_ViewBinding<T extends MessageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MessageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has a different class; the
    // quoted text names the field in that error.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tv_sed_unread_count = Utils.findRequiredViewAsType(source, R.id.tv_sed_unread_count, "field 'tv_sed_unread_count'", TextView.class);
    target.tv_first_unread_count = Utils.findRequiredViewAsType(source, R.id.tv_first_unread_count, "field 'tv_first_unread_count'", TextView.class);
    target.tv_thd_unread_count = Utils.findRequiredViewAsType(source, R.id.tv_thd_unread_count, "field 'tv_thd_unread_count'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second call fails here because the first one cleared target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.slidingTabLayout = null;
    target.viewPager = null;
    target.tv_sed_unread_count = null;
    target.tv_first_unread_count = null;
    target.tv_thd_unread_count = null;

    this.target = null;
  }
}
