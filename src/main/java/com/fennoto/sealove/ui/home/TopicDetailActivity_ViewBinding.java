/*
 * Wires a TopicDetailActivity to its layout. The constructor looks up each required view by id,
 * stores it in the matching activity field, and attaches debounced click handlers that call the
 * activity's replytClick, forwardClick, collectClick and supportClick. Only the four clickable
 * views are also kept here, since unbind must detach their listeners; the other views are reached
 * through the activity's fields alone. unbind clears every field, then the listeners, then the
 * target, and throws if called again.
 */
package com.fennoto.sealove.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoto.sealove.R;
import com.fennoto.sealove.component.DrawableCenterTextView;
import com.fennoto.sealove.component.MyGridView;
import com.fennoto.sealove.component.TitleView;

import de.hdodenhof.circleimageview.CircleImageView;

public class TopicDetailActivity_ViewBinding<T extends TopicDetailActivity> implements Unbinder {
  /**
   * The bound activity; it is null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * These four views carry the click handlers and are held only so unbind can remove the
   * listeners.
   */
  private View llCommentView;

  private View linearBehaviorShareView;

  private View itemCollectLlView;

  private View llSupportView;

  /**
   * The parameter is final because the click handlers below capture it directly.
   */
  @UiThread
  public TopicDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One local view is reused for each view that gets a click handler.
    View view;
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
    // The description names both the field and the method, and it appears in the exception if the
    // id is missing.
    view = Utils.findRequiredView(source, R.id.ll_comment, "field 'llComment' and method 'replytClick'");
    // castView checks that the found view is a RelativeLayout and puts the field name in the error
    // if it is not.
    target.llComment = Utils.castView(view, R.id.ll_comment, "field 'llComment'", RelativeLayout.class);
    llCommentView = view;
    // ButterKnife's debouncing listener drops further clicks on any bound view until a reset
    // posted after a handled click has run, so a double tap calls replytClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The activity handler receives the clicked view.
        target.replytClick(p0);
      }
    });
    // The ids cross here: this field reads tv_share_num while itemShareNum reads item_share_num,
    // and the same holds for item_message_num and itemMessageNum.
    target.item_share_num = Utils.findRequiredViewAsType(source, R.id.tv_share_num, "field 'item_share_num'", DrawableCenterTextView.class);
    target.item_message_num = Utils.findRequiredViewAsType(source, R.id.tv_message_num, "field 'item_message_num'", DrawableCenterTextView.class);
    // This field reads the tvSupportNum id; tv_support_num and itemSupportNum below read two other
    // views.
    target.item_support_num = Utils.findRequiredViewAsType(source, R.id.tvSupportNum, "field 'item_support_num'", TextView.class);
    target.itemCollectIv = Utils.findRequiredViewAsType(source, R.id.item_collect_iv, "field 'itemCollectIv'", ImageView.class);
    target.itemCollectTv = Utils.findRequiredViewAsType(source, R.id.item_collect_tv, "field 'itemCollectTv'", TextView.class);
    // Likewise item_support_iv reads iv_support and item_collect_iv reads iv_collect, while
    // itemSupportIv and itemCollectIv read the item_ ids.
    target.item_support_iv = Utils.findRequiredViewAsType(source, R.id.iv_support, "field 'item_support_iv'", ImageView.class);
    target.item_collect_iv = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'item_collect_iv'", ImageView.class);
    target.item_iv_expert = Utils.findRequiredViewAsType(source, R.id.item_iv_expert, "field 'item_iv_expert'", ImageView.class);
    // Plain View fields use findRequiredView, with no type check.
    target.lineComment = Utils.findRequiredView(source, R.id.line_comment, "field 'lineComment'");
    target.title_view = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'title_view'", TitleView.class);
    target.emjContainer = Utils.findRequiredViewAsType(source, R.id.emj_container, "field 'emjContainer'", FrameLayout.class);
    target.ll_forgrond = Utils.findRequiredViewAsType(source, R.id.ll_forgrond, "field 'll_forgrond'", LinearLayout.class);
    target.tv_support_num = Utils.findRequiredViewAsType(source, R.id.tv_support_num, "field 'tv_support_num'", TextView.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    target.llForward = Utils.findRequiredViewAsType(source, R.id.ll_forward, "field 'llForward'", RelativeLayout.class);
    target.lineForward = Utils.findRequiredView(source, R.id.line_forward, "field 'lineForward'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.itemUserIv = Utils.findRequiredViewAsType(source, R.id.item_user_iv, "field 'itemUserIv'", CircleImageView.class);
    target.itemIvArrow = Utils.findRequiredViewAsType(source, R.id.item_iv_arrow, "field 'itemIvArrow'", ImageView.class);
    target.itemUserNickName = Utils.findRequiredViewAsType(source, R.id.item_user_nick_name, "field 'itemUserNickName'", TextView.class);
    target.itemSendTime = Utils.findRequiredViewAsType(source, R.id.item_send_time, "field 'itemSendTime'", TextView.class);
    target.itemBottomLine = Utils.findRequiredView(source, R.id.item_bottom_line, "field 'itemBottomLine'");
    target.itemContentTv = Utils.findRequiredViewAsType(source, R.id.item_content_tv, "field 'itemContentTv'", TextView.class);
    target.itemPicGv = Utils.findRequiredViewAsType(source, R.id.item_pic_gv, "field 'itemPicGv'", MyGridView.class);
    target.itemBehaviorLl = Utils.findRequiredViewAsType(source, R.id.item_behavior_ll, "field 'itemBehaviorLl'", LinearLayout.class);
    target.itemShareNum = Utils.findRequiredViewAsType(source, R.id.item_share_num, "field 'itemShareNum'", DrawableCenterTextView.class);
    target.itemMessageNum = Utils.findRequiredViewAsType(source, R.id.item_message_num, "field 'itemMessageNum'", DrawableCenterTextView.class);
    target.itemSupportIv = Utils.findRequiredViewAsType(source, R.id.item_support_iv, "field 'itemSupportIv'", ImageView.class);
    target.itemSupportNum = Utils.findRequiredViewAsType(source, R.id.item_support_num, "field 'itemSupportNum'", TextView.class);
    target.itemContentGv = Utils.findRequiredViewAsType(source, R.id.item_content_gv, "field 'itemContentGv'", MyGridView.class);
    target.itemShareContentTv = Utils.findRequiredViewAsType(source, R.id.item_share_content_tv, "field 'itemShareContentTv'", TextView.class);
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.tvForwardTv = Utils.findRequiredViewAsType(source, R.id.tv_forward_tv, "field 'tvForwardTv'", TextView.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tvCollect, "field 'tvCollect'", TextView.class);
    target.topView = Utils.findRequiredView(source, R.id.topView, "field 'topView'");
    // Method-only bindings: the view is not stored on the activity, so its description names just
    // the method.
    view = Utils.findRequiredView(source, R.id.linear_behavior_share, "method 'forwardClick'");
    linearBehaviorShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forwardClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_collect_ll, "method 'collectClick'");
    itemCollectLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collectClick(p0);
      }
    });
    // ll_support calls supportClick; the like count views are bound above as fields only.
    view = Utils.findRequiredView(source, R.id.ll_support, "method 'supportClick'");
    llSupportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.supportClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled, so the activity keeps no view references after
    // unbind.
    target.tvCommentNum = null;
    target.llComment = null;
    target.item_share_num = null;
    target.item_message_num = null;
    target.item_support_num = null;
    target.itemCollectIv = null;
    target.itemCollectTv = null;
    target.item_support_iv = null;
    target.item_collect_iv = null;
    target.item_iv_expert = null;
    target.lineComment = null;
    target.title_view = null;
    target.emjContainer = null;
    target.ll_forgrond = null;
    target.tv_support_num = null;
    target.llShare = null;
    target.llForward = null;
    target.lineForward = null;
    target.viewPager = null;
    target.itemUserIv = null;
    target.itemIvArrow = null;
    target.itemUserNickName = null;
    target.itemSendTime = null;
    target.itemBottomLine = null;
    target.itemContentTv = null;
    target.itemPicGv = null;
    target.itemBehaviorLl = null;
    target.itemShareNum = null;
    target.itemMessageNum = null;
    target.itemSupportIv = null;
    target.itemSupportNum = null;
    target.itemContentGv = null;
    target.itemShareContentTv = null;
    target.bottomLine = null;
    target.tvForwardTv = null;
    target.tvCollect = null;
    target.topView = null;

    // Listeners are removed so the views no longer call into the activity; these four are the only
    // views given handlers in the constructor.
    llCommentView.setOnClickListener(null);
    llCommentView = null;
    linearBehaviorShareView.setOnClickListener(null);
    linearBehaviorShareView = null;
    itemCollectLlView.setOnClickListener(null);
    itemCollectLlView = null;
    llSupportView.setOnClickListener(null);
    llSupportView = null;

    // Cleared last, so a later unbind sees null and throws.
    this.target = null;
  }
}
