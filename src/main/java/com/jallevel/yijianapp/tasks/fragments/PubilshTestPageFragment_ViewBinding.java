/*
 * Connects the views of an inflated publish-page layout to a PubilshTestPageFragment. The
 * constructor finds each view by resource id, stores the typed views in the fragment's fields, and
 * attaches click listeners that forward to the fragment's handler methods. unbind reverses this:
 * it clears the fragment's fields and detaches every listener the constructor attached. Between
 * the two calls the binding keeps the fragment and each clickable view in its own fields, so
 * unbind must follow a completed constructor and works only once.
 */
package com.jallevel.yijianapp.tasks.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.yijianapp.R;

/**
 * 发布页面
 */
public class PubilshTestPageFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind; a null value is how unbind detects that
   * it was already called.
   */
  private PubilshTestPageFragment target;

  /**
   * Each of these keeps a view that got a click listener, so unbind can detach it, including views
   * the fragment holds no field for.
   */
  private View startTimeView;
  private View endTimeView;
  private View chooseSubjectView;
  private View publishButton;
  private View chooseLessonView;
  private View chooseTaskLayout;
  private View chooseLessonLayout;
  private View addTaskButton;

  /**
   * findRequiredView throws if source has no view with the given id, and castView throws if the
   * view is not of the requested class; the description string names the field and method in that
   * error. A failure therefore stops binding part way, leaving earlier fields already set on the
   * fragment.
   */
  @UiThread
  public PubilshTestPageFragment_ViewBinding(final PubilshTestPageFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.task_tv_start_time, "field 'tvStartTime' and method 'onStartTime'");
    target.tvStartTime = Utils.castView(view, R.id.task_tv_start_time, "field 'tvStartTime'", TextView.class);
    startTimeView = view;
    // The listener captures the final target parameter rather than this.target, so it keeps
    // calling the fragment until unbind removes it; the debouncing base class drops a repeat click
    // that arrives before the previous one has been dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.task_tv_end_time, "field 'tvEndTime' and method 'onEndTime'");
    target.tvEndTime = Utils.castView(view, R.id.task_tv_end_time, "field 'tvEndTime'", TextView.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEndTime();
      }
    });
    // Both this subject text view and the choose_task layout bound further down call onChooseTask,
    // so tapping either runs the same handler.
    view = Utils.findRequiredView(source, R.id.publish_task_et_choose_subject, "field 'publishTaskEtChooseSubject' and method 'onChooseTask'");
    target.publishTaskEtChooseSubject = Utils.castView(view, R.id.publish_task_et_choose_subject, "field 'publishTaskEtChooseSubject'", TextView.class);
    chooseSubjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseTask();
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_task_btn_publish_task, "field 'btnPublishTask' and method 'onPublishTask'");
    target.btnPublishTask = Utils.castView(view, R.id.publish_task_btn_publish_task, "field 'btnPublishTask'", Button.class);
    publishButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublishTask();
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_task_et_choose_lesson, "field 'publishTaskEtChooseLesson' and method 'onChooseLesson'");
    target.publishTaskEtChooseLesson = Utils.castView(view, R.id.publish_task_et_choose_lesson, "field 'publishTaskEtChooseLesson'", TextView.class);
    chooseLessonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseLesson();
      }
    });
    // Bound only as a field with no click handler, so unbind needs no saved view or listener
    // removal for it.
    target.editTaskContent = Utils.findRequiredViewAsType(source, R.id.task_content, "field 'editTaskContent'", EditText.class);
    // Bound only for its click; the fragment gets no field for this layout, which is why the view
    // is kept here.
    view = Utils.findRequiredView(source, R.id.publish_task_ll_choose_task, "method 'onChooseTask'");
    chooseTaskLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseTask();
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_task_ll_choose_lesson, "method 'onChooseLesson'");
    chooseLessonLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseLesson();
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_task_btn_add_task, "method 'onAddTask'");
    addTaskButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddTask();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PubilshTestPageFragment target = this.target;
    // A second unbind throws here because the first call set this.target to null on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set on the fragment, so the fragment no longer refers to
    // these views.
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.publishTaskEtChooseSubject = null;
    target.btnPublishTask = null;
    target.publishTaskEtChooseLesson = null;
    target.editTaskContent = null;

    // Each listener holds the fragment, so it is removed before the field is cleared; without this
    // a tap on a view still on screen could reach the fragment after unbinding.
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    chooseSubjectView.setOnClickListener(null);
    chooseSubjectView = null;
    publishButton.setOnClickListener(null);
    publishButton = null;
    chooseLessonView.setOnClickListener(null);
    chooseLessonView = null;
    chooseTaskLayout.setOnClickListener(null);
    chooseTaskLayout = null;
    chooseLessonLayout.setOnClickListener(null);
    chooseLessonLayout = null;
    addTaskButton.setOnClickListener(null);
    addTaskButton = null;
  }
}
