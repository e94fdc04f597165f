/*
 * Wires the rename screen's views into the activity's fields and forwards clicks on the clear icon
 * to clearInout; unbind reverses all of it.
 */
package com.fennoto.sealove.ui.friends;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoto.sealove.R;
import com.fennoto.sealove.component.TitleView;

public class ChangeGroupNameActivity_ViewBinding<T extends ChangeGroupNameActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the clear icon so unbind can detach its click listener after the activity's field is
     * cleared.
     */
    private View view2131296575;

    @UiThread
    public ChangeGroupNameActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.etInputName = Utils.findRequiredViewAsType(source, R.id.et_input_name, "field 'etInputName'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'clearInout'");
        target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
        view2131296575 = view;
        // The debouncing listener drops rapid repeat taps before calling clearInout.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearInout(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so each binding is released once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleView = null;
        target.etInputName = null;
        target.ivClear = null;

        view2131296575.setOnClickListener(null);
        view2131296575 = null;

        // Clearing target last is what lets the null check above catch a repeated unbind.
        this.target = null;
    }
}
