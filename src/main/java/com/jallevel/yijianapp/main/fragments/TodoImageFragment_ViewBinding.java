package com.jallevel.yijianapp.main.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.core.common.controls.popup.DropDownMenuView;
import com.jallevel.yijianapp.R;

public class TodoImageFragment_ViewBinding implements Unbinder {
  private TodoImageFragment target;

  private View view2131231578;

  @UiThread
  public TodoImageFragment_ViewBinding(final TodoImageFragment target, View source) {
    this.target = target;

    View view;
    target.myimage = Utils.findRequiredViewAsType(source, R.id.image, "field 'myimage'", ImageView.class);
    // The label is both a field and a click target, so it is looked up once and then cast to
    // TextView for the field.
    view = Utils.findRequiredView(source, R.id.text_parent_subject, "field 'textParentSubject' and method 'onTeacherDropDownMenu'");
    target.textParentSubject = Utils.castView(view, R.id.text_parent_subject, "field 'textParentSubject'", TextView.class);
    view2131231578 = view;
    // Debouncing drops a repeat click that arrives before the previous one is handled, so a fast
    // double tap does not open and then close the menu.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTeacherDropDownMenu();
      }
    });
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", DropDownMenuView.class);
    target.recycler_work_classnote = Utils.findRequiredViewAsType(source, R.id.recycler_work_classnote, "field 'recycler_work_classnote'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TodoImageFragment target = this.target;
    // Clearing target first makes any later call fail here instead of reaching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myimage = null;
    target.textParentSubject = null;
    target.dropDownMenu = null;
    target.recycler_work_classnote = null;

    view2131231578.setOnClickListener(null);
    view2131231578 = null;
  }
}
