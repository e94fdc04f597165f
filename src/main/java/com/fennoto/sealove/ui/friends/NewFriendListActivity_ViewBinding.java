/*
 * Binds NewFriendListActivity's three view fields from the inflated layout when constructed.
 * unbind clears them again and refuses a second call.
 */
package com.fennoto.sealove.ui.friends;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoto.sealove.R;
import com.fennoto.sealove.component.TitleView;

public class NewFriendListActivity_ViewBinding<T extends NewFriendListActivity> implements Unbinder {
  /**
   * Nulled by unbind, so a null value marks bindings that are already cleared.
   */
  protected T target;

  @UiThread
  public NewFriendListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the view is missing or has a different type, so layout and field must stay in
    // step.
    target.title_view = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'title_view'", TitleView.class);
    target.et_input_content = Utils.findRequiredViewAsType(source, R.id.et_input_content, "field 'et_input_content'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title_view = null;
    target.et_input_content = null;
    target.recyclerView = null;

    this.target = null;
  }
}
