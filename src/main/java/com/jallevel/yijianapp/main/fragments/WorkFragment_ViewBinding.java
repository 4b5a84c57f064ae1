/*
 * Connects WorkFragment's annotated fields and click handlers to the views under a given root.
 * Each required view is looked up by id and cast to its field's type, and each click is routed
 * through a DebouncingOnClickListener to the matching fragment method. Views that carry a click
 * are also kept in private fields so unbind can detach their listeners. unbind may run only once:
 * it nulls the fragment's view fields and removes every listener, so the fragment stops holding
 * the views.
 */
package com.jallevel.yijianapp.main.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.core.common.controls.image.HSHImageView;
import com.jallevel.yijianapp.R;

public class WorkFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  private WorkFragment target;

  /**
   * Every view with a click listener is kept so unbind can remove it; btnAdd and txtName are also
   * fragment fields, while the rest carry only a click.
   */
  private View btnAddClick;
  private View txtNameClick;
  private View btnGotoClick;
  private View checkWorkClick;
  private View dictationClick;
  private View errorBookClick;
  private View classNoteClick;
  private View openNewsClick;

  @UiThread
  public WorkFragment_ViewBinding(final WorkFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout; the description string names the field and
    // method for that error. The same view serves as the field and as the click source.
    view = Utils.findRequiredView(source, R.id.btnAdd, "field 'btnAdd' and method 'onAdd'");
    target.btnAdd = Utils.castView(view, R.id.btnAdd, "field 'btnAdd'", Button.class);
    btnAddClick = view;
    // Filters rapid repeat clicks, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdd();
      }
    });
    // Looks up and casts in one step, failing with an error if the view is absent or of another
    // type.
    target.layoutNoChild = Utils.findRequiredViewAsType(source, R.id.layout_no_child, "field 'layoutNoChild'", LinearLayout.class);
    target.layoutChildHead = Utils.findRequiredViewAsType(source, R.id.layout_child_head, "field 'layoutChildHead'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.work_fragment_tv_username, "field 'txtName' and method 'onSwitch'");
    target.txtName = Utils.castView(view, R.id.work_fragment_tv_username, "field 'txtName'", TextView.class);
    txtNameClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitch();
      }
    });
    target.tvTipNum = Utils.findRequiredViewAsType(source, R.id.tv_tip_num, "field 'tvTipNum'", TextView.class);
    target.txtClass = Utils.findRequiredViewAsType(source, R.id.tv_type_class, "field 'txtClass'", TextView.class);
    target.imageAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imageAvatar'", HSHImageView.class);
    target.pageListView = Utils.findRequiredViewAsType(source, R.id.page_list_view, "field 'pageListView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.work_fragment_swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.workFragmentTvCategory = Utils.findRequiredViewAsType(source, R.id.work_fragment_tv_category, "field 'workFragmentTvCategory'", TextView.class);
    target.workFragmentIvVip = Utils.findRequiredViewAsType(source, R.id.work_fragment_iv_vip, "field 'workFragmentIvVip'", ImageView.class);
    // btnGoto has no fragment field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.btnGoto, "method 'onGoto'");
    btnGotoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.work_fragment_tv_check, "method 'onCheckWork'");
    checkWorkClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckWork();
      }
    });
    view = Utils.findRequiredView(source, R.id.work_fragment_tv_dictation, "method 'onDictation'");
    dictationClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDictation();
      }
    });
    view = Utils.findRequiredView(source, R.id.work_fragment_tv_mistakes, "method 'onErrorBook'");
    errorBookClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onErrorBook();
      }
    });
    view = Utils.findRequiredView(source, R.id.work_fragment_tv_class_note, "method 'onClassNote'");
    classNoteClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClassNote();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_news, "method 'onOpenNews'");
    openNewsClick = view;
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
    WorkFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call fails fast at the check above.
    this.target = null;

    target.btnAdd = null;
    target.layoutNoChild = null;
    target.layoutChildHead = null;
    target.txtName = null;
    target.tvTipNum = null;
    target.txtClass = null;
    target.imageAvatar = null;
    target.pageListView = null;
    target.swipeRefreshLayout = null;
    target.workFragmentTvCategory = null;
    target.workFragmentIvVip = null;

    // Each listener captures target, so removing it keeps the views from holding on to the
    // fragment.
    btnAddClick.setOnClickListener(null);
    btnAddClick = null;
    txtNameClick.setOnClickListener(null);
    txtNameClick = null;
    btnGotoClick.setOnClickListener(null);
    btnGotoClick = null;
    checkWorkClick.setOnClickListener(null);
    checkWorkClick = null;
    dictationClick.setOnClickListener(null);
    dictationClick = null;
    errorBookClick.setOnClickListener(null);
    errorBookClick = null;
    classNoteClick.setOnClickListener(null);
    classNoteClick = null;
    openNewsClick.setOnClickListener(null);
    openNewsClick = null;
  }
}
