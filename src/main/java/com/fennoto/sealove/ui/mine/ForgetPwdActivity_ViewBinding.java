/*
 * Connects a ForgetPwdActivity to its seven view fields and to three click handlers, and undoes
 * both in unbind. Required lookups fill the fields. The clickable views get
 * DebouncingOnClickListener wrappers that forward to getMsgClick, backClick and onBtnCommitClick.
 * The clickable views are also kept in this object so unbind can remove their listeners before
 * dropping them.
 */
package com.fennoto.sealove.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoto.sealove.R;
import com.fennoto.sealove.component.TitleView;

public class ForgetPwdActivity_ViewBinding<T extends ForgetPwdActivity> implements Unbinder {
  protected T target;

  /**
   * These three references exist only so unbind can detach the listeners that were set in the
   * constructor.
   */
  private View getMsgView;

  private View backLoginView;

  private View commitView;

  /**
   * target is final because the anonymous listeners below capture it.
   */
  @UiThread
  public ForgetPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.etInputPhone = Utils.findRequiredViewAsType(source, R.id.et_input_phone, "field 'etInputPhone'", EditText.class);
    target.etMsgCode = Utils.findRequiredViewAsType(source, R.id.et_msg_code, "field 'etMsgCode'", EditText.class);
    View view;
    // One lookup serves both the field and the click listener, and castView then checks that the
    // view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_get_msg, "field 'tvGetMsg' and method 'getMsgClick'");
    target.tvGetMsg = Utils.castView(view, R.id.tv_get_msg, "field 'tvGetMsg'", TextView.class);
    getMsgView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread re-enables
    // it, so a fast double tap triggers getMsgClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getMsgClick(p0);
      }
    });
    target.etInputPwd = Utils.findRequiredViewAsType(source, R.id.et_input_pwd, "field 'etInputPwd'", EditText.class);
    target.etInputPwdConfirm = Utils.findRequiredViewAsType(source, R.id.et_input_pwd_confirm, "field 'etInputPwdConfirm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_back_login, "field 'tvBackLogin' and method 'backClick'");
    target.tvBackLogin = Utils.castView(view, R.id.tv_back_login, "field 'tvBackLogin'", TextView.class);
    backLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick(p0);
      }
    });
    // btn_commit has no field in the activity, so this view is looked up only to receive the
    // commit listener.
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onBtnCommitClick'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCommitClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.etInputPhone = null;
    target.etMsgCode = null;
    target.tvGetMsg = null;
    target.etInputPwd = null;
    target.etInputPwdConfirm = null;
    target.tvBackLogin = null;

    // Listeners are removed before the references are dropped, so later clicks cannot call into
    // the unbound activity.
    getMsgView.setOnClickListener(null);
    getMsgView = null;
    backLoginView.setOnClickListener(null);
    backLoginView = null;
    commitView.setOnClickListener(null);
    commitView = null;

    // Clearing target last makes any later unbind call throw.
    this.target = null;
  }
}
