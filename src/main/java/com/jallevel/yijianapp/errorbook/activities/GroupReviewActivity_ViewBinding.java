/*
 * Connects GroupReviewActivity's filter drawer, subject menu, list, date pickers and action views
 * to its layout, and releases them on teardown. The constructor finds each required id under the
 * root view, casts it to the field's type and stores it on the activity. For clickable views it
 * also keeps the view locally and attaches a debouncing listener that calls the activity's
 * handler. unbind clears the activity fields, removes every stored listener and drops the local
 * references. It throws if run a second time.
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

public class GroupReviewActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null check at the start of unbind relies on this to reject a repeat
   * call.
   */
  private GroupReviewActivity target;

  /**
   * Held only so unbind can remove their listeners; the determine, cancel, filter and
   * start-group-review views have no activity field.
   */
  private View subjectView;
  private View startTimeView;
  private View endTimeView;
  private View determineView;
  private View cancelView;
  private View filterView;
  private View startGroupReviewView;

  /**
   * Uses the window's decor view as the root, so any id in the window can be found.
   */
  @UiThread
  public GroupReviewActivity_ViewBinding(GroupReviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupReviewActivity_ViewBinding(GroupReviewActivity target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException quoting the field or method name if the id is
    // missing or the view has the wrong class, so a layout lacking any of these ids fails at bind
    // time.
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", DropDownMenuView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.text_subject, "field 'textsubject' and method 'onDropDownMenu'");
    target.textsubject = Utils.castView(view, R.id.text_subject, "field 'textsubject'", TextView.class);
    subjectView = view;
    // Debouncing listener: a click that arrives right after a previous one is ignored instead of
    // running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDropDownMenu();
      }
    });
    target.recycler_work_classnote = Utils.findRequiredViewAsType(source, R.id.recycler_work_classnote, "field 'recycler_work_classnote'", RecyclerView.class);
    // The filter drawer here binds eight radio groups, including wrong-times, knowledge-point and
    // similar-subject groups that ErrorBookActivity's binding does not have.
    target.raDiogroupKnowledgeSubject = Utils.findRequiredViewAsType(source, R.id.hshradiogroup_knowledge_subject, "field 'raDiogroupKnowledgeSubject'", HSHRadioGroup.class);
    target.raDiogroupWrongTime = Utils.findRequiredViewAsType(source, R.id.hshradiogroup_wrong_times, "field 'raDiogroupWrongTime'", HSHRadioGroup.class);
    target.raDiogroupTime = Utils.findRequiredViewAsType(source, R.id.hshradiogroup_time, "field 'raDiogroupTime'", HSHRadioGroup.class);
    target.raDiogroupKnowPoint = Utils.findRequiredViewAsType(source, R.id.hshradiogroup_knowledge_point, "field 'raDiogroupKnowPoint'", HSHRadioGroup.class);
    target.raDiogroupSimilarSubject = Utils.findRequiredViewAsType(source, R.id.hshradiogroup_similar_subject, "field 'raDiogroupSimilarSubject'", HSHRadioGroup.class);
    target.raDiogroupUnderstand = Utils.findRequiredViewAsType(source, R.id.hshradiogroup_understand, "field 'raDiogroupUnderstand'", HSHRadioGroup.class);
    target.raDiogroupCorrect = Utils.findRequiredViewAsType(source, R.id.hshradiogroup_correct, "field 'raDiogroupCorrect'", HSHRadioGroup.class);
    target.raHradiogroupReason = Utils.findRequiredViewAsType(source, R.id.hshradiogroup_reason, "field 'raHradiogroupReason'", HSHRadioGroup.class);
    target.drawError = Utils.findRequiredViewAsType(source, R.id.draw_error, "field 'drawError'", DrawerLayout.class);
    // The start and end time views share onTimeChoose, each passing itself as a TextView so the
    // handler receives the one that was tapped.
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
    // The field keeps the name workErrorbookLlEdit but is looked up by the
    // work_group_review_ll_edit id, so the layout must contain that id.
    target.workErrorbookLlEdit = Utils.findRequiredViewAsType(source, R.id.work_group_review_ll_edit, "field 'workErrorbookLlEdit'", LinearLayout.class);
    target.workroupReviewTvTotal = Utils.findRequiredViewAsType(source, R.id.work_group_review_tv_total, "field 'workroupReviewTvTotal'", TextView.class);
    target.workGroupReviewHshcbSelectAll = Utils.findRequiredViewAsType(source, R.id.work_group_review_hshcb_select_all, "field 'workGroupReviewHshcbSelectAll'", HSHCheckBox.class);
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
    // Wired only for its click: onStartGroupReview takes no argument, and no activity field keeps
    // this view.
    view = Utils.findRequiredView(source, R.id.work_group_review_tv_start_group_review, "method 'onStartGroupReview'");
    startGroupReviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartGroupReview();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the method keep using the activity after the field is nulled, which makes
    // any later unbind throw.
    GroupReviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dropDownMenu = null;
    target.textsubject = null;
    target.recycler_work_classnote = null;
    target.raDiogroupKnowledgeSubject = null;
    target.raDiogroupWrongTime = null;
    target.raDiogroupTime = null;
    target.raDiogroupKnowPoint = null;
    target.raDiogroupSimilarSubject = null;
    target.raDiogroupUnderstand = null;
    target.raDiogroupCorrect = null;
    target.raHradiogroupReason = null;
    target.drawError = null;
    target.errorBookStartTime = null;
    target.errorBookEndTime = null;
    target.workErrorbookLlEdit = null;
    target.workroupReviewTvTotal = null;
    target.workGroupReviewHshcbSelectAll = null;

    // Removing each listener drops the anonymous listener, which holds the activity, from its
    // view. Only views given a listener in the constructor are stored and cleared here.
    subjectView.setOnClickListener(null);
    subjectView = null;
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    determineView.setOnClickListener(null);
    determineView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    filterView.setOnClickListener(null);
    filterView = null;
    startGroupReviewView.setOnClickListener(null);
    startGroupReviewView = null;
  }
}
