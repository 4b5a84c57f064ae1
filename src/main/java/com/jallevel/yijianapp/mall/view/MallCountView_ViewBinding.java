/*
 * Connects a MallCountView to its inflated child views. The constructor looks up the reduce, count
 * and add TextViews by id and stores them in the target. It also routes reduce and add clicks to
 * onReduce and onAdd through debouncing listeners. unbind undoes this once.
 */
package com.jallevel.yijianapp.mall.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.yijianapp.R;

public class MallCountView_ViewBinding implements Unbinder {
  private MallCountView target;

  /**
   * Kept so unbind can detach the click listeners even after the target's fields are cleared.
   */
  private View reduceView;
  private View addView;

  @UiThread
  public MallCountView_ViewBinding(MallCountView target) {
    // Searches the target itself, since the layout is inflated into it.
    this(target, target);
  }

  @UiThread
  public MallCountView_ViewBinding(final MallCountView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_reduce, "field 'tvReduce' and method 'onReduce'");
    target.tvReduce = Utils.castView(view, R.id.tv_reduce, "field 'tvReduce'", TextView.class);
    reduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReduce();
      }
    });
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onAdd'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MallCountView target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReduce = null;
    target.tvCount = null;
    target.tvAdd = null;

    reduceView.setOnClickListener(null);
    reduceView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
