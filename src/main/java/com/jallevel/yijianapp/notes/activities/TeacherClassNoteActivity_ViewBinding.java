/*
 * Connects TeacherClassNoteActivity to its layout through ButterKnife. It finds the drop-down,
 * both header texts and the recycler under a root view and stores them in the activity's fields.
 * It also routes clicks on the subject and knowledge headers to their handler methods. unbind
 * clears all of this.
 */
package com.jallevel.yijianapp.notes.activities;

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

public class TeacherClassNoteActivity_ViewBinding implements Unbinder {
  private TeacherClassNoteActivity target;

  /**
   * Kept so that unbind can detach the subject header's click listener.
   */
  private View view2131231581;

  private View view2131231566;

  @UiThread
  public TeacherClassNoteActivity_ViewBinding(TeacherClassNoteActivity target) {
    // This form uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherClassNoteActivity_ViewBinding(final TeacherClassNoteActivity target, View source) {
    this.target = target;

    View view;
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", DropDownMenuView.class);
    // One lookup serves both the field and the click handler; a missing view makes the lookup
    // throw with this description.
    view = Utils.findRequiredView(source, R.id.text_subject, "field 'textsubject' and method 'onSubjectDropDownMenu'");
    target.textsubject = Utils.castView(view, R.id.text_subject, "field 'textsubject'", TextView.class);
    view2131231581 = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before calling the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubjectDropDownMenu();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_knowledge, "field 'textKnowledge' and method 'onKnowledgeDropDownMenu'");
    target.textKnowledge = Utils.castView(view, R.id.text_knowledge, "field 'textKnowledge'", TextView.class);
    view2131231566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKnowledgeDropDownMenu();
      }
    });
    target.recycler_work_classnote = Utils.findRequiredViewAsType(source, R.id.recycler_work_classnote, "field 'recycler_work_classnote'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherClassNoteActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dropDownMenu = null;
    target.textsubject = null;
    target.textKnowledge = null;
    target.recycler_work_classnote = null;

    // The listeners capture target, so they are removed along with the view references.
    view2131231581.setOnClickListener(null);
    view2131231581 = null;
    view2131231566.setOnClickListener(null);
    view2131231566 = null;
  }
}
