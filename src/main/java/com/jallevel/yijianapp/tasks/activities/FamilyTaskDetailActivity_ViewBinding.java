/*
 * Binds FamilyTaskDetailActivity's status, time, title and content text views, its finish button
 * and its nine-image grid by id. It looks them up in the window's decor view or in a given view,
 * and fails if any is missing or has the wrong type. The finish button's clicks are routed to
 * onFinish through a debouncing listener. unbind nulls every field, detaches that listener, and
 * refuses to run twice.
 */
package com.jallevel.yijianapp.tasks.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.main.layout.NineGridLayout;

public class FamilyTaskDetailActivity_ViewBinding implements Unbinder {
  private FamilyTaskDetailActivity target;

  /**
   * Holds the finish button's view so unbind can remove its click listener.
   */
  private View view2131230827;

  @UiThread
  public FamilyTaskDetailActivity_ViewBinding(FamilyTaskDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyTaskDetailActivity_ViewBinding(final FamilyTaskDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // The same view is used both for the btnFinish field and for the click binding, so it is
    // looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onFinish'");
    target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", Button.class);
    view2131230827 = view;
    // The debouncing listener calls onFinish from doClick, which filters out rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinish();
      }
    });
    target.nineGridLayout = Utils.findRequiredViewAsType(source, R.id.task_detail_nine, "field 'nineGridLayout'", NineGridLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyTaskDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStatus = null;
    target.tvTime = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.btnFinish = null;
    target.nineGridLayout = null;

    // Removing the listener keeps the button from calling back into a released activity.
    view2131230827.setOnClickListener(null);
    view2131230827 = null;
  }
}
