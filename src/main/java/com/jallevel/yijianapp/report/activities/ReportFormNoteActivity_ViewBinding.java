/*
 * Binds a ReportFormNoteActivity's drop-down menu, subject text view and recycler view from a view
 * tree. Debounced clicks on the subject text go to onSubjectDropDownMenu, and unbind releases all
 * of it and may run only once per binding.
 */
package com.jallevel.yijianapp.report.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.core.common.controls.popup.DropDownMenuView;
import com.jallevel.yijianapp.R;

public class ReportFormNoteActivity_ViewBinding implements Unbinder {
  private ReportFormNoteActivity target;

  /**
   * Kept so unbind can detach the click listener set on the subject text.
   */
  private View textSubjectView;

  @UiThread
  public ReportFormNoteActivity_ViewBinding(ReportFormNoteActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportFormNoteActivity_ViewBinding(final ReportFormNoteActivity target, View source) {
    this.target = target;

    View view;
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", DropDownMenuView.class);
    // One view serves as both the textKnowledge field and the click target, so it is looked up
    // once and then cast.
    view = Utils.findRequiredView(source, R.id.text_subject, "field 'textKnowledge' and method 'onSubjectDropDownMenu'");
    target.textKnowledge = Utils.castView(view, R.id.text_subject, "field 'textKnowledge'", TextView.class);
    textSubjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubjectDropDownMenu();
      }
    });
    target.recycler_work_classnote = Utils.findRequiredViewAsType(source, R.id.recycler_work_classnote, "field 'recycler_work_classnote'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportFormNoteActivity target = this.target;
    // A second call fails here because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dropDownMenu = null;
    target.textKnowledge = null;
    target.recycler_work_classnote = null;

    textSubjectView.setOnClickListener(null);
    textSubjectView = null;
  }
}
