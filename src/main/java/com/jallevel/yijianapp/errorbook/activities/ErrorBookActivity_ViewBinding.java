/*
 * Connects ErrorBookActivity's fields and click handlers to the views of its layout, and undoes
 * that link on teardown. The constructor looks up each required id under a root view, casts it to
 * the field's widget type and stores it in the activity. For clickable views it also keeps the
 * view in a private field and attaches a debouncing listener that calls back into the activity.
 * unbind reverses this: it clears the activity's fields, removes each listener and drops its own
 * view references. The constructor must run before the activity touches any of these fields, and
 * unbind may run only once.
 */
package com.jallevel.yijianapp.errorbook.activities;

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

import com.jallevel.core.common.controls.form.HSHCheckBox;
import com.jallevel.core.common.controls.layout.HSHRadioGroup;
import com.jallevel.core.common.controls.popup.DropDownMenuView;
import com.jallevel.yijianapp.R;

public class ErrorBookActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and a second unbind detects that null and
   * throws.
   */
  private ErrorBookActivity target;

  /**
   * Clickable views are kept here only so unbind can remove their listeners; the delete,
   * determine, cancel and filter views have no matching field on the activity.
   */
  private View subjectView;
  private View reviewView;
  private View startTimeView;
  private View endTimeView;
  private View deleteView;
  private View determineView;
  private View cancelView;
  private View filterView;

  /**
   * Uses the window's decor view as the search root, so an id anywhere in the window can be found.
   */
  @UiThread
  public ErrorBookActivity_ViewBinding(ErrorBookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ErrorBookActivity_ViewBinding(ErrorBookActivity target, View source) {
    this.target = target;

    // Each findRequired call throws an IllegalStateException naming the quoted field or method
    // when the id is absent. The AsType and castView variants also throw if the view is not of the
    // given class, so a layout missing any of these ids fails here and not at first use.
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", DropDownMenuView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.text_subject, "field 'textsubject' and method 'onDropDownMenu'");
    target.textsubject = Utils.castView(view, R.id.text_subject, "field 'textsubject'", TextView.class);
    subjectView = view;
    // Debouncing listener: a click that arrives right after a previous one is ignored instead of
    // calling the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDropDownMenu();
      }
    });
    target.recycler_work_classnote = Utils.findRequiredViewAsType(source, R.id.recycler_work_classnote, "field 'recycler_work_classnote'", RecyclerView.class);
    target.raDiogroupKnowledge = Utils.findRequiredViewAsType(source, R.id.hshradiogroup_knowledge, "field 'raDiogroupKnowledge'", HSHRadioGroup.class);
    target.raDiogroupTime = Utils.findRequiredViewAsType(source, R.id.hshradiogroup_time, "field 'raDiogroupTime'", HSHRadioGroup.class);
    target.raDiogroupErrorTime = Utils.findRequiredViewAsType(source, R.id.hshradiogroup_errortime, "field 'raDiogroupErrorTime'", HSHRadioGroup.class);
    target.raDiogroupCorrect = Utils.findRequiredViewAsType(source, R.id.hshradiogroup_correct, "field 'raDiogroupCorrect'", HSHRadioGroup.class);
    target.raDiogroupUnderstand = Utils.findRequiredViewAsType(source, R.id.hshradiogroup_understand, "field 'raDiogroupUnderstand'", HSHRadioGroup.class);
    target.raHradiogroupReason = Utils.findRequiredViewAsType(source, R.id.hshradiogroup_reason, "field 'raHradiogroupReason'", HSHRadioGroup.class);
    target.drawError = Utils.findRequiredViewAsType(source, R.id.draw_error, "field 'drawError'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.work_errorbook_tv_review, "field 'wrokErrorbookTvReview' and method 'onReviewClick'");
    target.wrokErrorbookTvReview = Utils.castView(view, R.id.work_errorbook_tv_review, "field 'wrokErrorbookTvReview'", TextView.class);
    reviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReviewClick();
      }
    });
    target.workErrorbookLlEdit = Utils.findRequiredViewAsType(source, R.id.work_errorbook_ll_edit, "field 'workErrorbookLlEdit'", LinearLayout.class);
    // The start and end time views share onTimeChoose. Each passes the clicked view, cast to
    // TextView, so one handler receives whichever of the two was tapped.
    view = Utils.findRequiredView(source, R.id.error_book_starttime, "field 'errorBookStartTime' and method 'onTimeChoose'");
    target.errorBookStartTime = Utils.castView(view, R.id.error_book_starttime, "field 'errorBookStartTime'", TextView.class);
    startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeChoose(Utils.castParam(p0, "doClick", 0, "onTimeChoose", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.error_book_endtime, "field 'errorBookEndTime' and method 'onTimeChoose'");
    target.errorBookEndTime = Utils.castView(view, R.id.error_book_endtime, "field 'errorBookEndTime'", TextView.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeChoose(Utils.castParam(p0, "doClick", 0, "onTimeChoose", 0, TextView.class));
      }
    });
    target.workErrorbookTvTotal = Utils.findRequiredViewAsType(source, R.id.work_errorbook_tv_total, "field 'workErrorbookTvTotal'", TextView.class);
    target.workErrorbookHshcbSelectAll = Utils.findRequiredViewAsType(source, R.id.work_errorbook_hshcb_select_all, "field 'workErrorbookHshcbSelectAll'", HSHCheckBox.class);
    // The delete view is wired only for its click; no activity field keeps it.
    view = Utils.findRequiredView(source, R.id.work_errorbook_tv_delete, "method 'onErrorTvDelete'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onErrorTvDelete();
      }
    });
    // Confirm and cancel both pass the clicked view to onDrawBtnClick, so one handler serves both
    // buttons.
    view = Utils.findRequiredView(source, R.id.error_book_btn_determine, "method 'onDrawBtnClick'");
    determineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrawBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.error_book_btn_cancel, "method 'onDrawBtnClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrawBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_filter, "method 'onDrawClick'");
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrawClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local before nulling the field. The rest of the method can still
    // reach the activity, while any later unbind call throws.
    ErrorBookActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dropDownMenu = null;
    target.textsubject = null;
    target.recycler_work_classnote = null;
    target.raDiogroupKnowledge = null;
    target.raDiogroupTime = null;
    target.raDiogroupErrorTime = null;
    target.raDiogroupCorrect = null;
    target.raDiogroupUnderstand = null;
    target.raHradiogroupReason = null;
    target.drawError = null;
    target.wrokErrorbookTvReview = null;
    target.workErrorbookLlEdit = null;
    target.errorBookStartTime = null;
    target.errorBookEndTime = null;
    target.workErrorbookTvTotal = null;
    target.workErrorbookHshcbSelectAll = null;

    // Setting each listener to null drops the anonymous listener, which holds the activity, from
    // its view. Only views that were given a listener in the constructor are stored and cleared
    // here.
    subjectView.setOnClickListener(null);
    subjectView = null;
    reviewView.setOnClickListener(null);
    reviewView = null;
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    determineView.setOnClickListener(null);
    determineView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    filterView.setOnClickListener(null);
    filterView = null;
  }
}
