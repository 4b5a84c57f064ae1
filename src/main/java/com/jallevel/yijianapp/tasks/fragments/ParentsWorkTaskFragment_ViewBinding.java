/*
 * Connects a ParentsWorkTaskFragment to the views of an inflated layout. The constructor looks up
 * each required view under source, stores it in the matching fragment field, and attaches
 * debounced click listeners that call the fragment's handler methods. Each view that gets a
 * listener is also kept in one of the view fields so that unbind can detach it later. unbind
 * reverses the work and may run only once after the constructor; a second call throws.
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

/**
 * Holds the fragment and the clickable views between binding and unbinding; a null target means
 * the binding is already cleared.
 */
public class ParentsWorkTaskFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first thing in unbind, which relies on null here to reject
   * a repeated call.
   */
  private ParentsWorkTaskFragment target;

  /**
   * Each view field keeps a view whose click listener was set in the constructor, so that unbind
   * can reset that listener to null.
   */
  private View view2131231358;

  private View view2131231357;

  private View view2131231535;

  private View view2131231534;

  private View view2131230926;

  private View view2131230925;

  private View view2131231351;

  private View view2131231366;

  private View view2131231365;

  private View view2131231350;

  @UiThread
  public ParentsWorkTaskFragment_ViewBinding(final ParentsWorkTaskFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up, cast into the fragment field, saved in a
    // view field, then given its listener.
    View view;
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.publish_task_scrollview, "field 'scrollview'", MyScrollView.class);
    view = Utils.findRequiredView(source, R.id.publish_task_et_choose_subject, "field 'publishTaskEtChooseSubject' and method 'onChooseTask'");
    target.publishTaskEtChooseSubject = Utils.castView(view, R.id.publish_task_et_choose_subject, "field 'publishTaskEtChooseSubject'", TextView.class);
    view2131231358 = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession, so a fast double
    // tap runs onChooseTask once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseTask();
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_task_et_choose_lesson, "field 'publishTaskEtChooseLesson' and method 'onChooseLesson'");
    target.publishTaskEtChooseLesson = Utils.castView(view, R.id.publish_task_et_choose_lesson, "field 'publishTaskEtChooseLesson'", TextView.class);
    view2131231357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseLesson();
      }
    });
    target.editTaskContent = Utils.findRequiredViewAsType(source, R.id.task_content, "field 'editTaskContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.task_tv_start_time, "field 'tvStartTime' and method 'onStartTime'");
    target.tvStartTime = Utils.castView(view, R.id.task_tv_start_time, "field 'tvStartTime'", TextView.class);
    view2131231535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.task_tv_end_time, "field 'tvEndTime' and method 'onEndTime'");
    target.tvEndTime = Utils.castView(view, R.id.task_tv_end_time, "field 'tvEndTime'", TextView.class);
    view2131231534 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEndTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_task_tv_start_time, "field 'tvCustomStartTime' and method 'onCustomStartTime'");
    target.tvCustomStartTime = Utils.castView(view, R.id.custom_task_tv_start_time, "field 'tvCustomStartTime'", TextView.class);
    view2131230926 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCustomStartTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_task_tv_end_time, "field 'tvCustomEndTime' and method 'onCustomEndTime'");
    target.tvCustomEndTime = Utils.castView(view, R.id.custom_task_tv_end_time, "field 'tvCustomEndTime'", TextView.class);
    view2131230925 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCustomEndTime();
      }
    });
    target.publishTaskLlChoose = Utils.findRequiredViewAsType(source, R.id.publish_task_ll_choose, "field 'publishTaskLlChoose'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.publish_task_btn_publish_task, "field 'btnPublishTask' and method 'onPublishTask'");
    target.btnPublishTask = Utils.castView(view, R.id.publish_task_btn_publish_task, "field 'btnPublishTask'", Button.class);
    view2131231351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublishTask();
      }
    });
    target.layoutCustomTimes = Utils.findRequiredViewAsType(source, R.id.layout_custom_times, "field 'layoutCustomTimes'", LinearLayout.class);
    // Two views open the subject choice: the subject text above and this row, which is bound only
    // for its click and has no fragment field.
    view = Utils.findRequiredView(source, R.id.publish_task_ll_choose_task, "method 'onChooseTask'");
    view2131231366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseTask();
      }
    });
    // As with the subject, both the lesson text and this row call onChooseLesson.
    view = Utils.findRequiredView(source, R.id.publish_task_ll_choose_lesson, "method 'onChooseLesson'");
    view2131231365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseLesson();
      }
    });
    // onAddTask is reachable only through this button; the fragment keeps no field for it.
    view = Utils.findRequiredView(source, R.id.publish_task_btn_add_task, "method 'onAddTask'");
    view2131231350 = view;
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
    // The target is copied to a local and the field cleared before any other work, so a second
    // unbind call fails at the null check.
    ParentsWorkTaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every fragment field that the constructor set, so the fragment no longer refers to
    // the views.
    target.scrollview = null;
    target.publishTaskEtChooseSubject = null;
    target.publishTaskEtChooseLesson = null;
    target.editTaskContent = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvCustomStartTime = null;
    target.tvCustomEndTime = null;
    target.publishTaskLlChoose = null;
    target.btnPublishTask = null;
    target.layoutCustomTimes = null;

    // The listeners capture target, so removing them also drops each view's link to the fragment.
    view2131231358.setOnClickListener(null);
    view2131231358 = null;
    view2131231357.setOnClickListener(null);
    view2131231357 = null;
    view2131231535.setOnClickListener(null);
    view2131231535 = null;
    view2131231534.setOnClickListener(null);
    view2131231534 = null;
    view2131230926.setOnClickListener(null);
    view2131230926 = null;
    view2131230925.setOnClickListener(null);
    view2131230925 = null;
    view2131231351.setOnClickListener(null);
    view2131231351 = null;
    view2131231366.setOnClickListener(null);
    view2131231366 = null;
    view2131231365.setOnClickListener(null);
    view2131231365 = null;
    view2131231350.setOnClickListener(null);
    view2131231350 = null;
  }
}
