/*
 * Connects TeacherTestPaperActivity to its layout. The constructor looks up the pager and the
 * student-name list in the source view, with each lookup required to succeed, and routes clicks on
 * the complete button to completeWorkCheck. unbind reverses this and can run once only.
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

public class TeacherTestPaperActivity_ViewBinding implements Unbinder {
    private TeacherTestPaperActivity target;

    private View checkOfTeacherCompleteView;

    @UiThread
    public TeacherTestPaperActivity_ViewBinding(TeacherTestPaperActivity target) {
        // Uses the activity window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TeacherTestPaperActivity_ViewBinding(final TeacherTestPaperActivity target, View source) {
        this.target = target;

        View view;
        target.errorBookDetailViewpage = Utils.findRequiredViewAsType(source, R.id.error_book_detail_viewpage, "field 'errorBookDetailViewpage'", ViewPager.class);
        target.workCheckworkRcStudentName = Utils.findRequiredViewAsType(source, R.id.work_checkwork_rc_student_name, "field 'workCheckworkRcStudentName'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.check_of_teacher_complete, "method 'completeWorkCheck'");
        checkOfTeacherCompleteView = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap does not
        // open two scoring popups.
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
        TeacherTestPaperActivity target = this.target;
        // A second unbind throws IllegalStateException because target was nulled by the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.errorBookDetailViewpage = null;
        target.workCheckworkRcStudentName = null;

        // The listener is cleared before the view reference is dropped, so the button no longer
        // calls into the activity.
        checkOfTeacherCompleteView.setOnClickListener(null);
        checkOfTeacherCompleteView = null;
    }
}
