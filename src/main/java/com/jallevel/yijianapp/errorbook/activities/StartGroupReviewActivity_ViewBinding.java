/*
 * Binds the activity's four view fields by id from a source view, and routes save and share clicks
 * to onSave and onShare through debouncing listeners; unbind clears the fields and the listeners
 * again.
 */
package com.jallevel.yijianapp.errorbook.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.yijianapp.R;

public class StartGroupReviewActivity_ViewBinding implements Unbinder {
  private StartGroupReviewActivity target;

  /**
   * Kept so unbind can detach the save button's listener.
   */
  private View view2131231796;

  /**
   * Kept so unbind can detach the share view's listener.
   */
  private View view2131231798;

  @UiThread
  public StartGroupReviewActivity_ViewBinding(StartGroupReviewActivity target) {
    // Uses the window's decor view as the source, so the content view must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartGroupReviewActivity_ViewBinding(final StartGroupReviewActivity target, View source) {
    this.target = target;

    View view;
    target.workErrorbookStartGroupLine = Utils.findRequiredViewAsType(source, R.id.work_errorbook_start_group_line, "field 'workErrorbookStartGroupLine'", LinearLayout.class);
    target.workErrorbookStartGroupReviewIvQrCode = Utils.findRequiredViewAsType(source, R.id.work_errorbook_start_group_review_iv_qr_code, "field 'workErrorbookStartGroupReviewIvQrCode'", ImageView.class);
    target.workErrorbookStartGroupFragment = Utils.findRequiredViewAsType(source, R.id.work_errorbook_start_group_fragment, "field 'workErrorbookStartGroupFragment'", RelativeLayout.class);
    // One lookup serves both the button field and the onSave click.
    view = Utils.findRequiredView(source, R.id.work_errorbook_start_group_review_btn_save, "field 'workErrorBookStartGroupReviewBtnSave' and method 'onSave'");
    target.workErrorBookStartGroupReviewBtnSave = Utils.castView(view, R.id.work_errorbook_start_group_review_btn_save, "field 'workErrorBookStartGroupReviewBtnSave'", Button.class);
    view2131231796 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave();
      }
    });
    // The share view is looked up only to attach its click; it has no field.
    view = Utils.findRequiredView(source, R.id.work_errorbook_start_group_review_tv_share, "method 'onShare'");
    view2131231798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StartGroupReviewActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.workErrorbookStartGroupLine = null;
    target.workErrorbookStartGroupReviewIvQrCode = null;
    target.workErrorbookStartGroupFragment = null;
    target.workErrorBookStartGroupReviewBtnSave = null;

    // Listeners are removed so the views stop calling into the activity.
    view2131231796.setOnClickListener(null);
    view2131231796 = null;
    view2131231798.setOnClickListener(null);
    view2131231798 = null;
  }
}
