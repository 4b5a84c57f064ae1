/*
 * Connects PublishTaskActivity's annotated fields and click methods to the views of its layout
 * using ButterKnife's helpers. The constructor looks up each required view, assigns the activity's
 * fields and installs debouncing click listeners that call onWork, onCustom and onTestPaer. The
 * view fields keep the clicked views so that unbind can detach those listeners later. unbind may
 * run only once: a second call throws IllegalStateException.
 */
package com.jallevel.yijianapp.tasks.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.yijianapp.R;

public class PublishTaskActivity_ViewBinding implements Unbinder {
  private PublishTaskActivity target;

  private View view2131230855;

  private View view2131230823;

  private View view2131230852;

  @UiThread
  public PublishTaskActivity_ViewBinding(PublishTaskActivity target) {
    // Uses the activity window's decor view as the root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishTaskActivity_ViewBinding(final PublishTaskActivity target, View source) {
    this.target = target;

    View view;
    target.tabButtons = Utils.findRequiredViewAsType(source, R.id.tab_buttons, "field 'tabButtons'", LinearLayout.class);
    // findRequiredView fails with the quoted description if the id is not in the layout, so the
    // layout must contain every bound id.
    view = Utils.findRequiredView(source, R.id.btn_work, "field 'btnWork' and method 'onWork'");
    target.btnWork = Utils.castView(view, R.id.btn_work, "field 'btnWork'", Button.class);
    view2131230855 = view;
    // The debouncing listener drops rapid repeat clicks before it calls the activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWork();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_custom, "field 'btnCustom' and method 'onCustom'");
    target.btnCustom = Utils.castView(view, R.id.btn_custom, "field 'btnCustom'", Button.class);
    view2131230823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCustom();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_testPaper, "field 'btnTestPaper' and method 'onTestPaer'");
    target.btnTestPaper = Utils.castView(view, R.id.btn_testPaper, "field 'btnTestPaper'", Button.class);
    view2131230852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTestPaer();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishTaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of touching views that were
    // already released.
    this.target = null;

    target.tabButtons = null;
    target.btnWork = null;
    target.btnCustom = null;
    target.btnTestPaper = null;

    view2131230855.setOnClickListener(null);
    view2131230855 = null;
    view2131230823.setOnClickListener(null);
    view2131230823 = null;
    view2131230852.setOnClickListener(null);
    view2131230852 = null;
  }
}
