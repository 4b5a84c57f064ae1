/*
 * Connects AddChildrenActivity's fields and click handlers to views found by resource id, and
 * releases them again. The constructor looks up each required view, assigns the activity's fields,
 * and attaches debouncing click listeners that forward to selectedLevel, chooseIcon and onAdd.
 * Each clicked view is kept in a field so that unbind can detach its listener. unbind may run
 * once; a second call throws IllegalStateException.
 */
package com.jallevel.yijianapp.children.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.core.common.controls.form.HSHEditText;
import com.jallevel.core.common.controls.form.HSHFormImageView;
import com.jallevel.core.common.controls.form.HSHTextView;
import com.jallevel.yijianapp.R;

public class AddChildrenActivity_ViewBinding implements Unbinder {
    private AddChildrenActivity target;

    private View view2131231706;
    private View view2131231076;
    private View view2131230809;

    @UiThread
    public AddChildrenActivity_ViewBinding(AddChildrenActivity target) {
        // The one-argument form searches from the activity's decor view, so the layout must be set
        // first; createContentView calls setContentView before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddChildrenActivity_ViewBinding(final AddChildrenActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, and the description names the field and
        // method in the error message.
        view = Utils.findRequiredView(source, R.id.txt_grade, "field 'txtGrade' and method 'selectedLevel'");
        target.txtGrade = Utils.castView(view, R.id.txt_grade, "field 'txtGrade'", HSHTextView.class);
        view2131231706 = view;
        // A debouncing listener ignores a further click that arrives before the previous one has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectedLevel(p0);
            }
        });
        target.txtPassword = Utils.findRequiredViewAsType(source, R.id.txt_password, "field 'txtPassword'", HSHEditText.class);
        view = Utils.findRequiredView(source, R.id.header_icon, "field 'headerIcon' and method 'chooseIcon'");
        target.headerIcon = Utils.castView(view, R.id.header_icon, "field 'headerIcon'", HSHFormImageView.class);
        view2131231076 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseIcon();
            }
        });
        // btn_add has no field, only a click handler, so the view is kept just for unbind.
        view = Utils.findRequiredView(source, R.id.btn_add, "method 'onAdd'");
        view2131230809 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAdd();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddChildrenActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the rest makes a repeated unbind fail at the null check above.
        this.target = null;

        target.txtGrade = null;
        target.txtPassword = null;
        target.headerIcon = null;

        // Removing the listeners means the views no longer reach the activity through the
        // anonymous listener classes.
        view2131231706.setOnClickListener(null);
        view2131231706 = null;
        view2131231076.setOnClickListener(null);
        view2131231076 = null;
        view2131230809.setOnClickListener(null);
        view2131230809 = null;
    }
}
