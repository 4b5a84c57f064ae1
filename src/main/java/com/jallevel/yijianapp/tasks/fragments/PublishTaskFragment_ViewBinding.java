/*
 * Binds an inflated publish-task layout to a PublishTaskFragment. The constructor looks up each
 * view by resource id, stores the typed views in the fragment's fields, and wires click listeners
 * that call the fragment's handlers. Several views share one handler: two views open onChooseTask,
 * two open onChooseLesson, and the start and end page-number views both call onPageTextClick with
 * the clicked view. The binding keeps the fragment and every clickable view until unbind, which
 * clears the fragment's fields and detaches the listeners. unbind must come after a completed
 * constructor and may run only once.
 */
package com.jallevel.yijianapp.tasks.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.listen.layout.MyScrollView;

public class PublishTaskFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, which uses null here to refuse a second
   * call.
   */
  private PublishTaskFragment target;

  /**
   * One field per view that received a click listener, so unbind can detach it; the layouts near
   * the end are kept here even though the fragment has no field for them.
   */
  private View chooseSubjectView;
  private View chooseLessonView;
  private View startTimeView;
  private View endTimeView;
  private View customStartTimeView;
  private View customEndTimeView;
  private View chooseKnowledgeLayout;
  private View missionTypeLayout;
  private View publishButton;
  private View startPageNumberView;
  private View endPageNumberView;
  private View chooseTaskLayout;
  private View chooseLessonLayout;
  private View addTaskButton;

  /**
   * Every lookup is required: findRequiredView throws when the id is absent from source, and
   * castView or findRequiredViewAsType throws when the view is not the requested class, using the
   * description string in the message. Because fields are assigned in order, a failure leaves the
   * earlier ones set and the later ones unset.
   */
  @UiThread
  public PublishTaskFragment_ViewBinding(final PublishTaskFragment target, View source) {
    this.target = target;

    View view;
    // Cast to the app's MyScrollView, so the layout must use that class for this id, not a plain
    // scroll view.
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.publish_task_scrollview, "field 'scrollview'", MyScrollView.class);
    // The fragment's onChooseTask is reached from this subject text and from the choose_task
    // layout bound later. Each listener captures the final target parameter, so it calls the
    // fragment until unbind removes it.
    view = Utils.findRequiredView(source, R.id.publish_task_et_choose_subject, "field 'publishTaskEtChooseSubject' and method 'onChooseTask'");
    target.publishTaskEtChooseSubject = Utils.castView(view, R.id.publish_task_et_choose_subject, "field 'publishTaskEtChooseSubject'", TextView.class);
    chooseSubjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseTask();
      }
    });
    // Shares onChooseLesson with the choose_lesson layout bound later.
    view = Utils.findRequiredView(source, R.id.publish_task_et_choose_lesson, "field 'publishTaskEtChooseLesson' and method 'onChooseLesson'");
    target.publishTaskEtChooseLesson = Utils.castView(view, R.id.publish_task_et_choose_lesson, "field 'publishTaskEtChooseLesson'", TextView.class);
    chooseLessonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseLesson();
      }
    });
    // A field-only binding with no listener, so nothing for it is saved in this class.
    target.editTaskContent = Utils.findRequiredViewAsType(source, R.id.task_content, "field 'editTaskContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.task_tv_start_time, "field 'tvStartTime' and method 'onStartTime'");
    target.tvStartTime = Utils.castView(view, R.id.task_tv_start_time, "field 'tvStartTime'", TextView.class);
    startTimeView = view;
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
    // The custom start and end times have their own handlers, separate from onStartTime and
    // onEndTime above.
    view = Utils.findRequiredView(source, R.id.custom_task_tv_start_time, "field 'tvCustomStartTime' and method 'onCustomStartTime'");
    target.tvCustomStartTime = Utils.castView(view, R.id.custom_task_tv_start_time, "field 'tvCustomStartTime'", TextView.class);
    customStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCustomStartTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_task_tv_end_time, "field 'tvCustomEndTime' and method 'onCustomEndTime'");
    target.tvCustomEndTime = Utils.castView(view, R.id.custom_task_tv_end_time, "field 'tvCustomEndTime'", TextView.class);
    customEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCustomEndTime();
      }
    });
    // The knowledge text view is field-only; clicks for choosing knowledge are taken by the layout
    // bound two lines below.
    target.publishTaskEtChooseKnowledge = Utils.findRequiredViewAsType(source, R.id.publish_task_et_choose_knowledge, "field 'publishTaskEtChooseKnowledge'", TextView.class);
    target.publishTaskllpagenum = Utils.findRequiredViewAsType(source, R.id.publish_task_ll_page_num, "field 'publishTaskllpagenum'", LinearLayout.class);
    // This layout is both a fragment field and the click target for onOpenKnowledge, so it is
    // cleared in both places during unbind.
    view = Utils.findRequiredView(source, R.id.publish_task_ll_choose_knowledge, "field 'publishTaskllChooseKnowledge' and method 'onOpenKnowledge'");
    target.publishTaskllChooseKnowledge = Utils.castView(view, R.id.publish_task_ll_choose_knowledge, "field 'publishTaskllChooseKnowledge'", LinearLayout.class);
    chooseKnowledgeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenKnowledge();
      }
    });
    target.publishTaskLlChoose = Utils.findRequiredViewAsType(source, R.id.publish_task_ll_choose, "field 'publishTaskLlChoose'", LinearLayout.class);
    // Tapping the mission-type layout calls selectType; the mission-type text view bound later has
    // no listener of its own.
    view = Utils.findRequiredView(source, R.id.publish_task_ll_mission_type, "field 'publishTaskLlMissionType' and method 'selectType'");
    target.publishTaskLlMissionType = Utils.castView(view, R.id.publish_task_ll_mission_type, "field 'publishTaskLlMissionType'", LinearLayout.class);
    missionTypeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectType();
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
    target.layoutCustomTimes = Utils.findRequiredViewAsType(source, R.id.layout_custom_times, "field 'layoutCustomTimes'", LinearLayout.class);
    // Unlike the other handlers, onPageTextClick receives the clicked view p0, which lets one
    // method tell the start page-number view from the end one.
    view = Utils.findRequiredView(source, R.id.publish_task_et_start_pageNumber, "field 'publishTaskEtStartPageNumber' and method 'onPageTextClick'");
    target.publishTaskEtStartPageNumber = Utils.castView(view, R.id.publish_task_et_start_pageNumber, "field 'publishTaskEtStartPageNumber'", TextView.class);
    startPageNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPageTextClick(p0);
      }
    });
    // Same handler as the start page number; the fragment must distinguish the two by the view it
    // is passed.
    view = Utils.findRequiredView(source, R.id.publish_task_et_end_pageNumber, "field 'publishTaskEtEndPageNumber' and method 'onPageTextClick'");
    target.publishTaskEtEndPageNumber = Utils.castView(view, R.id.publish_task_et_end_pageNumber, "field 'publishTaskEtEndPageNumber'", TextView.class);
    endPageNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPageTextClick(p0);
      }
    });
    target.publishTaskEtMissionType = Utils.findRequiredViewAsType(source, R.id.publish_task_et_mission_type, "field 'publishTaskEtMissionType'", TextView.class);
    // Bound for its click only, giving a second way to reach onChooseTask besides the subject text
    // view.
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
    // The last binding; if any earlier required lookup threw, this listener is never attached.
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
    PublishTaskFragment target = this.target;
    // Detects a repeated unbind: the first call nulls this.target just below, so a second call
    // throws instead of clearing views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the fragment's references to all eighteen views the constructor assigned to it.
    target.scrollview = null;
    target.publishTaskEtChooseSubject = null;
    target.publishTaskEtChooseLesson = null;
    target.editTaskContent = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvCustomStartTime = null;
    target.tvCustomEndTime = null;
    target.publishTaskEtChooseKnowledge = null;
    target.publishTaskllpagenum = null;
    target.publishTaskllChooseKnowledge = null;
    target.publishTaskLlChoose = null;
    target.publishTaskLlMissionType = null;
    target.btnPublishTask = null;
    target.layoutCustomTimes = null;
    target.publishTaskEtStartPageNumber = null;
    target.publishTaskEtEndPageNumber = null;
    target.publishTaskEtMissionType = null;

    // Each anonymous listener holds the fragment, so it is detached before the saved view is
    // dropped; otherwise a click on a still-attached view could call the fragment's handlers after
    // unbinding.
    chooseSubjectView.setOnClickListener(null);
    chooseSubjectView = null;
    chooseLessonView.setOnClickListener(null);
    chooseLessonView = null;
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    customStartTimeView.setOnClickListener(null);
    customStartTimeView = null;
    customEndTimeView.setOnClickListener(null);
    customEndTimeView = null;
    chooseKnowledgeLayout.setOnClickListener(null);
    chooseKnowledgeLayout = null;
    missionTypeLayout.setOnClickListener(null);
    missionTypeLayout = null;
    publishButton.setOnClickListener(null);
    publishButton = null;
    startPageNumberView.setOnClickListener(null);
    startPageNumberView = null;
    endPageNumberView.setOnClickListener(null);
    endPageNumberView = null;
    chooseTaskLayout.setOnClickListener(null);
    chooseTaskLayout = null;
    chooseLessonLayout.setOnClickListener(null);
    chooseLessonLayout = null;
    addTaskButton.setOnClickListener(null);
    addTaskButton = null;
  }
}
