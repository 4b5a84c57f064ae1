/*
 * Gives three views in SwitchChildrenActivity's layout debounced click listeners that call the
 * activity's addChild, inviteRelative and inputInviteCode. None of the activity's fields are set.
 * The views are kept only so that unbind can remove their listeners, and a second unbind throws.
 */
package com.jallevel.yijianapp.children.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.yijianapp.R;

public class SwitchChildrenActivity_ViewBinding implements Unbinder {
  private SwitchChildrenActivity target;

  private View view2131231505;

  private View view2131231504;

  private View view2131231503;

  @UiThread
  public SwitchChildrenActivity_ViewBinding(SwitchChildrenActivity target) {
    // Searches the window's decor view, so ids anywhere in the activity's layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwitchChildrenActivity_ViewBinding(final SwitchChildrenActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing; the quoted text names the method in that error.
    view = Utils.findRequiredView(source, R.id.switch_children_add_children, "method 'addChild'");
    view2131231503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addChild();
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_children_invite_relative, "method 'inviteRelative'");
    view2131231505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inviteRelative();
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_children_invite_code, "method 'inputInviteCode'");
    view2131231504 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inputInviteCode();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is used here only for the null check, so a second unbind fails and the listeners
    // below are removed once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // After this, none of the three views holds the activity through an anonymous listener.
    view2131231503.setOnClickListener(null);
    view2131231503 = null;
    view2131231505.setOnClickListener(null);
    view2131231505 = null;
    view2131231504.setOnClickListener(null);
    view2131231504 = null;
  }
}
