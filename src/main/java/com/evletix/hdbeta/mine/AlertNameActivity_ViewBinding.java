/*
 * Connects AlertNameActivity to its layout. It looks up the name field and the toolbar menu view
 * in the given root, assigns the field, and routes menu clicks to viewClick through a debouncing
 * listener. unbind reverses this, and may be called only once.
 */
package com.evletix.hdbeta.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;

public class AlertNameActivity_ViewBinding implements Unbinder {
    private AlertNameActivity target;

    private View viewToolbarMenu;

    @UiThread
    public AlertNameActivity_ViewBinding(AlertNameActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AlertNameActivity_ViewBinding(final AlertNameActivity target, View source) {
        this.target = target;

        View view;
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_toolbarMenu, "method 'viewClick'");
        viewToolbarMenu = view;
        // The debouncing listener drops rapid repeat clicks, so a quick double tap does not start
        // two save requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AlertNameActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etName = null;

        // The listener is removed as well as the field, so the view no longer holds a reference to
        // the activity.
        viewToolbarMenu.setOnClickListener(null);
        viewToolbarMenu = null;
    }
}
