/*
 * Binds SearchAllActivity's search bar, result list and no-results label from its layout, and
 * throws if any id is missing or has the wrong type. No click handlers are wired here, so unbind
 * only nulls those fields. A second unbind throws, because target is cleared at the end of the
 * first.
 */
package com.fennoto.sealove.ui.friends;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoto.sealove.R;
import com.fennoto.sealove.component.TopSearchViw;

public class SearchAllActivity_ViewBinding<T extends SearchAllActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchAllActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.topSearchView = Utils.findRequiredViewAsType(source, R.id.top_search_view, "field 'topSearchView'", TopSearchViw.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mSearchNoResultsTextView = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'mSearchNoResultsTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topSearchView = null;
    target.recyclerView = null;
    target.mSearchNoResultsTextView = null;

    this.target = null;
  }
}
