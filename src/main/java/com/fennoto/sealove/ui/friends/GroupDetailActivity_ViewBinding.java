/*
 * Looks up every view the group detail screen needs in a source view hierarchy and stores each one
 * in the matching field of a GroupDetailActivity. It also wires click handlers on seven rows and
 * buttons to that activity's methods. The constructor does all the binding in one pass. unbind
 * reverses it by nulling the target's fields and detaching each listener, and it may run only once
 * per instance.
 */
package com.fennoto.sealove.ui.friends;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoto.sealove.R;
import com.fennoto.sealove.component.TitleView;
import com.suke.widget.SwitchButton;

public class GroupDetailActivity_ViewBinding<T extends GroupDetailActivity> implements Unbinder {
	/**
	 * The activity being bound. unbind clears it, and a null value is what marks the bindings as
	 * already released.
	 */
	protected T target;

	/**
	 * Each View field below holds a clicked view only so that unbind can remove its listener. All
	 * of them are set in the constructor and nulled in unbind.
	 */
	private View llGroupAnnouncementView;

	private View btnDealWithView;

	private View llGroupExcuseView;

	private View cleanFriendView;

	private View llTotalMemberView;

	private View llGroupPortView;

	private View llGroupNameView;

	/**
	 * Must run on the UI thread. A missing id, or a view of the wrong class, throws
	 * IllegalStateException at once. The quoted string names the field or method, so the message
	 * points to the broken binding.
	 */
	@UiThread
	public GroupDetailActivity_ViewBinding(final T target, View source) {
		this.target = target;

		target.ivGroupHeader = Utils.findRequiredViewAsType(source, R.id.iv_group_header, "field 'ivGroupHeader'", ImageView.class);
		target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
		target.swFriendNofaction = Utils.findRequiredViewAsType(source, R.id.sw_friend_notfaction, "field 'swFriendNofaction'", SwitchButton.class);
		target.swFriendTop = Utils.findRequiredViewAsType(source, R.id.sw_freind_top, "field 'swFriendTop'", SwitchButton.class);
		target.llGroupAnnouncementDivider = Utils.findRequiredViewAsType(source, R.id.ll_group_announcement_divider, "field 'llGroupAnnouncementDivider'", LinearLayout.class);
		// One local variable is reused for each clickable view. Each view is looked up untyped
		// first, so the same instance can be cast into a field and also given a listener.
		View view;
		view = Utils.findRequiredView(source, R.id.ll_group_announcement, "field 'llGroupAnnouncement' and method 'publicGroupAnno'");
		target.llGroupAnnouncement = Utils.castView(view, R.id.ll_group_announcement, "field 'llGroupAnnouncement'", LinearLayout.class);
		llGroupAnnouncementView = view;
		// The debouncing listener drops a click that arrives while an earlier one is still being
		// dispatched. Clicks landing back to back in the same pass therefore call publicGroupAnno
		// once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.publicGroupAnno(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_deal_with, "field 'btnDealWith' and method 'exitOrDismiss'");
		target.btnDealWith = Utils.castView(view, R.id.btn_deal_with, "field 'btnDealWith'", Button.class);
		btnDealWithView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.exitOrDismiss(p0);
			}
		});
		target.gvGroupMember = Utils.findRequiredViewAsType(source, R.id.gv_group_member, "field 'gvGroupMember'", GridView.class);
		target.tvTotalMember = Utils.findRequiredViewAsType(source, R.id.tv_total_member, "field 'tvTotalMember'", TextView.class);
		target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
		target.ll_excuse_line = Utils.findRequiredViewAsType(source, R.id.ll_excuse_line, "field 'll_excuse_line'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.ll_group_excuse, "field 'll_group_excuse' and method 'onGroupExcuseClick'");
		target.ll_group_excuse = Utils.castView(view, R.id.ll_group_excuse, "field 'll_group_excuse'", LinearLayout.class);
		llGroupExcuseView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onGroupExcuseClick(p0);
			}
		});
		// The clear-history, member-count, header and name rows have handlers but no activity
		// field. Only the private fields here keep these views reachable for unbind.
		view = Utils.findRequiredView(source, R.id.ll_clear_his_record, "method 'cleanFriend'");
		cleanFriendView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.cleanFriend(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_total_member, "method 'totalMemberClick'");
		llTotalMemberView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.totalMemberClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_group_header, "method 'changePhoto'");
		llGroupPortView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.changePhoto(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_group_name, "method 'changeGroupName'");
		llGroupNameView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.changeGroupName(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// The null target means unbind already ran, so a second call throws before touching the
		// nulled listener fields.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// Nulling the activity's view fields lets the views be released even while the activity
		// object is still referenced.
		target.ivGroupHeader = null;
		target.tvGroupName = null;
		target.swFriendNofaction = null;
		target.swFriendTop = null;
		target.llGroupAnnouncementDivider = null;
		target.llGroupAnnouncement = null;
		target.btnDealWith = null;
		target.gvGroupMember = null;
		target.tvTotalMember = null;
		target.titleView = null;
		target.ll_excuse_line = null;
		target.ll_group_excuse = null;

		// Detaching the listeners drops the anonymous listener objects, each of which holds the
		// target, from the views.
		llGroupAnnouncementView.setOnClickListener(null);
		llGroupAnnouncementView = null;
		btnDealWithView.setOnClickListener(null);
		btnDealWithView = null;
		llGroupExcuseView.setOnClickListener(null);
		llGroupExcuseView = null;
		cleanFriendView.setOnClickListener(null);
		cleanFriendView = null;
		llTotalMemberView.setOnClickListener(null);
		llTotalMemberView = null;
		llGroupPortView.setOnClickListener(null);
		llGroupPortView = null;
		llGroupNameView.setOnClickListener(null);
		llGroupNameView = null;

		// Cleared last, so a partly finished unbind is never marked as done.
		this.target = null;
	}
}
