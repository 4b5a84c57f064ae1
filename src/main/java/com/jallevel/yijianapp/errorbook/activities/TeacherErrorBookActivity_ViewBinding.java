/*
 * Connects the teacher error-book screen's views to fields of TeacherErrorBookActivity and sends
 * clicks on six of those views to its handler methods. The constructor looks up every view by id
 * under a root view, casts it to the field's type, and attaches a debouncing click listener where
 * a handler is bound. Each clicked view is also stored in its own field, so that unbind() can
 * detach the listeners later. unbind() clears the activity's view fields and listeners, and it may
 * be called only once.
 */
package com.jallevel.yijianapp.errorbook.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.core.common.controls.layout.HSHRadioGroup;
import com.jallevel.core.common.controls.popup.DropDownMenuView;
import com.jallevel.yijianapp.R;

public class TeacherErrorBookActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind(); a null value here is how a second unbind() is detected.
   */
  private TeacherErrorBookActivity target;

  /**
   * Each view that gets a listener is kept in a field so that unbind() can remove the listener.
   * Views bound only as fields need no such slot.
   */
  private View subjectClickView;

  private View startTimeClickView;

  private View endTimeClickView;

  private View cancelClickView;

  private View determineClickView;

  private View filterClickView;

  @UiThread
  public TeacherErrorBookActivity_ViewBinding(TeacherErrorBookActivity target) {
    // The window's decor view is used as the root, so a lookup can reach any view in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherErrorBookActivity_ViewBinding(final TeacherErrorBookActivity target,
      View source) {
    this.target = target;

    View view;
    // A "required" lookup fails with an exception naming the described field when the id is absent
    // or the view has another type, so a layout mismatch surfaces at bind time.
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", DropDownMenuView.class);
    // text_subject is both a field and a click target, so it is found once as a plain View, then
    // cast for the field, and the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.text_subject, "field 'textsubject' and method 'onDropDownMenu'");
    target.textsubject = Utils.castView(view, R.id.text_subject, "field 'textsubject'", TextView.class);
    subjectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDropDownMenu();
      }
    });
    target.recycler_work_classnote = Utils.findRequiredViewAsType(source, R.id.recycler_work_classnote, "field 'recycler_work_classnote'", RecyclerView.class);
    target.drawError = Utils.findRequiredViewAsType(source, R.id.draw_error, "field 'drawError'", DrawerLayout.class);
    target.textTeacherSubject = Utils.findRequiredViewAsType(source, R.id.text_teacher_subject, "field 'textTeacherSubject'", TextView.class);
    target.hshRadioGroupSubject = Utils.findRequiredViewAsType(source, R.id.hsh_radio_group_subject, "field 'hshRadioGroupSubject'", HSHRadioGroup.class);
    target.hshRadioGroupGrade = Utils.findRequiredViewAsType(source, R.id.hsh_radio_group_grade, "field 'hshRadioGroupGrade'", HSHRadioGroup.class);
    target.hshRadioGroupTime = Utils.findRequiredViewAsType(source, R.id.hshradiogroup_time, "field 'hshRadioGroupTime'", HSHRadioGroup.class);
    view = Utils.findRequiredView(source, R.id.correct_fragment_starttime, "field 'correctStartTime' and method 'onTimeChoose'");
    target.correctStartTime = Utils.castView(view, R.id.correct_fragment_starttime, "field 'correctStartTime'", TextView.class);
    startTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The start-time and end-time views share onTimeChoose. The clicked view is cast to
        // TextView and passed in so the handler can tell which one fired.
        target.onTimeChoose(Utils.castParam(p0, "doClick", 0, "onTimeChoose", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.correct_fragment_endtime, "field 'correctEndTime' and method 'onTimeChoose'");
    target.correctEndTime = Utils.castView(view, R.id.correct_fragment_endtime, "field 'correctEndTime'", TextView.class);
    endTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeChoose(Utils.castParam(p0, "doClick", 0, "onTimeChoose", 0, TextView.class));
      }
    });
    // The cancel and determine buttons have no activity field; they are bound only for clicks, and
    // both call onDrawBtnClick with the clicked view.
    view = Utils.findRequiredView(source, R.id.correct_fragment_btn_cancel, "method 'onDrawBtnClick'");
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrawBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.correct_fragment_btn_determine, "method 'onDrawBtnClick'");
    determineClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrawBtnClick(p0);
      }
    });
    // The filter view calls onDrawClick with no argument.
    view = Utils.findRequiredView(source, R.id.text_filter, "method 'onDrawClick'");
    filterClickView = view;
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
    TeacherErrorBookActivity target = this.target;
    // A second unbind() fails here; target is nulled before the fields are cleared, so every later
    // call also fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dropDownMenu = null;
    target.textsubject = null;
    target.recycler_work_classnote = null;
    target.drawError = null;
    target.textTeacherSubject = null;
    target.hshRadioGroupSubject = null;
    target.hshRadioGroupGrade = null;
    target.hshRadioGroupTime = null;
    target.correctStartTime = null;
    target.correctEndTime = null;

    // Removing each listener drops the anonymous listener's reference to the activity along with
    // the stored view.
    subjectClickView.setOnClickListener(null);
    subjectClickView = null;
    startTimeClickView.setOnClickListener(null);
    startTimeClickView = null;
    endTimeClickView.setOnClickListener(null);
    endTimeClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    determineClickView.setOnClickListener(null);
    determineClickView = null;
    filterClickView.setOnClickListener(null);
    filterClickView = null;
  }
}
