/*
 * Binds the activity's view fields by id from a given root view, and clears them again. The
 * constructor looks up each id and casts it, and unbind sets the fields to null and drops the
 * target. A second unbind throws IllegalStateException.
 */
package com.fennoto.sealove.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoto.sealove.R;
import com.fennoto.sealove.component.TitleView;

public class HistoryActivity_ViewBinding<T extends HistoryActivity> implements Unbinder {
    protected T target;

    @UiThread
    public HistoryActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field name is used in the exception message when the id is missing or the
        // view has the wrong type.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", SwipeRefreshLayout.class);
        target.emjContainer = Utils.findRequiredViewAsType(source, R.id.emj_container, "field 'emjContainer'", FrameLayout.class);
        target.ll_forgrond = Utils.findRequiredViewAsType(source, R.id.ll_forgrond, "field 'll_forgrond'", LinearLayout.class);
        // topView is bound as a plain View, so no cast is needed.
        target.topView = Utils.findRequiredView(source, R.id.topView, "field 'topView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleView = null;
        target.recyclerView = null;
        target.refreshView = null;
        target.emjContainer = null;
        target.ll_forgrond = null;
        target.topView = null;

        // Dropping the target makes any later unbind call fail the null check above.
        this.target = null;
    }
}
