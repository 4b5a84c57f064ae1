/*
 * Connects TeacherWorkFragment to its inflated layout. The constructor looks up each required view
 * by id, casts it and stores it in the fragment's fields, then attaches click listeners that call
 * the fragment's handler methods. unbind reverses this by clearing those fields and detaching the
 * listeners, and the references held here exist so it can reach those views. A lookup fails with
 * an exception if the layout lacks an id, and unbind may be called only once.
 */
package com.jallevel.yijianapp.main.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.core.common.controls.image.HSHImageView;
import com.jallevel.yijianapp.R;

public class TeacherWorkFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private TeacherWorkFragment target;

  /**
   * Kept only so unbind can detach this view's click listener. The same holds for the other view
   * fields below.
   */
  private View view2131231816;

  private View view2131231814;

  private View view2131231817;

  private View view2131231818;

  private View view2131231164;

  @UiThread
  public TeacherWorkFragment_ViewBinding(final TeacherWorkFragment target, View source) {
    this.target = target;

    View view;
    target.layoutChildHead = Utils.findRequiredViewAsType(source, R.id.layout_child_head, "field 'layoutChildHead'", RelativeLayout.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.work_fragment_tv_username, "field 'txtName'", TextView.class);
    target.tvTipNum = Utils.findRequiredViewAsType(source, R.id.tv_tip_num, "field 'tvTipNum'", TextView.class);
    target.txtClass = Utils.findRequiredViewAsType(source, R.id.tv_type_class, "field 'txtClass'", TextView.class);
    target.imageAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imageAvatar'", HSHImageView.class);
    target.pageListView = Utils.findRequiredViewAsType(source, R.id.page_list_view, "field 'pageListView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.work_fragment_swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.workFragmentTvCategory = Utils.findRequiredViewAsType(source, R.id.work_fragment_tv_category, "field 'workFragmentTvCategory'", TextView.class);
    target.workFragmentIvVip = Utils.findRequiredViewAsType(source, R.id.work_fragment_iv_vip, "field 'workFragmentIvVip'", ImageView.class);
    // Each handler is wrapped in a DebouncingOnClickListener, which drops a repeat click that
    // arrives before the previous click has been handled, so a double tap opens one screen.
    view = Utils.findRequiredView(source, R.id.work_fragment_tv_check, "method 'onCheckWork'");
    view2131231814 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckWork();
      }
    });
    view = Utils.findRequiredView(source, R.id.work_fragment_tv_dictation, "method 'onDictation'");
    view2131231817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDictation();
      }
    });
    view = Utils.findRequiredView(source, R.id.work_fragment_tv_mistakes, "method 'onErrorBook'");
    view2131231818 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onErrorBook();
      }
    });
    view = Utils.findRequiredView(source, R.id.work_fragment_tv_class_note, "method 'onClassNote'");
    view2131231816 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClassNote();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_news, "method 'onOpenNews'");
    view2131231164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenNews();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherWorkFragment target = this.target;
    // A second call finds target already null and throws instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutChildHead = null;
    target.txtName = null;
    target.tvTipNum = null;
    target.txtClass = null;
    target.imageAvatar = null;
    target.pageListView = null;
    target.swipeRefreshLayout = null;
    target.workFragmentTvCategory = null;
    target.workFragmentIvVip = null;

    // Detaching the listeners drops their references to the fragment, so the views no longer call
    // into it after unbinding.
    view2131231814.setOnClickListener(null);
    view2131231814 = null;
    view2131231817.setOnClickListener(null);
    view2131231817 = null;
    view2131231818.setOnClickListener(null);
    view2131231818 = null;
    view2131231816.setOnClickListener(null);
    view2131231816 = null;
    view2131231164.setOnClickListener(null);
    view2131231164 = null;
  }
}
