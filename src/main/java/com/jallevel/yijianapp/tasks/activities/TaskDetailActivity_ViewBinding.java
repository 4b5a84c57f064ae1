/*
 * Assigns TaskDetailActivity's view fields from a root view and sends clicks on the three buttons
 * to onFinish and onBtnGo. The one-argument constructor uses the activity's decor view as that
 * root. Every lookup is required, so a missing or wrongly typed view fails at construction with
 * the field's name in the message. The button views are kept so unbind can later remove their
 * listeners after nulling every field, and unbind may run only once.
 */
package com.jallevel.yijianapp.tasks.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.core.common.controls.form.HSHTextView;
import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.main.layout.NineGridLayout;

public class TaskDetailActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, so a second call sees null and throws.
   */
  private TaskDetailActivity target;

  /**
   * These button views are kept only so unbind can clear their click listeners.
   */
  private View btnFinishView;

  private View btnFinish2View;

  private View btnGoView;

  @UiThread
  public TaskDetailActivity_ViewBinding(TaskDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskDetailActivity_ViewBinding(final TaskDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.TasktvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'TasktvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // Finding and casting happen in separate steps so that the same view receives both the field
    // and the listener. The description names both for error messages.
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onFinish'");
    target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", Button.class);
    btnFinishView = view;
    // DebouncingOnClickListener passes each accepted click to doClick, which calls onFinish.
    // btn_finish and btn_finish_2 share this handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinish();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_finish_2, "field 'btnFinish2' and method 'onFinish'");
    target.btnFinish2 = Utils.castView(view, R.id.btn_finish_2, "field 'btnFinish2'", Button.class);
    btnFinish2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinish();
      }
    });
    // Clicks on btn_go are sent to onBtnGo.
    view = Utils.findRequiredView(source, R.id.btn_go, "field 'btnGo' and method 'onBtnGo'");
    target.btnGo = Utils.castView(view, R.id.btn_go, "field 'btnGo'", Button.class);
    btnGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnGo();
      }
    });
    // The remaining views are bound by type only and get no handlers.
    target.linearFinishGo = Utils.findRequiredViewAsType(source, R.id.linear_finish_go, "field 'linearFinishGo'", LinearLayout.class);
    target.taskRelative = Utils.findRequiredViewAsType(source, R.id.task_relative, "field 'taskRelative'", RelativeLayout.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.work_mian_constraint, "field 'constraintLayout'", ConstraintLayout.class);
    target.workFragmentItemTvDate = Utils.findRequiredViewAsType(source, R.id.work_fragment_item_tv_date, "field 'workFragmentItemTvDate'", HSHTextView.class);
    target.workFragmentItemTvType = Utils.findRequiredViewAsType(source, R.id.work_fragment_item_tv_type, "field 'workFragmentItemTvType'", TextView.class);
    target.nineGridLayout = Utils.findRequiredViewAsType(source, R.id.work_fragment_nine_gridlayout, "field 'nineGridLayout'", NineGridLayout.class);
    target.workFragmentTvClass = Utils.findRequiredViewAsType(source, R.id.work_fragment_tv_class, "field 'workFragmentTvClass'", HSHTextView.class);
    target.workFragmentTvChapter = Utils.findRequiredViewAsType(source, R.id.work_fragment_tv_chapter, "field 'workFragmentTvChapter'", HSHTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDetailActivity target = this.target;
    // target is cleared before the fields are nulled, so any later call trips this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCreateTime = null;
    target.tvTime = null;
    target.TasktvTitle = null;
    target.tvContent = null;
    target.btnFinish = null;
    target.btnFinish2 = null;
    target.btnGo = null;
    target.linearFinishGo = null;
    target.taskRelative = null;
    target.constraintLayout = null;
    target.workFragmentItemTvDate = null;
    target.workFragmentItemTvType = null;
    target.nineGridLayout = null;
    target.workFragmentTvClass = null;
    target.workFragmentTvChapter = null;

    // Listeners are removed through the stored views because the target's button fields are
    // already null at this point.
    btnFinishView.setOnClickListener(null);
    btnFinishView = null;
    btnFinish2View.setOnClickListener(null);
    btnFinish2View = null;
    btnGoView.setOnClickListener(null);
    btnGoView = null;
  }
}
