/*
 * Connects InviteRelativeActivity's code label and two invite buttons to their views. The WeChat
 * button calls onWechatInvite and the phone button calls onMsgInvite, each through a debouncing
 * listener. The button views are kept only so that unbind can detach their listeners. unbind may
 * run once; a repeated call throws IllegalStateException.
 */
package com.jallevel.yijianapp.children.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.yijianapp.R;

public class InviteRelativeActivity_ViewBinding implements Unbinder {
    private InviteRelativeActivity target;

    private View view2131231132;
    private View view2131231131;

    @UiThread
    public InviteRelativeActivity_ViewBinding(InviteRelativeActivity target) {
        // The decor view is the search root, so the activity's layout must be set before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InviteRelativeActivity_ViewBinding(final InviteRelativeActivity target, View source) {
        this.target = target;

        View view;
        // The code label is bound as a field only and gets no click handler.
        target.tvInviteCode = Utils.findRequiredViewAsType(source, R.id.invite_relative_tv_invite_code, "field 'tvInviteCode'", TextView.class);
        // The buttons have no fields; each view is kept here only so unbind can remove its
        // listener.
        view = Utils.findRequiredView(source, R.id.invite_relative_btn_wechat, "method 'onWechatInvite'");
        view2131231132 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWechatInvite(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.invite_relative_btn_phone, "method 'onMsgInvite'");
        view2131231131 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMsgInvite(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InviteRelativeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is set to null before clearing, so a second unbind fails at the check above.
        this.target = null;

        target.tvInviteCode = null;

        // Removing the listeners drops the buttons' references to the activity.
        view2131231132.setOnClickListener(null);
        view2131231132 = null;
        view2131231131.setOnClickListener(null);
        view2131231131 = null;
    }
}
