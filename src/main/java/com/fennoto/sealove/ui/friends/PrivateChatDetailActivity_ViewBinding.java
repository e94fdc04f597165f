/*
 * Connects PrivateChatDetailActivity's bound fields and click methods to the inflated layout, then
 * releases them again. The constructor looks up each view by id, failing when one is missing or
 * has the wrong type, and wires the three clickable rows to the activity's handlers through
 * debouncing listeners. unbind clears those fields and listeners and can run only once per
 * binding.
 */
package com.fennoto.sealove.ui.friends;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoto.sealove.R;
import com.fennoto.sealove.component.TitleView;
import com.suke.widget.SwitchButton;

import de.hdodenhof.circleimageview.CircleImageView;

public class PrivateChatDetailActivity_ViewBinding<T extends PrivateChatDetailActivity> implements Unbinder {
  protected T target;

  /**
   * These views are kept so unbind can detach their click listeners after the target's fields are
   * nulled.
   */
  private View llSetNameView;
  private View cleanFriendView;
  private View llAddBlackView;

  @UiThread
  public PrivateChatDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type; the
    // quoted text names the field in that error.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.ivFriendHeader = Utils.findRequiredViewAsType(source, R.id.iv_friend_header, "field 'ivFriendHeader'", CircleImageView.class);
    target.tvFriendName = Utils.findRequiredViewAsType(source, R.id.tv_friend_name, "field 'tvFriendName'", TextView.class);
    target.tvFriendPhone = Utils.findRequiredViewAsType(source, R.id.tv_friend_phone, "field 'tvFriendPhone'", TextView.class);
    View view;
    // Views with a click handler use findRequiredView and castView separately, so the same View
    // can be assigned to the field and given a listener; the message names both the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.ll_set_name, "field 'llSetName' and method 'changeUserName'");
    target.llSetName = Utils.castView(view, R.id.ll_set_name, "field 'llSetName'", LinearLayout.class);
    llSetNameView = view;
    // DebouncingOnClickListener collapses rapid repeated taps into a single call of the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeUserName(p0);
      }
    });
    target.llSearchMessages = Utils.findRequiredViewAsType(source, R.id.ll_search_messages, "field 'llSearchMessages'", LinearLayout.class);
    target.swFriendNotfaction = Utils.findRequiredViewAsType(source, R.id.sw_friend_notfaction, "field 'swFriendNotfaction'", SwitchButton.class);
    target.swFreindTop = Utils.findRequiredViewAsType(source, R.id.sw_freind_top, "field 'swFreindTop'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.clean_friend, "field 'cleanFriend' and method 'cleanRecoding'");
    target.cleanFriend = Utils.castView(view, R.id.clean_friend, "field 'cleanFriend'", LinearLayout.class);
    cleanFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cleanRecoding(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_black, "field 'llAddBlack' and method 'addOrRemoveBlack'");
    target.llAddBlack = Utils.castView(view, R.id.ll_add_black, "field 'llAddBlack'", LinearLayout.class);
    llAddBlackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addOrRemoveBlack(p0);
      }
    });
    target.tvBlackStatus = Utils.findRequiredViewAsType(source, R.id.tv_black_status, "field 'tvBlackStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.ivFriendHeader = null;
    target.tvFriendName = null;
    target.tvFriendPhone = null;
    target.llSetName = null;
    target.llSearchMessages = null;
    target.swFriendNotfaction = null;
    target.swFreindTop = null;
    target.cleanFriend = null;
    target.llAddBlack = null;
    target.tvBlackStatus = null;

    // Removing the listeners stops the views from holding references back to the activity.
    llSetNameView.setOnClickListener(null);
    llSetNameView = null;
    cleanFriendView.setOnClickListener(null);
    cleanFriendView = null;
    llAddBlackView.setOnClickListener(null);
    llAddBlackView = null;

    this.target = null;
  }
}
