/*
 * Connects RegisterSedActivity's eleven view fields and two click handlers to a layout's view
 * tree. The back and commit views are kept so that unbind can remove their listeners. Unbind nulls
 * every field and the target, and throws if it is called again.
 */
package com.fennoto.sealove.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoto.sealove.R;
import com.fennoto.sealove.component.TitleView;

public class RegisterSedActivity_ViewBinding<T extends RegisterSedActivity> implements Unbinder {
  protected T target;

  /**
   * These two fields keep the back and commit views so that unbind can detach their listeners.
   */
  private View view2131296334;

  private View view2131296337;

  @UiThread
  public RegisterSedActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The views of the third-party section are required even in normal mode, since their
    // visibility is only set later, in initData.
    target.et_input_name = Utils.findRequiredViewAsType(source, R.id.et_input_name, "field 'et_input_name'", EditText.class);
    target.et_brand_input = Utils.findRequiredViewAsType(source, R.id.et_brand_input, "field 'et_brand_input'", EditText.class);
    target.et_input_company = Utils.findRequiredViewAsType(source, R.id.et_input_company, "field 'et_input_company'", EditText.class);
    target.et_position_input = Utils.findRequiredViewAsType(source, R.id.et_position_input, "field 'et_position_input'", EditText.class);
    target.et_email_input = Utils.findRequiredViewAsType(source, R.id.et_email_input, "field 'et_email_input'", EditText.class);
    target.et_input_nickname = Utils.findRequiredViewAsType(source, R.id.et_input_nickname, "field 'et_input_nickname'", EditText.class);
    target.et_pwd_input = Utils.findRequiredViewAsType(source, R.id.et_pwd_input, "field 'et_pwd_input'", EditText.class);
    target.et_input_pwd_confirm = Utils.findRequiredViewAsType(source, R.id.et_input_pwd_confirm, "field 'et_input_pwd_confirm'", EditText.class);
    target.title_view = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'title_view'", TitleView.class);
    target.ll_register_comm = Utils.findRequiredViewAsType(source, R.id.ll_register_comm, "field 'll_register_comm'", LinearLayout.class);
    // btn_back is both a field and a click source, so a single lookup serves both.
    View view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onBackClick'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", Button.class);
    view2131296334 = view;
    // The debouncing listener suppresses rapid repeat clicks on back and commit, so a quick double
    // tap on commit sends one register request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onNextStepClick'");
    view2131296337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextStepClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_input_name = null;
    target.et_brand_input = null;
    target.et_input_company = null;
    target.et_position_input = null;
    target.et_email_input = null;
    target.et_input_nickname = null;
    target.et_pwd_input = null;
    target.et_input_pwd_confirm = null;
    target.title_view = null;
    target.ll_register_comm = null;
    target.btn_back = null;

    // Listeners are removed so the retained views no longer call into the activity.
    view2131296334.setOnClickListener(null);
    view2131296334 = null;
    view2131296337.setOnClickListener(null);
    view2131296337 = null;

    this.target = null;
  }
}
