/*
 * Wires TeacherCheckWorkActivity's pager and student RecyclerView and routes clicks on
 * `check_of_teacher_complete` to completeWorkCheck. The constructor finds each required view under
 * the given root, or under the window's decor view for the one-argument form. unbind nulls both
 * fields and detaches the click listener, and it may be called only once.
 */
package com.jallevel.yijianapp.work.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.yijianapp.R;

public class TeacherCheckWorkActivity_ViewBinding implements Unbinder {
  private TeacherCheckWorkActivity target;

  /**
   * Holds the clicked view so that unbind can remove its listener later.
   */
  private View view2131230866;

  @UiThread
  public TeacherCheckWorkActivity_ViewBinding(TeacherCheckWorkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherCheckWorkActivity_ViewBinding(final TeacherCheckWorkActivity target, View source) {
    this.target = target;

    View view;
    target.errorBookDetailViewpage = Utils.findRequiredViewAsType(source, R.id.error_book_detail_viewpage, "field 'errorBookDetailViewpage'", ViewPager.class);
    target.workCheckworkRcStudentName = Utils.findRequiredViewAsType(source, R.id.work_checkwork_rc_student_name, "field 'workCheckworkRcStudentName'", RecyclerView.class);
    // The description string names the target method in the error raised if the view is missing.
    view = Utils.findRequiredView(source, R.id.check_of_teacher_complete, "method 'completeWorkCheck'");
    view2131230866 = view;
    // ButterKnife's DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does
    // not open the popup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.completeWorkCheck();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherCheckWorkActivity target = this.target;
    // A second call throws, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorBookDetailViewpage = null;
    target.workCheckworkRcStudentName = null;

    // Detaching the listener drops its reference to the activity held through the final target
    // parameter.
    view2131230866.setOnClickListener(null);
    view2131230866 = null;
  }
}
