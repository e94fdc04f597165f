/*
 * Binds UserDetailActivity's view fields from the layout by id, using ButterKnife's helpers. Four
 * of the views also get click listeners that forward to the activity's setNickName,
 * addFriendClick, startChat and addBlack. Those four views are kept in fields so unbind can detach
 * their listeners. unbind then nulls every bound field and the target, so a binding can be cleared
 * only once.
 */
package com.fennoto.sealove.ui.friends;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoto.sealove.R;
import com.fennoto.sealove.component.TitleView;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserDetailActivity_ViewBinding<T extends UserDetailActivity> implements Unbinder {
  protected T target;

  /**
   * One field per clickable view. They are kept only so unbind can remove their listeners.
   */
  private View view2131296280;

  private View view2131296333;

  private View view2131296342;

  private View view2131296335;

  @UiThread
  public UserDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes these lookups throw, with a message that
    // names the field.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.acIvUserPortrait = Utils.findRequiredViewAsType(source, R.id.ac_iv_user_portrait, "field 'acIvUserPortrait'", CircleImageView.class);
    target.contactTop = Utils.findRequiredViewAsType(source, R.id.contact_top, "field 'contactTop'", TextView.class);
    target.contactPhone = Utils.findRequiredViewAsType(source, R.id.contact_phone, "field 'contactPhone'", TextView.class);
    target.contactBelow = Utils.findRequiredViewAsType(source, R.id.contact_below, "field 'contactBelow'", TextView.class);
    target.userOnlineStatus = Utils.findRequiredViewAsType(source, R.id.user_online_status, "field 'userOnlineStatus'", TextView.class);
    target.groupInfo = Utils.findRequiredViewAsType(source, R.id.group_info, "field 'groupInfo'", LinearLayout.class);
    // Views with a click method are looked up and cast in two steps, so the error text can name
    // both the field and the method.
    view = Utils.findRequiredView(source, R.id.ac_ll_note_name, "field 'acLlNoteName' and method 'setNickName'");
    target.acLlNoteName = Utils.castView(view, R.id.ac_ll_note_name, "field 'acLlNoteName'", LinearLayout.class);
    view2131296280 = view;
    // DebouncingOnClickListener drops a click that follows another too quickly; otherwise it
    // passes the clicked view to the activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setNickName(p0);
      }
    });
    target.acLlChatButtonGroup = Utils.findRequiredViewAsType(source, R.id.ac_ll_chat_button_group, "field 'acLlChatButtonGroup'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnAddOrDelete, "field 'btnAddOrDelete' and method 'addFriendClick'");
    target.btnAddOrDelete = Utils.castView(view, R.id.btnAddOrDelete, "field 'btnAddOrDelete'", Button.class);
    view2131296333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addFriendClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start_chat, "field 'btn_start_chat' and method 'startChat'");
    target.btn_start_chat = Utils.castView(view, R.id.btn_start_chat, "field 'btn_start_chat'", Button.class);
    view2131296342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startChat(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_black, "field 'btn_black' and method 'addBlack'");
    target.btn_black = Utils.castView(view, R.id.btn_black, "field 'btn_black'", Button.class);
    view2131296335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addBlack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.acIvUserPortrait = null;
    target.contactTop = null;
    target.contactPhone = null;
    target.contactBelow = null;
    target.userOnlineStatus = null;
    target.groupInfo = null;
    target.acLlNoteName = null;
    target.acLlChatButtonGroup = null;
    target.btnAddOrDelete = null;
    target.btn_start_chat = null;
    target.btn_black = null;

    // Listeners are detached before the view references are dropped, so the views no longer call
    // into the activity.
    view2131296280.setOnClickListener(null);
    view2131296280 = null;
    view2131296333.setOnClickListener(null);
    view2131296333 = null;
    view2131296342.setOnClickListener(null);
    view2131296342 = null;
    view2131296335.setOnClickListener(null);
    view2131296335 = null;

    this.target = null;
  }
}
