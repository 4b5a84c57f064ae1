/*
 * Connects the activity's layout views to its annotated fields and click methods. The constructor
 * finds each view, stores it in the activity, and attaches a debouncing click listener that calls
 * the matching handler. Each clicked view is also kept in a field of its own so that unbind can
 * remove its listener. unbind clears both the activity's fields and these references, and it can
 * run only once per binding.
 */
package com.jallevel.yijianapp.tasks.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.core.common.controls.layout.HSHRadioGroup;
import com.jallevel.yijianapp.R;

public class TeacherTaskNewsActivity_ViewBinding implements Unbinder {
  private TeacherTaskNewsActivity target;

  private View view2131231675;

  private View view2131231647;

  private View view2131231162;

  private View view2131230851;

  private View view2131230839;

  private View view2131230813;

  private View view2131230821;

  @UiThread
  public TeacherTaskNewsActivity_ViewBinding(TeacherTaskNewsActivity target) {
    // Without an explicit root, the window's decor view is searched, which covers the whole
    // content layout of the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherTaskNewsActivity_ViewBinding(final TeacherTaskNewsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.draw_work, "field 'drawerLayout'", DrawerLayout.class);
    target.radioGroupTime = Utils.findRequiredViewAsType(source, R.id.hsh_radio_group_time, "field 'radioGroupTime'", HSHRadioGroup.class);
    target.radioGroupStatus = Utils.findRequiredViewAsType(source, R.id.hsh_radio_group_status, "field 'radioGroupStatus'", HSHRadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onStartTime'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    view2131231675 = view;
    // The debouncing listener keeps a rapid double tap from calling the handler twice, for example
    // opening two date pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onEndTime'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    view2131231647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEndTime();
      }
    });
    // The clicked view is passed on because onOpenDrawer takes a View parameter.
    view = Utils.findRequiredView(source, R.id.layout_filter, "field 'layoutFilter' and method 'onOpenDrawer'");
    target.layoutFilter = Utils.castView(view, R.id.layout_filter, "field 'layoutFilter'", LinearLayout.class);
    view2131231162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenDrawer(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_task, "field 'btnTask' and method 'onTabTask'");
    target.btnTask = Utils.castView(view, R.id.btn_task, "field 'btnTask'", Button.class);
    view2131230851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabTask();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_news, "field 'btnNews' and method 'onTabNews'");
    target.btnNews = Utils.castView(view, R.id.btn_news, "field 'btnNews'", Button.class);
    view2131230839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabNews();
      }
    });
    // Cancel and confirm are bound only to methods, so they have no field in the activity and are
    // held just in this binding.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancel'");
    view2131230813 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onConfirm'");
    view2131230821 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherTaskNewsActivity target = this.target;
    // target is cleared first, so a second unbind call throws instead of nulling everything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the layout views once the binding is
    // released.
    target.drawerLayout = null;
    target.radioGroupTime = null;
    target.radioGroupStatus = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.layoutFilter = null;
    target.btnTask = null;
    target.btnNews = null;

    // Removing each listener stops the views from calling back into the activity after unbinding.
    view2131231675.setOnClickListener(null);
    view2131231675 = null;
    view2131231647.setOnClickListener(null);
    view2131231647 = null;
    view2131231162.setOnClickListener(null);
    view2131231162 = null;
    view2131230851.setOnClickListener(null);
    view2131230851 = null;
    view2131230839.setOnClickListener(null);
    view2131230839 = null;
    view2131230813.setOnClickListener(null);
    view2131230813 = null;
    view2131230821.setOnClickListener(null);
    view2131230821 = null;
  }
}
