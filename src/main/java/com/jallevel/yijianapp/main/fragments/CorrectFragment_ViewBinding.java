/*
 * Wires CorrectFragment to its layout for Butter Knife. The constructor looks up every required
 * view in source and stores it in the fragment's fields. It also gives each clickable view a
 * debouncing listener that calls the fragment's matching handler. The clickable views are kept in
 * this object so that unbind can detach their listeners. unbind nulls the fragment's view fields
 * and those listeners, and may be called at most once per binding.
 */
package com.jallevel.yijianapp.main.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.core.common.controls.layout.HSHRadioGroup;
import com.jallevel.core.common.controls.popup.DropDownMenuView;
import com.jallevel.yijianapp.R;

/**
 * Holds target only between construction and unbind; a null target marks the binding as cleared.
 */
@SuppressWarnings("ALL")
public class CorrectFragment_ViewBinding implements Unbinder {
  private CorrectFragment target;

  /**
   * These views are kept only so unbind can remove their click listeners. Cancel, determine and
   * filter have no matching field in the fragment.
   */
  private View viewParentSubject;
  private View viewParentClasses;
  private View viewStartTime;
  private View viewEndTime;
  private View viewCancel;
  private View viewDetermine;
  private View viewReviewFilter;

  @UiThread
  public CorrectFragment_ViewBinding(final CorrectFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing from the
    // layout or the view has another type.
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", DropDownMenuView.class);
    target.recycler_work_classnote = Utils.findRequiredViewAsType(source, R.id.recycler_work_classnote, "field 'recycler_work_classnote'", RecyclerView.class);
    // A view bound to both a field and a handler is found once, cast for the field and then reused
    // for the listener.
    view = Utils.findRequiredView(source, R.id.text_parent_subject, "field 'textParentSubject' and method 'onParentSubject'");
    target.textParentSubject = Utils.castView(view, R.id.text_parent_subject, "field 'textParentSubject'", TextView.class);
    viewParentSubject = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onParentSubject();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_parent_classes, "field 'textParentClasses' and method 'onGradleClick'");
    target.textParentClasses = Utils.castView(view, R.id.text_parent_classes, "field 'textParentClasses'", TextView.class);
    viewParentClasses = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGradleClick();
      }
    });
    target.textTeacherSubject = Utils.findRequiredViewAsType(source, R.id.text_teacher_subject, "field 'textTeacherSubject'", TextView.class);
    target.hshRadioGroupSubject = Utils.findRequiredViewAsType(source, R.id.hsh_radio_group_subject, "field 'hshRadioGroupSubject'", HSHRadioGroup.class);
    target.hshRadioGroupTime = Utils.findRequiredViewAsType(source, R.id.hshradiogroup_time, "field 'hshRadioGroupTime'", HSHRadioGroup.class);
    target.hshRadioGroupGrade = Utils.findRequiredViewAsType(source, R.id.hsh_radio_group_grade, "field 'hshRadioGroupGrade'", HSHRadioGroup.class);
    view = Utils.findRequiredView(source, R.id.correct_fragment_starttime, "field 'correctStartTime' and method 'onTimeChoose'");
    target.correctStartTime = Utils.castView(view, R.id.correct_fragment_starttime, "field 'correctStartTime'", TextView.class);
    viewStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to TextView so onTimeChoose can branch on its id.
        target.onTimeChoose(Utils.castParam(p0, "doClick", 0, "onTimeChoose", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.correct_fragment_endtime, "field 'correctEndTime' and method 'onTimeChoose'");
    target.correctEndTime = Utils.castView(view, R.id.correct_fragment_endtime, "field 'correctEndTime'", TextView.class);
    viewEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeChoose(Utils.castParam(p0, "doClick", 0, "onTimeChoose", 0, TextView.class));
      }
    });
    target.correctDrawer = Utils.findRequiredViewAsType(source, R.id.correct_drawer, "field 'correctDrawer'", DrawerLayout.class);
    // Cancel and determine share onDrawBtnClick, which tells them apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.correct_fragment_btn_cancel, "method 'onDrawBtnClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrawBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.correct_fragment_btn_determine, "method 'onDrawBtnClick'");
    viewDetermine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrawBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_parent_filter, "method 'onReviewFilterClick'");
    viewReviewFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReviewFilterClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CorrectFragment target = this.target;
    // target is nulled right after this check, so a second unbind throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContent = null;
    target.dropDownMenu = null;
    target.recycler_work_classnote = null;
    target.textParentSubject = null;
    target.textParentClasses = null;
    target.textTeacherSubject = null;
    target.hshRadioGroupSubject = null;
    target.hshRadioGroupTime = null;
    target.hshRadioGroupGrade = null;
    target.correctStartTime = null;
    target.correctEndTime = null;
    target.correctDrawer = null;

    // Clearing each listener drops the anonymous listener that holds a reference to the fragment.
    viewParentSubject.setOnClickListener(null);
    viewParentSubject = null;
    viewParentClasses.setOnClickListener(null);
    viewParentClasses = null;
    viewStartTime.setOnClickListener(null);
    viewStartTime = null;
    viewEndTime.setOnClickListener(null);
    viewEndTime = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewDetermine.setOnClickListener(null);
    viewDetermine = null;
    viewReviewFilter.setOnClickListener(null);
    viewReviewFilter = null;
  }
}
