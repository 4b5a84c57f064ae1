/*
 * Connects TeacherNotePaperActivity to its layout through ButterKnife. It finds the ViewPager and
 * the student-name recycler under a root view and stores them in the activity's fields. No click
 * listeners are attached here, so unbind only clears the two fields and the target.
 */
package com.jallevel.yijianapp.notes.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallevel.yijianapp.R;

public class TeacherNotePaperActivity_ViewBinding implements Unbinder {
  private TeacherNotePaperActivity target;

  @UiThread
  public TeacherNotePaperActivity_ViewBinding(TeacherNotePaperActivity target) {
    // This form uses the window's decor view as the root, so the layout must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherNotePaperActivity_ViewBinding(TeacherNotePaperActivity target, View source) {
    this.target = target;

    target.errorBookDetailViewpage = Utils.findRequiredViewAsType(source, R.id.error_book_detail_viewpage, "field 'errorBookDetailViewpage'", ViewPager.class);
    target.workCheckworkRcStudentName = Utils.findRequiredViewAsType(source, R.id.work_checkwork_rc_student_name, "field 'workCheckworkRcStudentName'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherNotePaperActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorBookDetailViewpage = null;
    target.workCheckworkRcStudentName = null;
  }
}
