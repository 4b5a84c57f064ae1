/*
 * Binds the two membership labels into VipListActivity's fields and makes each one call its open
 * method when clicked; unbind clears both fields and both listeners. For each id, the same view
 * serves as the field and as the click source, so both views must exist and must be TextViews.
 */
package com.jallevel.yijianapp.mine.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.yijianapp.R;

public class VipListActivity_ViewBinding implements Unbinder {
  private VipListActivity target;

  private View answerVipView;

  private View learnVipView;

  @UiThread
  public VipListActivity_ViewBinding(VipListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipListActivity_ViewBinding(final VipListActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws with the quoted description if the id is missing, and castView throws if
    // the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_vip_answer, "field 'tvVipAnswer' and method 'onOpenAnswerVip'");
    target.tvVipAnswer = Utils.castView(view, R.id.tv_vip_answer, "field 'tvVipAnswer'", TextView.class);
    answerVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenAnswerVip();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vip_learn, "field 'tvVipLearn' and method 'onOpenLearnVip'");
    target.tvVipLearn = Utils.castView(view, R.id.tv_vip_learn, "field 'tvVipLearn'", TextView.class);
    learnVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenLearnVip();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local before clearing the field lets the activity's fields still be
    // nulled after this.target becomes null.
    VipListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVipAnswer = null;
    target.tvVipLearn = null;

    answerVipView.setOnClickListener(null);
    answerVipView = null;
    learnVipView.setOnClickListener(null);
    learnVipView = null;
  }
}
