/*
 * Connects InputInviteCodeActivity's code field and join button to their views and sends join
 * clicks to onViewClicked through a debouncing listener. The constructor assigns the fields and
 * keeps the button view, and unbind clears the fields and the listener. A second unbind throws
 * IllegalStateException, because target is already null.
 */
package com.jallevel.yijianapp.children.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.yijianapp.R;

public class InputInviteCodeActivity_ViewBinding implements Unbinder {
    private InputInviteCodeActivity target;

    private View view2131231127;

    @UiThread
    public InputInviteCodeActivity_ViewBinding(InputInviteCodeActivity target) {
        // Searches from the decor view, so the activity must have set its layout before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InputInviteCodeActivity_ViewBinding(final InputInviteCodeActivity target, View source) {
        this.target = target;

        View view;
        target.txtInviteCode = Utils.findRequiredViewAsType(source, R.id.input_invite_code_et, "field 'txtInviteCode'", EditText.class);
        // The join button is stored as a field and also given the click handler, so one lookup
        // serves both.
        view = Utils.findRequiredView(source, R.id.input_invite_code_btn_join, "field 'inputInviteCodeBtnJoin' and method 'onViewClicked'");
        target.inputInviteCodeBtnJoin = Utils.castView(view, R.id.input_invite_code_btn_join, "field 'inputInviteCodeBtnJoin'", Button.class);
        view2131231127 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InputInviteCodeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is set to null first, so a repeated unbind trips the check above instead of
        // clearing the views twice.
        this.target = null;

        target.txtInviteCode = null;
        target.inputInviteCodeBtnJoin = null;

        // Detaching the listener drops the button's reference to the activity.
        view2131231127.setOnClickListener(null);
        view2131231127 = null;
    }
}
