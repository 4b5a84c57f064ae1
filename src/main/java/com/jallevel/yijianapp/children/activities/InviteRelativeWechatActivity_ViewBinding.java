/*
 * Connects InviteRelativeWechatActivity's tip text, phone input, accept button and
 * copy-invite-code view to the views with those ids in a source view. Clicks on the accept button
 * and on the copy-invite-code view both go to the activity's single onViewClicked handler, which
 * gets the clicked view and can tell the two apart by it. unbind undoes this: it clears the four
 * fields and detaches both listeners, and it may only run once.
 */
package com.jallevel.yijianapp.children.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.core.common.controls.form.HSHEditText;
import com.jallevel.yijianapp.R;

public class InviteRelativeWechatActivity_ViewBinding implements Unbinder {
  private InviteRelativeWechatActivity target;

  /**
   * Holds the accept-invite button so that unbind can remove its click listener later.
   */
  private View view2131231135;

  /**
   * Holds the copy-invite-code view, also so that unbind can remove its listener.
   */
  private View view2131231136;

  @UiThread
  public InviteRelativeWechatActivity_ViewBinding(InviteRelativeWechatActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteRelativeWechatActivity_ViewBinding(final InviteRelativeWechatActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.inviteRelativeWechatTvTip = Utils.findRequiredViewAsType(source, R.id.invite_relative_wechat_tv_tip, "field 'inviteRelativeWechatTvTip'", TextView.class);
    target.inviteRelativeWechatEtInputPhone = Utils.findRequiredViewAsType(source, R.id.invite_relative_wechat_et_input_phone, "field 'inviteRelativeWechatEtInputPhone'", HSHEditText.class);
    // The view is looked up once and kept in the local variable, so it can be cast into the field
    // and also get a listener.
    view = Utils.findRequiredView(source, R.id.invite_relative_wechat_btn_accept_invite, "field 'inviteRelativeWechatBtnAcceptInvite' and method 'onViewClicked'");
    target.inviteRelativeWechatBtnAcceptInvite = Utils.castView(view, R.id.invite_relative_wechat_btn_accept_invite, "field 'inviteRelativeWechatBtnAcceptInvite'", Button.class);
    view2131231135 = view;
    // The debouncing listener drops a rapid repeat click, then passes the view on so onViewClicked
    // can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_relative_wechat_copy_invite_code, "field 'inviteRelativeWechatCopyInviteCode' and method 'onViewClicked'");
    target.inviteRelativeWechatCopyInviteCode = Utils.castView(view, R.id.invite_relative_wechat_copy_invite_code, "field 'inviteRelativeWechatCopyInviteCode'", TextView.class);
    view2131231136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteRelativeWechatActivity target = this.target;
    // A second call fails here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inviteRelativeWechatTvTip = null;
    target.inviteRelativeWechatEtInputPhone = null;
    target.inviteRelativeWechatBtnAcceptInvite = null;
    target.inviteRelativeWechatCopyInviteCode = null;

    // Removing the listeners means these views no longer reach the activity through the anonymous
    // listener classes.
    view2131231135.setOnClickListener(null);
    view2131231135 = null;
    view2131231136.setOnClickListener(null);
    view2131231136 = null;
  }
}
