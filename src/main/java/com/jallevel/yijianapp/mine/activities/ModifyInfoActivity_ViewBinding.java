/*
 * Wires ModifyInfoActivity to its layout. The constructor finds each required view under the given
 * root, stores txtGrade and headerIcon in the activity, and attaches debouncing click listeners
 * that call selectedLevel, chooseIcon and onAdd. The three clickable views are kept here so unbind
 * can detach their listeners after nulling the activity's fields.
 */
package com.jallevel.yijianapp.mine.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.core.common.controls.form.HSHFormImageView;
import com.jallevel.core.common.controls.form.HSHTextView;
import com.jallevel.yijianapp.R;

public class ModifyInfoActivity_ViewBinding implements Unbinder {
  private ModifyInfoActivity target;

  private View txtGradeView;
  private View headerIconView;
  private View btnEditView;

  @UiThread
  public ModifyInfoActivity_ViewBinding(ModifyInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyInfoActivity_ViewBinding(final ModifyInfoActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding; a missing view fails with the quoted
    // description.
    view = Utils.findRequiredView(source, R.id.txt_grade, "field 'txtGrade' and method 'selectedLevel'");
    target.txtGrade = Utils.castView(view, R.id.txt_grade, "field 'txtGrade'", HSHTextView.class);
    txtGradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectedLevel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_icon, "field 'headerIcon' and method 'chooseIcon'");
    target.headerIcon = Utils.castView(view, R.id.header_icon, "field 'headerIcon'", HSHFormImageView.class);
    headerIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseIcon();
      }
    });
    // btn_edit has a click handler but no field, so it is only kept here for unbind.
    view = Utils.findRequiredView(source, R.id.btn_edit, "method 'onAdd'");
    btnEditView = view;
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
    ModifyInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw at the check above.
    this.target = null;

    target.txtGrade = null;
    target.headerIcon = null;

    // Removing the listeners stops the views from referencing the activity through the anonymous
    // listeners.
    txtGradeView.setOnClickListener(null);
    txtGradeView = null;
    headerIconView.setOnClickListener(null);
    headerIconView = null;
    btnEditView.setOnClickListener(null);
    btnEditView = null;
  }
}
