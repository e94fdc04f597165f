/*
 * Links ExpertFragment's annotated fields and click methods to views found under a source view,
 * and undoes that link in unbind. The constructor finds each required view by id and assigns it to
 * the target's fields. ll_category_list is both a field and the click target for closeCategory,
 * while ll_open_list only triggers openCategoryList. Both clicks go through
 * DebouncingOnClickListener. unbind clears the fields and listeners, then nulls target, so a
 * second call throws.
 */
package com.fennoto.sealove.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoto.sealove.R;

public class ExpertFragment_ViewBinding<T extends ExpertFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the ll_open_list view so unbind can detach its click listener.
   */
  private View view2131296682;

  /**
   * Keeps the ll_category_list view so unbind can detach its click listener.
   */
  private View view2131296645;

  @UiThread
  public ExpertFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Fails when the id is missing from the layout or the view has another type. The description
    // string names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recycle_category = Utils.findRequiredViewAsType(source, R.id.recycle_category, "field 'recycle_category'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.rl_expert_layout = Utils.findRequiredViewAsType(source, R.id.rl_expert_layout, "field 'rl_expert_layout'", RelativeLayout.class);
    target.tv_limit_text = Utils.findRequiredViewAsType(source, R.id.tv_limit_text, "field 'tv_limit_text'", TextView.class);
    View view;
    // One lookup serves both the field and the closeCategory click, so both are named in the
    // failure text.
    view = Utils.findRequiredView(source, R.id.ll_category_list, "field 'll_category_list' and method 'closeCategory'");
    target.ll_category_list = Utils.castView(view, R.id.ll_category_list, "field 'll_category_list'", LinearLayout.class);
    view2131296645 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeCategory(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_open_list, "method 'openCategoryList'");
    view2131296682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCategoryList(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of this method, so calling unbind a second time lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.recycle_category = null;
    target.refreshLayout = null;
    target.rl_expert_layout = null;
    target.tv_limit_text = null;
    target.ll_category_list = null;

    view2131296645.setOnClickListener(null);
    view2131296645 = null;
    view2131296682.setOnClickListener(null);
    view2131296682 = null;

    this.target = null;
  }
}
