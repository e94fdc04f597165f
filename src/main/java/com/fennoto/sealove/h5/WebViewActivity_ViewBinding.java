/*
 * Connects WebViewActivity's view fields and its comment click to the views of a layout, and
 * releases them again. The constructor looks up each view by id and fails at once if one is absent
 * or of the wrong type. It also routes taps on tv_comment_webview to target.comment. unbind clears
 * the same fields and that listener, and it may run only once.
 */
package com.fennoto.sealove.h5;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoto.sealove.R;
import com.fennoto.sealove.component.TitleView;

public class WebViewActivity_ViewBinding<T extends WebViewActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View tvCommentWebviewView;

  @UiThread
  public WebViewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.bottomView = Utils.findRequiredView(source, R.id.bottom_view, "field 'bottomView'");
    target.emjContainer = Utils.findRequiredViewAsType(source, R.id.emj_container, "field 'emjContainer'", FrameLayout.class);
    target.ll_forgrond = Utils.findRequiredViewAsType(source, R.id.ll_forgrond, "field 'll_forgrond'", LinearLayout.class);
    target.topView = Utils.findRequiredView(source, R.id.topView, "field 'topView'");
    view = Utils.findRequiredView(source, R.id.tv_comment_webview, "method 'comment'");
    tvCommentWebviewView = view;
    // Butter Knife's DebouncingOnClickListener ignores taps that arrive right after one still
    // being handled, so comment is not called twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.comment(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.titleView = null;
    target.bottomView = null;
    target.emjContainer = null;
    target.ll_forgrond = null;
    target.topView = null;

    // Clears the listener so the view no longer refers to the activity.
    tvCommentWebviewView.setOnClickListener(null);
    tvCommentWebviewView = null;

    this.target = null;
  }
}
