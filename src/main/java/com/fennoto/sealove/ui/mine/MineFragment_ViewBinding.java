/*
 * Wires MineFragment's layout to its fields and click handlers by resource id. Views that are only
 * displayed are looked up and stored into the fragment; clickable views get a debouncing listener
 * that forwards to onBeingExportClick or onItemClick, and each of them is also kept in a private
 * field of this binding. unbind reverses both steps: it nulls the fragment's fields, then removes
 * each listener through those private references and drops them, so it may run only once after the
 * constructor.
 */
package com.fennoto.sealove.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoto.sealove.R;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * The fragment being bound; set by the constructor and nulled at the end of unbind, which is how
   * a repeated unbind is detected.
   */
  protected T target;

  /**
   * The ten views that carry a click listener, held here only so unbind can detach it; the
   * fragment has no field for four of them.
   */
  private View tvBeingExportView;
  private View llUserAccountView;
  private View llUserReplayView;
  private View llUserCollectView;
  private View llUserMessageView;
  private View llUserHisView;
  private View llFollowView;
  private View llMinePublicView;
  private View ivSettingView;
  private View llUserFansView;

  @UiThread
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.ivPhoneIcon = Utils.findRequiredViewAsType(source, R.id.iv_phone_icon, "field 'ivPhoneIcon'", ImageView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    // Views that are both a field and a click target are found once as a plain View, then cast for
    // the field, so the same instance gets the listener and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_being_export, "field 'tvBeingExport' and method 'onBeingExportClick'");
    target.tvBeingExport = Utils.castView(view, R.id.tv_being_export, "field 'tvBeingExport'", TextView.class);
    tvBeingExportView = view;
    // ButterKnife's debouncing listener ignores further clicks on any debounced view until the
    // main thread has run the reset it posts after a click, so a fast double tap opens a screen
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBeingExportClick(p0);
      }
    });
    target.tvForumNum = Utils.findRequiredViewAsType(source, R.id.tv_forum_num, "field 'tvForumNum'", TextView.class);
    target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tvFansNum'", TextView.class);
    target.tvAboutNum = Utils.findRequiredViewAsType(source, R.id.tv_about_num, "field 'tvAboutNum'", TextView.class);
    // The same forwarding listener goes on each of the nine ids in onItemClick's annotation; the
    // handler tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.ll_user_account, "field 'llUserAccount' and method 'onItemClick'");
    target.llUserAccount = Utils.castView(view, R.id.ll_user_account, "field 'llUserAccount'", LinearLayout.class);
    llUserAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_replay, "field 'llUserReplay' and method 'onItemClick'");
    target.llUserReplay = Utils.castView(view, R.id.ll_user_replay, "field 'llUserReplay'", LinearLayout.class);
    llUserReplayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_collect, "field 'llUserCollect' and method 'onItemClick'");
    target.llUserCollect = Utils.castView(view, R.id.ll_user_collect, "field 'llUserCollect'", LinearLayout.class);
    llUserCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_message, "field 'llUserMessage' and method 'onItemClick'");
    target.llUserMessage = Utils.castView(view, R.id.ll_user_message, "field 'llUserMessage'", LinearLayout.class);
    llUserMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_his, "field 'llUserHis' and method 'onItemClick'");
    target.llUserHis = Utils.castView(view, R.id.ll_user_his, "field 'llUserHis'", LinearLayout.class);
    llUserHisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    target.tv_message_unread_count = Utils.findRequiredViewAsType(source, R.id.tv_message_unread_count, "field 'tv_message_unread_count'", TextView.class);
    // From here on the views have no field in the fragment, only a click binding, so nothing is
    // cast or assigned to target.
    view = Utils.findRequiredView(source, R.id.ll_follow, "method 'onItemClick'");
    llFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_public, "method 'onItemClick'");
    llMinePublicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onItemClick'");
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_fans, "method 'onItemClick'");
    llUserFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Fails on a second call because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivUserHead = null;
    target.tvUserName = null;
    target.ivPhoneIcon = null;
    target.tvUserPhone = null;
    target.tvBeingExport = null;
    target.tvForumNum = null;
    target.tvFansNum = null;
    target.tvAboutNum = null;
    target.llUserAccount = null;
    target.llUserReplay = null;
    target.llUserCollect = null;
    target.llUserMessage = null;
    target.llUserHis = null;
    target.tv_message_unread_count = null;

    // Each anonymous listener holds the fragment, so removing them stops the views from reaching
    // it after unbinding.
    tvBeingExportView.setOnClickListener(null);
    tvBeingExportView = null;
    llUserAccountView.setOnClickListener(null);
    llUserAccountView = null;
    llUserReplayView.setOnClickListener(null);
    llUserReplayView = null;
    llUserCollectView.setOnClickListener(null);
    llUserCollectView = null;
    llUserMessageView.setOnClickListener(null);
    llUserMessageView = null;
    llUserHisView.setOnClickListener(null);
    llUserHisView = null;
    llFollowView.setOnClickListener(null);
    llFollowView = null;
    llMinePublicView.setOnClickListener(null);
    llMinePublicView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    llUserFansView.setOnClickListener(null);
    llUserFansView = null;

    this.target = null;
  }
}
