/*
 * Binds NoteInformationActivity's title and name-input fields and routes commit-button clicks to
 * btnClick. unbind detaches that listener and clears every reference, and it can run only once.
 */
package com.fennoto.sealove.ui.friends;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoto.sealove.R;
import com.fennoto.sealove.component.TitleView;

public class NoteInformationActivity_ViewBinding<T extends NoteInformationActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the same view later.
   */
  private View view2131296337;

  @UiThread
  public NoteInformationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.etInputName = Utils.findRequiredViewAsType(source, R.id.et_input_name, "field 'etInputName'", EditText.class);
    view2131296337 = Utils.findRequiredView(source, R.id.btn_commit, "method 'btnClick'");
    // The debouncing listener drops extra clicks that arrive before the first one has been
    // handled, so btnClick is not run twice by a quick double tap.
    view2131296337.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.etInputName = null;

    // Removing the listener releases the captured target, so the view no longer keeps the activity
    // reachable.
    view2131296337.setOnClickListener(null);
    view2131296337 = null;

    this.target = null;
  }
}
