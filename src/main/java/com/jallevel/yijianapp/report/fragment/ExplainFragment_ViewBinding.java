/*
 * Binds an ExplainFragment's banner ViewPager and its caption TextView from a root view, and
 * clears both fields again in unbind. Each instance holds one target, so it can be unbound only
 * once.
 */
package com.jallevel.yijianapp.report.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallevel.yijianapp.R;

public class ExplainFragment_ViewBinding implements Unbinder {
  private ExplainFragment target;

  @UiThread
  public ExplainFragment_ViewBinding(ExplainFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not a ViewPager, so the fragment never
    // receives a null banner.
    target.workCheckworkBanner = Utils.findRequiredViewAsType(source, R.id.work_checkwork_banner, "field 'workCheckworkBanner'", ViewPager.class);
    target.workCheckworkTvBannerText = Utils.findRequiredViewAsType(source, R.id.work_checkwork_tv_banner_text, "field 'workCheckworkTvBannerText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExplainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.workCheckworkBanner = null;
    target.workCheckworkTvBannerText = null;
  }
}
