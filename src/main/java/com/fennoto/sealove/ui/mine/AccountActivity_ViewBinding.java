/*
 * Binds AccountActivity's views by id and wires its clickable rows to its handler methods. The
 * constructor fills each target field, sets a debouncing click listener on the portrait, the two
 * change rows and the QQ and WeChat fields, and keeps those five views; unbind nulls every target
 * field, detaches those listeners and then refuses to run again.
 */
package com.fennoto.sealove.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoto.sealove.R;
import com.fennoto.sealove.component.TitleView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds one activity instance; the source view is the one searched for each id.
 */
public class AccountActivity_ViewBinding<T extends AccountActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses null to detect a second call.
   */
  protected T target;

  /**
   * This and the four fields below are kept only so unbind can remove their click listeners.
   */
  private View imagePortraitView;

  private View llChangePhoneView;

  private View llChangePwdView;

  private View etInputQqView;

  private View etInputWxView;

  /**
   * Each lookup is required: a missing id fails with the quoted field and method description
   * instead of leaving a null field.
   */
  @UiThread
  public AccountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    view = Utils.findRequiredView(source, R.id.image_portrait, "field 'imagePortrait' and method 'chooseUserHead'");
    target.imagePortrait = Utils.castView(view, R.id.image_portrait, "field 'imagePortrait'", CircleImageView.class);
    imagePortraitView = view;
    // The debouncing listener forwards to chooseUserHead, letting a quick double tap reach the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseUserHead(p0);
      }
    });
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_change_phone, "field 'llChangePhone' and method 'onChangePhoneClick'");
    target.llChangePhone = Utils.castView(view, R.id.ll_change_phone, "field 'llChangePhone'", LinearLayout.class);
    llChangePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePhoneClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change_pwd, "field 'llChangePwd' and method 'onChangePwdClick'");
    target.llChangePwd = Utils.castView(view, R.id.ll_change_pwd, "field 'llChangePwd'", LinearLayout.class);
    llChangePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePwdClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_input_qq, "field 'etInputQq' and method 'bindQqClick'");
    // Bound as a TextView and clicked like a button, although its name suggests an input field.
    target.etInputQq = Utils.castView(view, R.id.et_input_qq, "field 'etInputQq'", TextView.class);
    etInputQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindQqClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_input_wx, "field 'etInputWx' and method 'bindWxClick'");
    target.etInputWx = Utils.castView(view, R.id.et_input_wx, "field 'etInputWx'", TextView.class);
    etInputWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindWxClick(p0);
      }
    });
    // The six plain input fields take no listener, so unbind has nothing to detach for them.
    target.etInputNickname = Utils.findRequiredViewAsType(source, R.id.et_input_nickname, "field 'etInputNickname'", EditText.class);
    target.etInputName = Utils.findRequiredViewAsType(source, R.id.et_input_name, "field 'etInputName'", EditText.class);
    target.etInputBrand = Utils.findRequiredViewAsType(source, R.id.et_input_brand, "field 'etInputBrand'", EditText.class);
    target.etInputCompany = Utils.findRequiredViewAsType(source, R.id.et_input_company, "field 'etInputCompany'", EditText.class);
    target.etInputPosition = Utils.findRequiredViewAsType(source, R.id.et_input_position, "field 'etInputPosition'", EditText.class);
    target.etInputEmail = Utils.findRequiredViewAsType(source, R.id.et_input_email, "field 'etInputEmail'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.imagePortrait = null;
    target.tvUserPhone = null;
    target.llChangePhone = null;
    target.llChangePwd = null;
    target.etInputQq = null;
    target.etInputWx = null;
    target.etInputNickname = null;
    target.etInputName = null;
    target.etInputBrand = null;
    target.etInputCompany = null;
    target.etInputPosition = null;
    target.etInputEmail = null;

    // Listeners are detached so the views no longer refer to the activity through them.
    imagePortraitView.setOnClickListener(null);
    imagePortraitView = null;
    llChangePhoneView.setOnClickListener(null);
    llChangePhoneView = null;
    llChangePwdView.setOnClickListener(null);
    llChangePwdView = null;
    etInputQqView.setOnClickListener(null);
    etInputQqView = null;
    etInputWxView.setOnClickListener(null);
    etInputWxView = null;

    // Clearing target last makes any later unbind throw.
    this.target = null;
  }
}
