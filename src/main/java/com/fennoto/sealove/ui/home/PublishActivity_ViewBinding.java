/*
 * Binds PublishActivity's annotated view fields from its layout and connects the click on
 * ll_choose_type to onChoosePublicType through a DebouncingOnClickListener. unbind nulls those
 * fields, detaches the listener and may be called only once.
 */
package com.fennoto.sealove.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoto.sealove.R;
import com.fennoto.sealove.component.TitleView;

public class PublishActivity_ViewBinding<T extends PublishActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the clicked view so unbind can remove its listener.
   */
  private View view2131296650;

  @UiThread
  public PublishActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or has another view type,
    // so each of these ids must exist in the layout.
    target.etInputContent = Utils.findRequiredViewAsType(source, R.id.et_input_content, "field 'etInputContent'", EditText.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.ll_top_view = Utils.findRequiredViewAsType(source, R.id.ll_top_view, "field 'll_top_view'", LinearLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    // Looked up once and used for both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.ll_choose_type, "field 'll_choose_type' and method 'onChoosePublicType'");
    target.ll_choose_type = Utils.castView(view, R.id.ll_choose_type, "field 'll_choose_type'", RelativeLayout.class);
    view2131296650 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChoosePublicType(p0);
      }
    });
    target.tv_public_type = Utils.findRequiredViewAsType(source, R.id.tv_public_type, "field 'tv_public_type'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.etInputContent = null;
    target.recycler = null;
    target.ll_top_view = null;
    target.titleView = null;
    target.ll_choose_type = null;
    target.tv_public_type = null;

    view2131296650.setOnClickListener(null);
    view2131296650 = null;

    this.target = null;
  }
}
