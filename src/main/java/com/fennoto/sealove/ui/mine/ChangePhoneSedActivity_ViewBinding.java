/*
 * Wires ChangePhoneSedActivity to its layout. The constructor finds the code field, the phone
 * field, the code label and the title bar, stores them in the activity, and routes debounced
 * clicks on the label and the commit button to onGetMsgClick and onNextStepClick. unbind nulls
 * those fields, removes both listeners and clears the target, so it can run only once.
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

public class ChangePhoneSedActivity_ViewBinding<T extends ChangePhoneSedActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the label's listener.
   */
  private View tvGetMsgView;

  /**
   * The commit button has no activity field; this reference exists only for detaching its
   * listener.
   */
  private View btnCommitView;

  @UiThread
  public ChangePhoneSedActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type.
    target.et_msg_code = Utils.findRequiredViewAsType(source, R.id.et_msg_code, "field 'et_msg_code'", EditText.class);
    target.etInputPhone = Utils.findRequiredViewAsType(source, R.id.et_input_phone, "field 'etInputPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_msg, "field 'tvGetMsg' and method 'onGetMsgClick'");
    target.tvGetMsg = Utils.castView(view, R.id.tv_get_msg, "field 'tvGetMsg'", TextView.class);
    tvGetMsgView = view;
    // Debounced so a quick double tap cannot send two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetMsgClick(p0);
      }
    });
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onNextStepClick'");
    btnCommitView = view;
    // Routes to onNextStepClick, which runs the empty checks and then calls changePhone.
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
    // Rejects a second unbind, because the target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_msg_code = null;
    target.etInputPhone = null;
    target.tvGetMsg = null;
    target.titleView = null;

    tvGetMsgView.setOnClickListener(null);
    tvGetMsgView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;

    this.target = null;
  }
}
