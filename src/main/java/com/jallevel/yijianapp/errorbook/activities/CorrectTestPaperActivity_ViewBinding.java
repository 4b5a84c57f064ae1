/*
 * Connects the paper-correction screen's views to fields on CorrectTestPaperActivity and routes
 * their clicks to its handler methods, then undoes all of it in unbind. Each clickable view is
 * also kept in a private field so its listener can be removed later. The two time fields share
 * onTimeChoose, and the drawer's confirm and cancel buttons share onDrawBtnClick, so those
 * handlers tell the source apart by the view they receive. The search, filter and scan views get
 * click handlers but no field on the activity.
 */
package com.jallevel.yijianapp.errorbook.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.core.common.controls.form.HSHCheckBox;
import com.jallevel.core.common.controls.layout.HSHRadioGroup;
import com.jallevel.core.common.controls.popup.DropDownMenuView;
import com.jallevel.yijianapp.R;

public class CorrectTestPaperActivity_ViewBinding implements Unbinder {
  private CorrectTestPaperActivity target;

  /**
   * One field per clicked view, held only so unbind can remove its listener.
   */
  private View textSubjectView;

  private View errorStartTimeView;

  private View errorEndTimeView;

  private View deleteView;

  private View searchView;

  private View determineView;

  private View cancelView;

  private View filterView;

  private View scanView;

  @UiThread
  public CorrectTestPaperActivity_ViewBinding(CorrectTestPaperActivity target) {
    // Lookups start at the window's decor view, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CorrectTestPaperActivity_ViewBinding(final CorrectTestPaperActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the layout or the view has another
    // type, so layout ids and field types must stay in step.
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", DropDownMenuView.class);
    // text_subject is both stored in textsubject and wired to onDropDownMenu.
    view = Utils.findRequiredView(source, R.id.text_subject, "field 'textsubject' and method 'onDropDownMenu'");
    target.textsubject = Utils.castView(view, R.id.text_subject, "field 'textsubject'", TextView.class);
    textSubjectView = view;
    // A click is ignored while the previous one is still being handled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDropDownMenu();
      }
    });
    target.recycler_work_classnote = Utils.findRequiredViewAsType(source, R.id.recycler_work_classnote, "field 'recycler_work_classnote'", RecyclerView.class);
    target.raDiogroupCorrectStatus = Utils.findRequiredViewAsType(source, R.id.hshradiogroup_correct_status, "field 'raDiogroupCorrectStatus'", HSHRadioGroup.class);
    target.correctPaperHshcbSelectAll = Utils.findRequiredViewAsType(source, R.id.correct_paper_hshcb_select_all, "field 'correctPaperHshcbSelectAll'", HSHCheckBox.class);
    target.raDiogroupTime = Utils.findRequiredViewAsType(source, R.id.hshradiogroup_time, "field 'raDiogroupTime'", HSHRadioGroup.class);
    target.correctPaperLlEdit = Utils.findRequiredViewAsType(source, R.id.correct_paper_ll_edit, "field 'correctPaperLlEdit'", LinearLayout.class);
    target.drawError = Utils.findRequiredViewAsType(source, R.id.draw_error, "field 'drawError'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.error_book_starttime, "field 'errorBookStartTime' and method 'onTimeChoose'");
    target.errorBookStartTime = Utils.castView(view, R.id.error_book_starttime, "field 'errorBookStartTime'", TextView.class);
    errorStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is cast to TextView and passed on, so onTimeChoose can tell the start
        // field from the end field.
        target.onTimeChoose(Utils.castParam(p0, "doClick", 0, "onTimeChoose", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.error_book_endtime, "field 'errorBookEndTime' and method 'onTimeChoose'");
    target.errorBookEndTime = Utils.castView(view, R.id.error_book_endtime, "field 'errorBookEndTime'", TextView.class);
    errorEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeChoose(Utils.castParam(p0, "doClick", 0, "onTimeChoose", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.correct_paper_tv_delete, "field 'correctPaperTvDelete' and method 'onDeleteClick'");
    target.correctPaperTvDelete = Utils.castView(view, R.id.correct_paper_tv_delete, "field 'correctPaperTvDelete'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
    // workGroupReviewTvTotal and correctPaperetSearch are bound as fields only, with no click
    // handling.
    target.workGroupReviewTvTotal = Utils.findRequiredViewAsType(source, R.id.work_group_review_tv_total, "field 'workGroupReviewTvTotal'", TextView.class);
    target.correctPaperetSearch = Utils.findRequiredViewAsType(source, R.id.correct_paper_et_search, "field 'correctPaperetSearch'", EditText.class);
    // The search icon has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.correct_paper_iv_search, "method 'onSearch'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
    // Confirm and cancel both call onDrawBtnClick with the raw view, leaving the handler to branch
    // on its id.
    view = Utils.findRequiredView(source, R.id.correct_btn_determine, "method 'onDrawBtnClick'");
    determineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrawBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.correct_btn_cancel, "method 'onDrawBtnClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrawBtnClick(p0);
      }
    });
    // Like the search icon, the filter and scan views are bound only for clicks.
    view = Utils.findRequiredView(source, R.id.text_filter, "method 'onDrawClick'");
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrawClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.correct_paper_iv_scan, "method 'onScan'");
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScan();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CorrectTestPaperActivity target = this.target;
    // A second unbind throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity holds no view references after unbinding.
    target.dropDownMenu = null;
    target.textsubject = null;
    target.recycler_work_classnote = null;
    target.raDiogroupCorrectStatus = null;
    target.correctPaperHshcbSelectAll = null;
    target.raDiogroupTime = null;
    target.correctPaperLlEdit = null;
    target.drawError = null;
    target.errorBookStartTime = null;
    target.errorBookEndTime = null;
    target.correctPaperTvDelete = null;
    target.workGroupReviewTvTotal = null;
    target.correctPaperetSearch = null;

    // Listeners are removed through the saved views, since each listener holds the activity and
    // the activity fields no longer reach these views.
    textSubjectView.setOnClickListener(null);
    textSubjectView = null;
    errorStartTimeView.setOnClickListener(null);
    errorStartTimeView = null;
    errorEndTimeView.setOnClickListener(null);
    errorEndTimeView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    determineView.setOnClickListener(null);
    determineView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    filterView.setOnClickListener(null);
    filterView = null;
    scanView.setOnClickListener(null);
    scanView = null;
  }
}
