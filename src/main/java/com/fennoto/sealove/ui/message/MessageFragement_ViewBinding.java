/*
 * Finds MessageFragement's title bar and search text view in the inflated layout and stores them
 * in its package-visible fields. unbind clears them and then drops its reference to the fragment.
 */
package com.fennoto.sealove.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoto.sealove.R;
import com.fennoto.sealove.component.TitleView;

public class MessageFragement_ViewBinding<T extends MessageFragement> implements Unbinder {
  protected T target;

  @UiThread
  public MessageFragement_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not of the given type; the quoted field name is
    // used in that error message.
    target.title_view = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'title_view'", TitleView.class);
    target.topSerView = Utils.findRequiredViewAsType(source, R.id.top_search_view, "field 'topSerView'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title_view = null;
    target.topSerView = null;

    this.target = null;
  }
}
