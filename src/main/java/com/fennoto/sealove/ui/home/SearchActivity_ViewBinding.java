/*
 * Binds seven fields of a SearchActivity from the given root view and gives the delete icon a
 * debounced click listener that calls deleteHis. unbind sets those fields to null and removes the
 * listener. It has to be called exactly once, because a second call throws.
 */
package com.fennoto.sealove.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoto.sealove.R;
import com.fennoto.sealove.component.TopSearchViw;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Holds the delete icon so that unbind can remove its click listener.
   */
  private View view2131296579;

  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception when the id is missing from the layout or the
    // view is of a different type.
    target.recyclerViewHot = Utils.findRequiredViewAsType(source, R.id.recycler_view_hot, "field 'recyclerViewHot'", RecyclerView.class);
    target.recyclerViewHis = Utils.findRequiredViewAsType(source, R.id.recycler_view_his, "field 'recyclerViewHis'", RecyclerView.class);
    target.topSearchView = Utils.findRequiredViewAsType(source, R.id.top_search_view, "field 'topSearchView'", TopSearchViw.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.sc_search_layout, "field 'searchLayout'", ScrollView.class);
    target.emjContainer = Utils.findRequiredViewAsType(source, R.id.emj_container, "field 'emjContainer'", FrameLayout.class);
    target.ll_forgrond = Utils.findRequiredViewAsType(source, R.id.ll_forgrond, "field 'll_forgrond'", LinearLayout.class);
    // topView stays a plain View, so no type is checked for it.
    target.topView = Utils.findRequiredView(source, R.id.topView, "field 'topView'");
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'deleteHis'");
    view2131296579 = view;
    // The debounced listener ignores rapid repeated taps, so a burst of taps does not send several
    // delete requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteHis(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because a second call throws here, the views and listener are released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerViewHot = null;
    target.recyclerViewHis = null;
    target.topSearchView = null;
    target.searchLayout = null;
    target.emjContainer = null;
    target.ll_forgrond = null;
    target.topView = null;

    // Removing the listener drops the reference it holds to the target through the anonymous
    // class.
    view2131296579.setOnClickListener(null);
    view2131296579 = null;

    this.target = null;
  }
}
