/*
 * Binds the back-button field of ReportExplainActivity to the img_back view through ButterKnife.
 * unbind later clears that field.
 */
package com.jallevel.yijianapp.report.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallevel.yijianapp.R;

public class ReportExplainActivity_ViewBinding implements Unbinder {
  private ReportExplainActivity target;

  @UiThread
  public ReportExplainActivity_ViewBinding(ReportExplainActivity target) {
    // With no root given, views are looked up from the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportExplainActivity_ViewBinding(ReportExplainActivity target, View source) {
    this.target = target;

    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'btnLeft'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportExplainActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLeft = null;
  }
}
