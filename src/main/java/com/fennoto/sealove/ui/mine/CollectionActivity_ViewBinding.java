/*
 * Connects a CollectionActivity to the six views it uses and later disconnects it. The constructor
 * looks up each id under the given source view and stores the view in the matching activity field.
 * Each lookup is required: the quoted text names the field in the error ButterKnife raises when
 * the id is missing or the view has the wrong type. unbind reverses this by nulling the same six
 * fields and then its own target reference.
 */
package com.fennoto.sealove.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoto.sealove.R;
import com.fennoto.sealove.component.TitleView;
import com.fennoto.sealove.component.sliding.SlidingTabLayout;

public class CollectionActivity_ViewBinding<T extends CollectionActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CollectionActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.title_view = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'title_view'", TitleView.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.emjContainer = Utils.findRequiredViewAsType(source, R.id.emj_container, "field 'emjContainer'", FrameLayout.class);
    target.ll_forgrond = Utils.findRequiredViewAsType(source, R.id.ll_forgrond, "field 'll_forgrond'", LinearLayout.class);
    // topView stays a plain View, so this lookup needs no type cast.
    target.topView = Utils.findRequiredView(source, R.id.topView, "field 'topView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title_view = null;
    target.slidingTabLayout = null;
    target.viewPager = null;
    target.emjContainer = null;
    target.ll_forgrond = null;
    target.topView = null;

    this.target = null;
  }
}
