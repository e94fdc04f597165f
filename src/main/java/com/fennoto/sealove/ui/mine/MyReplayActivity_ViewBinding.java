/*
 * Wires the views of a MyReplayActivity layout into the activity's fields when constructed, and
 * clears those fields again on unbind so the activity keeps no view references after teardown. The
 * constructor must run before the fields are used, and unbind may run only once.
 */
package com.fennoto.sealove.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoto.sealove.R;
import com.fennoto.sealove.component.TitleView;

public class MyReplayActivity_ViewBinding<T extends MyReplayActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyReplayActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if the id is missing from source
    // or the view has another type, so a layout change shows up at bind time.
    target.emjContainer = Utils.findRequiredViewAsType(source, R.id.emj_container, "field 'emjContainer'", FrameLayout.class);
    target.ll_forgrond = Utils.findRequiredViewAsType(source, R.id.ll_forgrond, "field 'll_forgrond'", LinearLayout.class);
    target.topView = Utils.findRequiredView(source, R.id.topView, "field 'topView'");
    target.title_view = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'title_view'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here instead of silently clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.emjContainer = null;
    target.ll_forgrond = null;
    target.topView = null;
    target.title_view = null;

    this.target = null;
  }
}
