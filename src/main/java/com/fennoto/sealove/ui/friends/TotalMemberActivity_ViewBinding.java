/*
 * Binds TotalMemberActivity's title bar, input field and member list to views in its layout, and
 * throws if an id is missing or has the wrong type. There are no click bindings, so unbind only
 * nulls the three fields and clears target. Calling unbind a second time throws.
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

public class TotalMemberActivity_ViewBinding<T extends TotalMemberActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TotalMemberActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.etInputContent = Utils.findRequiredViewAsType(source, R.id.et_input_content, "field 'etInputContent'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.etInputContent = null;
    target.recyclerView = null;

    this.target = null;
  }
}
