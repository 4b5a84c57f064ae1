/*
 * Wires BusinessActivity to its layout. The company and personal radio buttons are stored in
 * fields and routed to onCheckCompany and onCheckPersonal, and the name label and both edit fields
 * are looked up. The submit button is connected to onSubmit without a field. Each clicked view is
 * also held here, so unbind can remove its listener after clearing the activity's fields. Lookups
 * throw at construction if an id is missing or has the wrong type, and unbind throws if called a
 * second time.
 */
package com.jallevel.yijianapp.mine.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.core.common.controls.form.HSHEditText;
import com.jallevel.yijianapp.R;

public class BusinessActivity_ViewBinding implements Unbinder {
    private BusinessActivity target;

    private View view2131231639;
    private View view2131231660;
    private View view2131230825;

    @UiThread
    public BusinessActivity_ViewBinding(BusinessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BusinessActivity_ViewBinding(final BusinessActivity target, View source) {
        this.target = target;

        View view;
        // The clicked view is passed through as p0, so each handler receives the radio button that
        // was tapped.
        view = Utils.findRequiredView(source, R.id.tv_company, "field 'tvCompany' and method 'onCheckCompany'");
        target.tvCompany = Utils.castView(view, R.id.tv_company, "field 'tvCompany'", RadioButton.class);
        view2131231639 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCheckCompany(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_personal, "field 'tvPersonal' and method 'onCheckPersonal'");
        target.tvPersonal = Utils.castView(view, R.id.tv_personal, "field 'tvPersonal'", RadioButton.class);
        view2131231660 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCheckPersonal(p0);
            }
        });
        target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
        target.editName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'editName'", HSHEditText.class);
        target.editPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'editPhone'", HSHEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_edit, "method 'onSubmit'");
        view2131230825 = view;
        // Debounced like the other listeners, so rapid repeat taps on submit are dropped until the
        // listener re-enables itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmit(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BusinessActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCompany = null;
        target.tvPersonal = null;
        target.txtName = null;
        target.editName = null;
        target.editPhone = null;

        // Detached through the held references, because the target's radio fields are already null
        // and the submit button never had a field.
        view2131231639.setOnClickListener(null);
        view2131231639 = null;
        view2131231660.setOnClickListener(null);
        view2131231660 = null;
        view2131230825.setOnClickListener(null);
        view2131230825 = null;
    }
}
