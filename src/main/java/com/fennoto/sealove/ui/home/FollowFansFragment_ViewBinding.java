/*
 * Connects a FollowFansFragment's list and swipe-refresh container to views found by id under the
 * given root; a missing or mistyped view makes the constructor throw. unbind must be called at
 * most once: it nulls both fragment fields and the stored fragment, and a repeat call throws
 * IllegalStateException.
 */
package com.fennoto.sealove.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoto.sealove.R;

public class FollowFansFragment_ViewBinding<T extends FollowFansFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FollowFansFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
