/*
 * Wires ChangePwdActivity to its layout. The constructor stores the title bar, the three password
 * fields and the commit button in the activity, and sends debounced commit clicks to
 * onBtnCommitClick. unbind nulls every field, removes the listener and clears the target.
 */
package com.fennoto.sealove.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoto.sealove.R;
import com.fennoto.sealove.component.TitleView;

public class ChangePwdActivity_ViewBinding<T extends ChangePwdActivity> implements Unbinder {
  protected T target;

  /**
   * A second reference to the same view as target.btnCommit, kept here so unbind can detach the
   * listener after that field is nulled.
   */
  private View btnCommitView;

  @UiThread
  public ChangePwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.etInputOldPwd = Utils.findRequiredViewAsType(source, R.id.et_input_old_pwd, "field 'etInputOldPwd'", EditText.class);
    target.etInputPwd = Utils.findRequiredViewAsType(source, R.id.et_input_pwd, "field 'etInputPwd'", EditText.class);
    target.etInputConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_input_confirm_pwd, "field 'etInputConfirmPwd'", EditText.class);
    // One lookup serves both the field and the click binding; castView then checks that the view
    // is a Button.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onBtnCommitClick'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    btnCommitView = view;
    // Debounced so repeated quick taps do not send changePwd twice.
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
    // Makes unbind single-use, since the target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.etInputOldPwd = null;
    target.etInputPwd = null;
    target.etInputConfirmPwd = null;
    target.btnCommit = null;

    // The listener is removed through the local reference because target.btnCommit was already set
    // to null above.
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;

    this.target = null;
  }
}
