/*
 * Connects correct_btn_done to the activity's correctBtnDone field and routes its clicks to
 * onDone, undoing both on unbind.
 */
package com.jallevel.yijianapp.errorbook.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.yijianapp.R;

public class CorrectActivity_ViewBinding implements Unbinder {
  private CorrectActivity target;

  /**
   * Kept so unbind can detach the click listener after the activity's field has been cleared.
   */
  private View doneView;

  @UiThread
  public CorrectActivity_ViewBinding(CorrectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CorrectActivity_ViewBinding(final CorrectActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.correct_btn_done, "field 'correctBtnDone' and method 'onDone'");
    target.correctBtnDone = Utils.castView(view, R.id.correct_btn_done, "field 'correctBtnDone'", Button.class);
    doneView = view;
    // The debouncing listener drops clicks that arrive before the main thread has finished
    // handling the last one, so a quick double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CorrectActivity target = this.target;
    // Calling unbind twice throws, since target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.correctBtnDone = null;

    doneView.setOnClickListener(null);
    doneView = null;
  }
}
