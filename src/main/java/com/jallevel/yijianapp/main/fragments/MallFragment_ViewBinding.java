/*
 * Links MallFragment's annotated fields and click methods to the views of its inflated layout
 * using Butter Knife helpers. The constructor finds each required view by id, casts it to the
 * field's type and stores it on the fragment. It also attaches debouncing click listeners that
 * call onShopCar, onCancel and onConfirm, and keeps those three views so the listeners can be
 * removed later. unbind clears every field it set and detaches those listeners.
 */
package com.jallevel.yijianapp.main.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.core.common.controls.layout.HSHRadioGroup;
import com.jallevel.yijianapp.R;

public class MallFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; set to null by unbind, which is how a second unbind is detected.
     */
    private MallFragment target;

    /**
     * The three views that received click listeners, held only so unbind can remove those
     * listeners.
     */
    private View view2131231123;
    private View view2131230813;
    private View view2131230821;

    @UiThread
    public MallFragment_ViewBinding(final MallFragment target, View source) {
        this.target = target;

        View view;
        target.flTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flTitle'", FrameLayout.class);
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.txtRightText = Utils.findRequiredViewAsType(source, R.id.txt_right_text, "field 'txtRightText'", TextView.class);
        // The cart icon both fills a field and receives a click handler, so it is found once and
        // then cast, unlike the fields looked up in a single step.
        view = Utils.findRequiredView(source, R.id.img_right_icon, "field 'imgRightIcon' and method 'onShopCar'");
        target.imgRightIcon = Utils.castView(view, R.id.img_right_icon, "field 'imgRightIcon'", ImageView.class);
        view2131231123 = view;
        // The debouncing listener passes a click through to the fragment and ignores repeat clicks
        // that come too quickly after it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShopCar();
            }
        });
        target.drawerSearch = Utils.findRequiredViewAsType(source, R.id.draw_search, "field 'drawerSearch'", DrawerLayout.class);
        target.radioGroupGrade = Utils.findRequiredViewAsType(source, R.id.hsh_radio_group_grade, "field 'radioGroupGrade'", HSHRadioGroup.class);
        target.radioGroupTool = Utils.findRequiredViewAsType(source, R.id.hsh_radio_group_tool, "field 'radioGroupTool'", HSHRadioGroup.class);
        target.radioGroupVersion = Utils.findRequiredViewAsType(source, R.id.hsh_radio_group_version, "field 'radioGroupVersion'", HSHRadioGroup.class);
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancel'");
        view2131230813 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onConfirm'");
        view2131230821 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirm();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MallFragment target = this.target;
        // A second unbind finds the target already null and throws instead of clearing things
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flTitle = null;
        target.imgBack = null;
        target.txtTitle = null;
        target.txtRightText = null;
        target.imgRightIcon = null;
        target.drawerSearch = null;
        target.radioGroupGrade = null;
        target.radioGroupTool = null;
        target.radioGroupVersion = null;

        // Removing the listeners drops the views' references to the fragment.
        view2131231123.setOnClickListener(null);
        view2131231123 = null;
        view2131230813.setOnClickListener(null);
        view2131230813 = null;
        view2131230821.setOnClickListener(null);
        view2131230821 = null;
    }
}
