/*
 * Binds GroupNoticeActivity's title, input and counter views from a source hierarchy into its
 * fields, and unbind nulls them again.
 */
package com.fennoto.sealove.ui.friends;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoto.sealove.R;
import com.fennoto.sealove.component.TitleView;

public class GroupNoticeActivity_ViewBinding<T extends GroupNoticeActivity> implements Unbinder {
	protected T target;

	@UiThread
	public GroupNoticeActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
		target.etInputContent = Utils.findRequiredViewAsType(source, R.id.et_input_content, "field 'etInputContent'", EditText.class);
		target.tvCurrentNum = Utils.findRequiredViewAsType(source, R.id.tv_current_num, "field 'tvCurrentNum'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// target doubles as the bound flag: once it is cleared, a further unbind throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// Nulling these fields lets the views be freed while the activity object lives on.
		target.titleView = null;
		target.etInputContent = null;
		target.tvCurrentNum = null;

		this.target = null;
	}
}
