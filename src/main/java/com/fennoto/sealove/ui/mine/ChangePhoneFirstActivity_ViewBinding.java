/*
 * Wires ChangePhoneFirstActivity to its layout. The constructor looks up each view in source,
 * stores it in the activity's package-visible fields, and attaches debounced click listeners that
 * call onGetMsgClick and onNextStepClick. unbind undoes all of this and clears the target, so a
 * second call throws.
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

public class ChangePhoneFirstActivity_ViewBinding<T extends ChangePhoneFirstActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener; the activity's own tvGetMsg field is nulled
   * separately.
   */
  private View tvGetMsgView;

  private View btnNextStepView;

  @UiThread
  public ChangePhoneFirstActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or of another type, and the quoted text
    // names the field in that error.
    target.et_msg_code = Utils.findRequiredViewAsType(source, R.id.et_msg_code, "field 'et_msg_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_msg, "field 'tvGetMsg' and method 'onGetMsgClick'");
    target.tvGetMsg = Utils.castView(view, R.id.tv_get_msg, "field 'tvGetMsg'", TextView.class);
    tvGetMsgView = view;
    // Debouncing suppresses rapid repeat taps, so a double tap does not fire two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetMsgClick();
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    // The next-step button has no field in the activity, only a click method, so this class is the
    // only holder of that view.
    view = Utils.findRequiredView(source, R.id.btn_next_step, "method 'onNextStepClick'");
    btnNextStepView = view;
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
    // Makes unbind single-use: the target is nulled at the end, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_msg_code = null;
    target.tvGetMsg = null;
    target.tvPhone = null;
    target.titleView = null;

    tvGetMsgView.setOnClickListener(null);
    tvGetMsgView = null;
    btnNextStepView.setOnClickListener(null);
    btnNextStepView = null;

    this.target = null;
  }
}
