/*
 * ButterKnife view binding for SysMsgFragment. The constructor finds five views by id inside the
 * source view and writes them into the fragment's package-visible fields. Each lookup throws if
 * the view is missing or of the wrong type. unbind clears those fields and drops the target, and a
 * second call throws IllegalStateException.
 */
package com.fennoto.sealove.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoto.sealove.R;

public class SysMsgFragment_ViewBinding<T extends SysMsgFragment> implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    protected T target;

    @UiThread
    public SysMsgFragment_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field name is used in the error raised when the id is absent or the view's
        // type does not match.
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", SwipeRefreshLayout.class);
        target.cbAllChoose = Utils.findRequiredViewAsType(source, R.id.cb_all_choose, "field 'cbAllChoose'", AppCompatCheckBox.class);
        target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        target.rlDelete = Utils.findRequiredViewAsType(source, R.id.rl_delete, "field 'rlDelete'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // The target is null only after an earlier unbind, so a double unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recycleView = null;
        target.refreshView = null;
        target.cbAllChoose = null;
        target.tvDelete = null;
        target.rlDelete = null;

        // Releasing the target ends the binding, and any later unbind fails at the guard.
        this.target = null;
    }
}
