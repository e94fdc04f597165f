/*
 * Binds the four views that GroupListActivity uses from a source hierarchy into its fields, and
 * unbind nulls them again.
 */
package com.fennoto.sealove.ui.friends;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoto.sealove.R;
import com.fennoto.sealove.component.TitleView;

public class GroupListActivity_ViewBinding<T extends GroupListActivity> implements Unbinder {
	protected T target;

	@UiThread
	public GroupListActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.title_view = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'title_view'", TitleView.class);
		target.et_input_content = Utils.findRequiredViewAsType(source, R.id.et_input_content, "field 'et_input_content'", EditText.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
		target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// unbind works once per instance. A null target marks it as already done, and a second
		// call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// Nulling the fields lets the views be freed while the activity is still referenced.
		target.title_view = null;
		target.et_input_content = null;
		target.recyclerView = null;
		target.ll_root = null;

		this.target = null;
	}
}
