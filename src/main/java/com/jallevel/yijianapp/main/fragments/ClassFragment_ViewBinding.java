/*
 * Connects ClassFragment to its inflated views. The constructor assigns the two layout fields and
 * attaches click listeners that call onAddClass for both add buttons, and unbind undoes all of
 * this. The two View fields keep the clicked views so unbind can detach their listeners. unbind
 * works once; a second call throws.
 */
package com.jallevel.yijianapp.main.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.yijianapp.R;

public class ClassFragment_ViewBinding implements Unbinder {
  private ClassFragment target;

  /**
   * The btn_add_class view, kept so unbind can clear its listener.
   */
  private View view2131230810;

  /**
   * The btnAdd view, kept for the same reason.
   */
  private View view2131230803;

  @UiThread
  public ClassFragment_ViewBinding(final ClassFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is absent from source or the view is not a LinearLayout.
    target.lineClassesMianNoclass = Utils.findRequiredViewAsType(source, R.id.line_classes_mian_noclass, "field 'lineClassesMianNoclass'", LinearLayout.class);
    target.lineClassesMianClass = Utils.findRequiredViewAsType(source, R.id.line_classes_mian_class, "field 'lineClassesMianClass'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_add_class, "method 'onAddClass'");
    view2131230810 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap calls onAddClass
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClass();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAdd, "method 'onAddClass'");
    view2131230803 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClass();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest is what makes a second unbind hit the IllegalStateException
    // above.
    this.target = null;

    target.lineClassesMianNoclass = null;
    target.lineClassesMianClass = null;

    // Detaching listeners drops their references to target, the fragment.
    view2131230810.setOnClickListener(null);
    view2131230810 = null;
    view2131230803.setOnClickListener(null);
    view2131230803 = null;
  }
}
