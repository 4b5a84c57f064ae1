/*
 * Binds BluePenPassswordActivty's description text, password field and code field from the layout,
 * and sends clicks on the edit button to onModify. The button has no field in the activity, so
 * this object keeps the only reference to it for unbind to remove the listener. unbind may run
 * only once.
 */
package com.jallevel.yijianapp.mine.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.core.common.controls.form.HSHEditText;
import com.jallevel.yijianapp.R;

public class BluePenPassswordActivty_ViewBinding implements Unbinder {
    private BluePenPassswordActivty target;

    private View view2131230825;

    @UiThread
    public BluePenPassswordActivty_ViewBinding(BluePenPassswordActivty activty) {
        // Searches from the decor view, so the content view has to be in place first.
        this(activty, activty.getWindow().getDecorView());
    }

    @UiThread
    public BluePenPassswordActivty_ViewBinding(final BluePenPassswordActivty target, View source) {
        this.target = target;

        View view;
        target.txtDesc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'txtDesc'", TextView.class);
        target.txtPassword = Utils.findRequiredViewAsType(source, R.id.txt_password, "field 'txtPassword'", HSHEditText.class);
        target.txtCode = Utils.findRequiredViewAsType(source, R.id.txt_code, "field 'txtCode'", EditText.class);
        // Method-only binding: the description names no field, and a missing button throws at
        // construction.
        view = Utils.findRequiredView(source, R.id.btn_edit, "method 'onModify'");
        view2131230825 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onModify();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BluePenPassswordActivty target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtDesc = null;
        target.txtPassword = null;
        target.txtCode = null;

        view2131230825.setOnClickListener(null);
        view2131230825 = null;
    }
}
