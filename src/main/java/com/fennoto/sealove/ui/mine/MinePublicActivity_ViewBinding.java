/*
 * Stores MinePublicActivity's title bar and fragment container into its fields by resource id and
 * nulls them on unbind; a second unbind throws because target is cleared by the first.
 */
package com.fennoto.sealove.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoto.sealove.R;
import com.fennoto.sealove.component.TitleView;

public class MinePublicActivity_ViewBinding<T extends MinePublicActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MinePublicActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if either id is missing from source or the view is of another class.
    target.title_view = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'title_view'", TitleView.class);
    target.fl_container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'fl_container'", FrameLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title_view = null;
    target.fl_container = null;

    this.target = null;
  }
}
