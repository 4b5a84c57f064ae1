/*
 * Binds MessageDetailActivity's title and content text views, its finish button and its judgment
 * row by id, from the window's decor view or a given view. Lookup fails on a missing or mistyped
 * view. The finish button is wired to onFinish. Both judgment buttons are wired to stateCheck and
 * pass the clicked view, so stateCheck can switch on its id. All three clickable views are kept so
 * unbind can detach their listeners.
 */
package com.jallevel.yijianapp.tasks.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.yijianapp.R;

public class MessageDetailActivity_ViewBinding implements Unbinder {
  private MessageDetailActivity target;

  /**
   * Each of these three fields keeps one clickable view so unbind can remove its listener.
   */
  private View view2131230827;

  private View view2131231757;

  private View view2131231758;

  @UiThread
  public MessageDetailActivity_ViewBinding(MessageDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageDetailActivity_ViewBinding(final MessageDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onFinish'");
    target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", Button.class);
    view2131230827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinish();
      }
    });
    target.workCheckLineJudgment = Utils.findRequiredViewAsType(source, R.id.work_check_line_judgment, "field 'workCheckLineJudgment'", LinearLayout.class);
    // These buttons get no field on the activity; they are bound only for their clicks.
    view = Utils.findRequiredView(source, R.id.work_check_btn_correct, "method 'stateCheck'");
    view2131231757 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, which stateCheck needs to tell correct from mistake.
        target.stateCheck(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.work_check_btn_mistake, "method 'stateCheck'");
    view2131231758 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stateCheck(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDetailActivity target = this.target;
    // Clearing target below makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.btnFinish = null;
    target.workCheckLineJudgment = null;

    // Detaching the listeners stops later taps from calling into the released activity.
    view2131230827.setOnClickListener(null);
    view2131230827 = null;
    view2131231757.setOnClickListener(null);
    view2131231757 = null;
    view2131231758.setOnClickListener(null);
    view2131231758 = null;
  }
}
