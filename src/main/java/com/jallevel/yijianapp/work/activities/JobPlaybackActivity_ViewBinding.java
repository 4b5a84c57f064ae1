/*
 * Binds JobPlaybackActivity's pager, counter text and replay image from a root view, and wires the
 * image's clicks to onRebackClick. Each lookup fails at bind time if the view is missing or of
 * another type. unbind clears the three fields, detaches the click listener and may run only once
 * per binding.
 */
package com.jallevel.yijianapp.work.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.work.view.MyViewPager;

public class JobPlaybackActivity_ViewBinding implements Unbinder {
  private JobPlaybackActivity target;

  private View rebackImgStateView;

  @UiThread
  public JobPlaybackActivity_ViewBinding(JobPlaybackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JobPlaybackActivity_ViewBinding(final JobPlaybackActivity target, View source) {
    this.target = target;

    target.workJobPlaybackBanner = Utils.findRequiredViewAsType(source, R.id.work_job_playback_banner, "field 'workJobPlaybackBanner'", MyViewPager.class);
    target.workJobPlaybackTvBannerText = Utils.findRequiredViewAsType(source, R.id.work_job_playback_tv_banner_text, "field 'workJobPlaybackTvBannerText'", TextView.class);
    // The image is looked up once and kept in rebackImgStateView so unbind can remove its
    // listener; the description string names both uses for the error message.
    View view = Utils.findRequiredView(source, R.id.work_reback_img_state, "field 'workRebackImgState' and method 'onRebackClick'");
    target.workRebackImgState = Utils.castView(view, R.id.work_reback_img_state, "field 'workRebackImgState'", ImageView.class);
    rebackImgStateView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so one tap starts one replay.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRebackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JobPlaybackActivity target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.workJobPlaybackBanner = null;
    target.workJobPlaybackTvBannerText = null;
    target.workRebackImgState = null;

    // Detaching the listener stops a later tap from calling into the activity after unbind.
    rebackImgStateView.setOnClickListener(null);
    rebackImgStateView = null;
  }
}
