/*
 * Connects ExpertDetailActivity's @BindView fields and @OnClick methods to views in its layout.
 * The constructor finds each view by id, casts it to the field's type and assigns it. It then
 * attaches click listeners that call aboutOrCancelClick, startPrivate and addFriend. unbind
 * reverses this: it nulls every field, removes the three listeners and forgets the target, and it
 * throws if it is called a second time.
 */
package com.fennoto.sealove.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoto.sealove.R;
import com.fennoto.sealove.component.sliding.SlidingTabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class ExpertDetailActivity_ViewBinding<T extends ExpertDetailActivity> implements Unbinder {
  protected T target;

  /**
   * The three views that carry click listeners are held here so unbind can detach those listeners.
   */
  private View view2131297200;

  private View view2131296697;

  private View view2131296639;

  @UiThread
  public ExpertDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredViewAsType raises an error that includes the quoted description
    // when the view is missing or has another type.
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", CircleImageView.class);
    target.iv_expert_tag = Utils.findRequiredViewAsType(source, R.id.iv_expert_tag, "field 'iv_expert_tag'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserGood = Utils.findRequiredViewAsType(source, R.id.tv_user_good, "field 'tvUserGood'", TextView.class);
    target.tv_user_phone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tv_user_phone'", TextView.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // tv_about_status is both a field and a click target, so it is looked up once, cast for the
    // field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.tv_about_status, "field 'tv_about_status' and method 'aboutOrCancelClick'");
    target.tv_about_status = Utils.castView(view, R.id.tv_about_status, "field 'tv_about_status'", TextView.class);
    view2131297200 = view;
    // A DebouncingOnClickListener ignores a click that follows another one before that one has
    // been handled, so a double tap triggers a single follow toggle.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aboutOrCancelClick(p0);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.emjContainer = Utils.findRequiredViewAsType(source, R.id.emj_container, "field 'emjContainer'", FrameLayout.class);
    target.ll_forgrond = Utils.findRequiredViewAsType(source, R.id.ll_forgrond, "field 'll_forgrond'", LinearLayout.class);
    target.ll_bottom_chat = Utils.findRequiredViewAsType(source, R.id.ll_bottom_chat, "field 'll_bottom_chat'", LinearLayout.class);
    // topView is requested without a type, so it is assigned as a plain View.
    target.topView = Utils.findRequiredView(source, R.id.topView, "field 'topView'");
    view = Utils.findRequiredView(source, R.id.ll_start_private, "method 'startPrivate'");
    view2131296697 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startPrivate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_friend, "method 'addFriend'");
    view2131296639 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addFriend(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call fails here rather than touching
    // null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivUserHead = null;
    target.iv_expert_tag = null;
    target.tvUserName = null;
    target.tvUserGood = null;
    target.tv_user_phone = null;
    target.slidingTabLayout = null;
    target.viewPager = null;
    target.tv_about_status = null;
    target.mToolbar = null;
    target.emjContainer = null;
    target.ll_forgrond = null;
    target.ll_bottom_chat = null;
    target.topView = null;

    // Each listener is removed before its reference is dropped, so those views no longer call into
    // the activity after unbind.
    view2131297200.setOnClickListener(null);
    view2131297200 = null;
    view2131296697.setOnClickListener(null);
    view2131296697 = null;
    view2131296639.setOnClickListener(null);
    view2131296639 = null;

    this.target = null;
  }
}
