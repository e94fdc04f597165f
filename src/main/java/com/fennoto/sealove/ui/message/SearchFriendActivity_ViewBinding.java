/*
 * Finds SearchFriendActivity's title bar, input field and result list in the inflated layout and
 * assigns them to the activity's package-visible fields. Each lookup fails at bind time if the id
 * is missing or the view has the wrong type. unbind clears the fields and releases the activity.
 */
package com.fennoto.sealove.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoto.sealove.R;
import com.fennoto.sealove.component.TitleView;

public class SearchFriendActivity_ViewBinding<T extends SearchFriendActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchFriendActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field names appear only in the error message when a lookup fails.
    target.title_view = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'title_view'", TitleView.class);
    target.et_input_content = Utils.findRequiredViewAsType(source, R.id.et_input_content, "field 'et_input_content'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end, calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title_view = null;
    target.et_input_content = null;
    target.recyclerView = null;

    this.target = null;
  }
}
