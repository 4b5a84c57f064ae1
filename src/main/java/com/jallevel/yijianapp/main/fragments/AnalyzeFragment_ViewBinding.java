/*
 * Connects AnalyzeFragment's bound fields and click handlers to views looked up by ID in the
 * inflated layout, and releases them again. The constructor finds each required view, fails with
 * the quoted field or method description if it is absent, casts it, and assigns it to the
 * fragment. For clickable views it also installs a DebouncingOnClickListener that forwards to the
 * matching handler. The clickable views are also kept here so that unbind can detach their
 * listeners. unbind works once: it clears the target, every bound field and every listener.
 */
package com.jallevel.yijianapp.main.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.core.common.controls.layout.HSHRadioGroup;
import com.jallevel.core.common.controls.popup.DropDownMenuView;
import com.jallevel.yijianapp.R;
import com.tencent.smtt.sdk.WebView;

/**
 * One instance serves one fragment view; unbind must be called before that fragment can be bound
 * to a new view.
 */
public class AnalyzeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the views; it is set to null in unbind, which is how a second unbind call
   * is detected.
   */
  private AnalyzeFragment target;

  /**
   * Views that have click listeners, kept only so unbind can remove those listeners; they are not
   * read anywhere else.
   */
  private View teacherFilterView;
  private View startTimeView;
  private View endTimeView;
  private View teacherTopView;
  private View parentSubjectView;
  private View parentFilterView;
  private View homeManagerView;
  private View determineView;
  private View cancelView;

  /**
   * Must run on the UI thread after the layout has been inflated into source, because every lookup
   * here is required and fails if the view is missing.
   */
  @UiThread
  public AnalyzeFragment_ViewBinding(final AnalyzeFragment target, View source) {
    this.target = target;

    View view;
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.flTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flTitle'", FrameLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.txtRightText = Utils.findRequiredViewAsType(source, R.id.txt_right_text, "field 'txtRightText'", TextView.class);
    // This view is both a field and a click target, so it is found as a plain View first, then
    // cast for the field and used for the listener.
    view = Utils.findRequiredView(source, R.id.text_teacher_filter, "field 'textTeacherFilter' and method 'onTeacherFilter'");
    target.textTeacherFilter = Utils.castView(view, R.id.text_teacher_filter, "field 'textTeacherFilter'", TextView.class);
    teacherFilterView = view;
    // The debouncing listener drops quick repeat clicks, so a double tap opens the drawer only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTeacherFilter();
      }
    });
    target.textTeacherClass = Utils.findRequiredViewAsType(source, R.id.text_teacher_class, "field 'textTeacherClass'", TextView.class);
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", DropDownMenuView.class);
    view = Utils.findRequiredView(source, R.id.analyze_fragment_starttime, "field 'analyeeFragmentStartTime' and method 'onTimeChoose'");
    target.analyeeFragmentStartTime = Utils.castView(view, R.id.analyze_fragment_starttime, "field 'analyeeFragmentStartTime'", TextView.class);
    startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam checks that the clicked view is a TextView before handing it on; onTimeChoose
        // then tells start and end apart by view ID.
        target.onTimeChoose(Utils.castParam(p0, "doClick", 0, "onTimeChoose", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.analyze_fragment_endtime, "field 'analyzeFragmentEndTime' and method 'onTimeChoose'");
    target.analyzeFragmentEndTime = Utils.castView(view, R.id.analyze_fragment_endtime, "field 'analyzeFragmentEndTime'", TextView.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeChoose(Utils.castParam(p0, "doClick", 0, "onTimeChoose", 0, TextView.class));
      }
    });
    target.raDiogroupTime = Utils.findRequiredViewAsType(source, R.id.hshradiogroup_time, "field 'raDiogroupTime'", HSHRadioGroup.class);
    target.drawError = Utils.findRequiredViewAsType(source, R.id.draw_error, "field 'drawError'", DrawerLayout.class);
    target.recycler_work_classnote = Utils.findRequiredViewAsType(source, R.id.recycler_work_classnote, "field 'recycler_work_classnote'", RecyclerView.class);
    // Clicking anywhere in the teacher header container toggles the drop-down, not only the class
    // text inside it.
    view = Utils.findRequiredView(source, R.id.view_teacher_top, "field 'viewTeacherTop' and method 'onTeacherDropDownMenu'");
    target.viewTeacherTop = Utils.castView(view, R.id.view_teacher_top, "field 'viewTeacherTop'", LinearLayout.class);
    teacherTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTeacherDropDownMenu();
      }
    });
    target.viewParentTop = Utils.findRequiredViewAsType(source, R.id.view_parent_top, "field 'viewParentTop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.text_parent_subject, "field 'textParentSubject' and method 'onParentSubject'");
    target.textParentSubject = Utils.castView(view, R.id.text_parent_subject, "field 'textParentSubject'", TextView.class);
    parentSubjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onParentSubject();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_parent_filter, "field 'textParentFilter' and method 'onParentFilter'");
    target.textParentFilter = Utils.castView(view, R.id.text_parent_filter, "field 'textParentFilter'", TextView.class);
    parentFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onParentFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_manager_btn, "field 'btnHomeManager' and method 'onBtnClick'");
    target.btnHomeManager = Utils.castView(view, R.id.home_manager_btn, "field 'btnHomeManager'", Button.class);
    homeManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick();
      }
    });
    // The web view is bound here and used by LoadUrl; it has no click handler.
    target.mwebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mwebview'", WebView.class);
    // Confirm and cancel have no fields, only listeners. Both pass the clicked view so that
    // onDrawBtnClick can switch on its ID.
    view = Utils.findRequiredView(source, R.id.analyze_fragment_btn_determine, "method 'onDrawBtnClick'");
    determineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrawBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.analyze_fragment_btn_cancel, "method 'onDrawBtnClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrawBtnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnalyzeFragment target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment drop its references to views from the destroyed
    // layout.
    target.imgBack = null;
    target.rl_title = null;
    target.txtTitle = null;
    target.flTitle = null;
    target.llContent = null;
    target.txtRightText = null;
    target.textTeacherFilter = null;
    target.textTeacherClass = null;
    target.dropDownMenu = null;
    target.analyeeFragmentStartTime = null;
    target.analyzeFragmentEndTime = null;
    target.raDiogroupTime = null;
    target.drawError = null;
    target.recycler_work_classnote = null;
    target.viewTeacherTop = null;
    target.viewParentTop = null;
    target.textParentSubject = null;
    target.textParentFilter = null;
    target.btnHomeManager = null;
    target.mwebview = null;

    // Removing each listener also drops the inner class's reference to the fragment held by that
    // view.
    teacherFilterView.setOnClickListener(null);
    teacherFilterView = null;
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    teacherTopView.setOnClickListener(null);
    teacherTopView = null;
    parentSubjectView.setOnClickListener(null);
    parentSubjectView = null;
    parentFilterView.setOnClickListener(null);
    parentFilterView = null;
    homeManagerView.setOnClickListener(null);
    homeManagerView = null;
    determineView.setOnClickListener(null);
    determineView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
