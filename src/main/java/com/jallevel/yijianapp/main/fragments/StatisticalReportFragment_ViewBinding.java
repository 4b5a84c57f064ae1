/*
 * Looks up all eight of the statistics screen's views by id (tab strip, pager, back image, title,
 * right-hand text and icon, review text and the title container) and stores each one in the
 * matching fragment field. unbind sets every one of those fields back to null so the views can be
 * released once the fragment's view is gone.
 */
package com.jallevel.yijianapp.main.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.listen.layout.GradientTabLayout;

public class StatisticalReportFragment_ViewBinding implements Unbinder {
  private StatisticalReportFragment target;

  @UiThread
  public StatisticalReportFragment_ViewBinding(StatisticalReportFragment target, View source) {
    // The target is remembered only so unbind can clear its fields later.
    this.target = target;

    // Each lookup is required. A missing id or a view of the wrong class throws at once, with the
    // field name in the message, rather than leaving a null field to fail later.
    target.statisGtl = Utils.findRequiredViewAsType(source, R.id.listen_activity_gtl, "field 'statisGtl'", GradientTabLayout.class);
    target.statisViewpager = Utils.findRequiredViewAsType(source, R.id.listen_activity_viewpager, "field 'statisViewpager'", ViewPager.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtRightText = Utils.findRequiredViewAsType(source, R.id.txt_right_text, "field 'txtRightText'", TextView.class);
    target.imgRightIcon = Utils.findRequiredViewAsType(source, R.id.img_right_icon, "field 'imgRightIcon'", ImageView.class);
    target.listenTvReview = Utils.findRequiredViewAsType(source, R.id.listen_tv_review, "field 'listenTvReview'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticalReportFragment target = this.target;
    // The first unbind nulls the target, so calling unbind a second time throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so the fragment does not keep old views
    // after its layout is destroyed.
    target.statisGtl = null;
    target.statisViewpager = null;
    target.imgBack = null;
    target.txtTitle = null;
    target.txtRightText = null;
    target.imgRightIcon = null;
    target.listenTvReview = null;
    target.title = null;
  }
}
