/*
 * Connects RegisterFirstActivity's eight view fields and four click handlers to a layout's view
 * tree. Each clickable view is kept in a private field so that unbind can detach its listener.
 * Unbind then nulls every field and the target, and a second call throws.
 */
package com.fennoto.sealove.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoto.sealove.R;
import com.fennoto.sealove.component.TitleView;

public class RegisterFirstActivity_ViewBinding<T extends RegisterFirstActivity> implements Unbinder {
  protected T target;

  /**
   * These four fields keep the clickable views found in the constructor so that unbind can remove
   * their listeners.
   */
  private View view2131297234;

  private View view2131297286;

  private View view2131296340;

  private View view2131297202;

  @UiThread
  public RegisterFirstActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The field named et_input_name is filled from the nickname id.
    target.et_input_name = Utils.findRequiredViewAsType(source, R.id.et_input_nickname, "field 'et_input_name'", EditText.class);
    target.et_input_pwd_confirm = Utils.findRequiredViewAsType(source, R.id.et_input_pwd_confirm, "field 'et_input_pwd_confirm'", EditText.class);
    target.et_phone_input = Utils.findRequiredViewAsType(source, R.id.et_phone_input, "field 'et_phone_input'", EditText.class);
    target.et_pwd_input = Utils.findRequiredViewAsType(source, R.id.et_pwd_input, "field 'et_pwd_input'", EditText.class);
    target.et_msg_code = Utils.findRequiredViewAsType(source, R.id.et_msg_code, "field 'et_msg_code'", EditText.class);
    target.cb_user_contract = Utils.findRequiredViewAsType(source, R.id.cb_user_contract, "field 'cb_user_contract'", AppCompatCheckBox.class);
    target.title_view = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'title_view'", TitleView.class);
    // tv_get_msg is both a field and a click source, so one lookup serves both, and castView
    // checks the type of the view already found.
    View view = Utils.findRequiredView(source, R.id.tv_get_msg, "field 'tv_get_msg' and method 'onGetMsgClick'");
    target.tv_get_msg = Utils.castView(view, R.id.tv_get_msg, "field 'tv_get_msg'", TextView.class);
    view2131297234 = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap on the send
    // button sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetMsgClick(p0);
      }
    });
    // The local view variable is reused for each lookup; each handler captures only target and the
    // clicked view.
    view = Utils.findRequiredView(source, R.id.tv_user_aggment, "method 'aggreementClick'");
    view2131297286 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aggreementClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_step, "method 'onNextStepClick'");
    view2131296340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextStepClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onBackClick'");
    view2131297202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind after it has already run throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_input_name = null;
    target.et_input_pwd_confirm = null;
    target.et_phone_input = null;
    target.et_pwd_input = null;
    target.et_msg_code = null;
    target.cb_user_contract = null;
    target.title_view = null;
    target.tv_get_msg = null;

    // Listeners are removed so the retained views no longer call into the activity.
    view2131297234.setOnClickListener(null);
    view2131297234 = null;
    view2131297286.setOnClickListener(null);
    view2131297286 = null;
    view2131296340.setOnClickListener(null);
    view2131296340 = null;
    view2131297202.setOnClickListener(null);
    view2131297202 = null;

    this.target = null;
  }
}
