/*
 * Looks up a GroupExcuseActivity's list and title bar by id under the given root and stores them
 * in its fields, throwing when a view is missing or has the wrong type. unbind sets both fields
 * back to null and forgets the activity, so calling it twice raises an exception.
 */
package com.fennoto.sealove.ui.friends;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoto.sealove.R;
import com.fennoto.sealove.component.TitleView;

public class GroupExcuseActivity_ViewBinding<T extends GroupExcuseActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GroupExcuseActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.titleView = null;

    this.target = null;
  }
}
