/*
 * Binds the views of the student error-book screen to fields of a StudentErrorBookActivity and
 * sends their clicks to its handler methods, then reverses both in unbind. The constructor looks
 * up each required view under a root view, stores typed references on the target, and attaches
 * debounced click listeners. Each view that gets a listener is also kept in one of the view2131...
 * fields so that unbind can detach it later. unbind may run only once per binding.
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

public class StudentErrorBookActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private StudentErrorBookActivity target;

  /**
   * Kept only so unbind can remove the click listener installed on this view; the other
   * view2131... fields serve the same purpose.
   */
  private View view2131231800;

  private View view2131231007;

  private View view2131230983;

  private View view2131231799;

  private View view2131230967;

  private View view2131230968;

  private View view2131231560;

  /**
   * Uses the window's decor view as the search root, so every bound id must exist somewhere in the
   * activity's whole view tree.
   */
  @UiThread
  public StudentErrorBookActivity_ViewBinding(StudentErrorBookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired... call throws when the id is missing under source or the view has the wrong
   * type, and the quoted field or method text goes into that error message. A layout change that
   * drops one of these views therefore fails at bind time rather than later in a handler.
   */
  @UiThread
  public StudentErrorBookActivity_ViewBinding(final StudentErrorBookActivity target, View source) {
    this.target = target;

    View view;
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", DropDownMenuView.class);
    target.textsubject = Utils.findRequiredViewAsType(source, R.id.text_subject, "field 'textsubject'", TextView.class);
    target.recycler_work_classnote = Utils.findRequiredViewAsType(source, R.id.recycler_work_classnote, "field 'recycler_work_classnote'", RecyclerView.class);
    target.raDiogroupKnowledge = Utils.findRequiredViewAsType(source, R.id.hshradiogroup_knowledge, "field 'raDiogroupKnowledge'", HSHRadioGroup.class);
    target.raDiogroupTime = Utils.findRequiredViewAsType(source, R.id.hshradiogroup_time, "field 'raDiogroupTime'", HSHRadioGroup.class);
    target.raDiogroupErrorTime = Utils.findRequiredViewAsType(source, R.id.hshradiogroup_errortime, "field 'raDiogroupErrorTime'", HSHRadioGroup.class);
    target.raDiogroupCorrect = Utils.findRequiredViewAsType(source, R.id.hshradiogroup_correct, "field 'raDiogroupCorrect'", HSHRadioGroup.class);
    target.raDiogroupUnderstand = Utils.findRequiredViewAsType(source, R.id.hshradiogroup_understand, "field 'raDiogroupUnderstand'", HSHRadioGroup.class);
    target.raHradiogroupReason = Utils.findRequiredViewAsType(source, R.id.hshradiogroup_reason, "field 'raHradiogroupReason'", HSHRadioGroup.class);
    target.drawError = Utils.findRequiredViewAsType(source, R.id.draw_error, "field 'drawError'", DrawerLayout.class);
    // The view is looked up once and used for both the field and the listener, because the review
    // label is both stored and clickable.
    view = Utils.findRequiredView(source, R.id.work_errorbook_tv_review, "field 'wrokErrorbookTvReview' and method 'onReviewClick'");
    target.wrokErrorbookTvReview = Utils.castView(view, R.id.work_errorbook_tv_review, "field 'wrokErrorbookTvReview'", TextView.class);
    view2131231800 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a single tap runs
    // onReviewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReviewClick();
      }
    });
    target.workErrorbookLlEdit = Utils.findRequiredViewAsType(source, R.id.work_errorbook_ll_edit, "field 'workErrorbookLlEdit'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.error_book_starttime, "field 'errorBookStartTime' and method 'onTimeChoose'");
    target.errorBookStartTime = Utils.castView(view, R.id.error_book_starttime, "field 'errorBookStartTime'", TextView.class);
    view2131231007 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to TextView for onTimeChoose. The start and end views
        // share this handler, which tells them apart by the view passed in.
        target.onTimeChoose(Utils.castParam(p0, "doClick", 0, "onTimeChoose", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.error_book_endtime, "field 'errorBookEndTime' and method 'onTimeChoose'");
    target.errorBookEndTime = Utils.castView(view, R.id.error_book_endtime, "field 'errorBookEndTime'", TextView.class);
    view2131230983 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeChoose(Utils.castParam(p0, "doClick", 0, "onTimeChoose", 0, TextView.class));
      }
    });
    target.workErrorbookTvTotal = Utils.findRequiredViewAsType(source, R.id.work_errorbook_tv_total, "field 'workErrorbookTvTotal'", TextView.class);
    target.workErrorbookHshcbSelectAll = Utils.findRequiredViewAsType(source, R.id.work_errorbook_hshcb_select_all, "field 'workErrorbookHshcbSelectAll'", HSHCheckBox.class);
    // The delete view has no field on the target. Only its listener is bound, and view2131231799
    // holds the reference for unbind.
    view = Utils.findRequiredView(source, R.id.work_errorbook_tv_delete, "method 'onErrorTvDelete'");
    view2131231799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onErrorTvDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.error_book_btn_determine, "method 'onDrawBtnClick'");
    view2131230968 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Confirm and cancel both call onDrawBtnClick with the clicked view, so that method must
        // branch on the view's id.
        target.onDrawBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.error_book_btn_cancel, "method 'onDrawBtnClick'");
    view2131230967 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrawBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_filter, "method 'onDrawClick'");
    view2131231560 = view;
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
    // Copies target into a local before clearing the field, so the rest of unbind can still null
    // the target's views.
    StudentErrorBookActivity target = this.target;
    // A second call fails here instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field stops the activity from holding views after unbinding. Add a line
    // here for every field the constructor assigns.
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

    // Detaching the listeners drops the views' references to the anonymous listeners, which
    // capture target. Each stored view is then nulled.
    view2131231800.setOnClickListener(null);
    view2131231800 = null;
    view2131231007.setOnClickListener(null);
    view2131231007 = null;
    view2131230983.setOnClickListener(null);
    view2131230983 = null;
    view2131231799.setOnClickListener(null);
    view2131231799 = null;
    view2131230968.setOnClickListener(null);
    view2131230968 = null;
    view2131230967.setOnClickListener(null);
    view2131230967 = null;
    view2131231560.setOnClickListener(null);
    view2131231560 = null;
  }
}
