/*
 * Connects HomeWorkDetailActivity's search box field and its search button click to views in its
 * layout. The constructor stores the field and attaches a debouncing listener that calls
 * searchClick. unbind clears both and may be called only once.
 */
package com.jallevel.yijianapp.work.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.yijianapp.R;

public class HomeWorkDetailActivity_ViewBinding implements Unbinder {
  private HomeWorkDetailActivity target;

  /**
   * Kept only so unbind can remove the search button's listener.
   */
  private View view2131230907;

  @UiThread
  public HomeWorkDetailActivity_ViewBinding(HomeWorkDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeWorkDetailActivity_ViewBinding(final HomeWorkDetailActivity target, View source) {
    this.target = target;

    View view;
    target.correctPaperEtSearch = Utils.findRequiredViewAsType(source, R.id.correct_paper_et_search, "field 'correctPaperEtSearch'", EditText.class);
    // The search button is bound only for its click, so the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.correct_paper_iv_search, "method 'searchClick'");
    view2131230907 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target null and throws IllegalStateException.
    HomeWorkDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.correctPaperEtSearch = null;

    view2131230907.setOnClickListener(null);
    view2131230907 = null;
  }
}
