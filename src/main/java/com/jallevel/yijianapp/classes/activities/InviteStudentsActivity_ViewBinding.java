/*
 * Forwards clicks on the invite-by-number and share buttons of InviteStudentsActivity to
 * onInviteBtn and onShareBtn. unbind removes both listeners and clears every reference.
 * ButterKnife.bind(this) in the activity constructs it, searching the given root view or, by
 * default, the window's decor view.
 */
package com.jallevel.yijianapp.classes.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.yijianapp.R;

public class InviteStudentsActivity_ViewBinding implements Unbinder {
  private InviteStudentsActivity target;

  private View view2131230832;

  private View view2131230831;

  @UiThread
  public InviteStudentsActivity_ViewBinding(InviteStudentsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteStudentsActivity_ViewBinding(final InviteStudentsActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout; the debouncing listener ignores a second tap
    // that lands before its main-thread reset, so a popup is not shown twice from one double tap.
    view = Utils.findRequiredView(source, R.id.btn_invite_student, "method 'onInviteBtn'");
    view2131230832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInviteBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_invite_share, "method 'onShareBtn'");
    view2131230831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Calling unbind twice throws, because the views were already released on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131230832.setOnClickListener(null);
    view2131230832 = null;
    view2131230831.setOnClickListener(null);
    view2131230831 = null;
  }
}
