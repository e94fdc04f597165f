/*
 * Binds the create-group views onto the activity's fields and routes avatar taps to chooseImage
 * and commit taps to btnCommit through debouncing listeners. unbind undoes every binding.
 */
package com.fennoto.sealove.ui.friends;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoto.sealove.R;
import com.fennoto.sealove.component.TitleView;

import de.hdodenhof.circleimageview.CircleImageView;

public class CreateGroupActivity_ViewBinding<T extends CreateGroupActivity> implements Unbinder {
    protected T target;

    /**
     * The two clickable views are kept here, one per listener, so unbind can remove each listener.
     */
    private View view2131296567;
    private View view2131296337;

    @UiThread
    public CreateGroupActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        // The avatar view is looked up once and serves both as the field value and as the click
        // source.
        View view = Utils.findRequiredView(source, R.id.iv_add_image, "field 'ivAddImage' and method 'chooseImage'");
        target.ivAddImage = Utils.castView(view, R.id.iv_add_image, "field 'ivAddImage'", CircleImageView.class);
        view2131296567 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseImage(p0);
            }
        });
        target.etInputName = Utils.findRequiredViewAsType(source, R.id.et_input_name, "field 'etInputName'", EditText.class);
        // The local view is reused for the commit button after the avatar's listener has been
        // attached.
        view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'btnCommit'");
        target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
        view2131296337 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnCommit(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind again throws, since target is cleared at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleView = null;
        target.ivAddImage = null;
        target.etInputName = null;
        target.btnCommit = null;

        // Listeners are removed so the views no longer call into the released activity.
        view2131296567.setOnClickListener(null);
        view2131296567 = null;
        view2131296337.setOnClickListener(null);
        view2131296337 = null;

        this.target = null;
    }
}
