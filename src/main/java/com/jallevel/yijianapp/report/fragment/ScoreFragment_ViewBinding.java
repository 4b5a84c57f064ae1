/*
 * Binds a ScoreFragment's RecyclerView and its task-type header TextView from a root view, and
 * nulls both in unbind, which may run only once per instance.
 */
package com.jallevel.yijianapp.report.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallevel.yijianapp.R;

public class ScoreFragment_ViewBinding implements Unbinder {
  private ScoreFragment target;

  @UiThread
  public ScoreFragment_ViewBinding(ScoreFragment target, View source) {
    this.target = target;

    // Throws if either id is missing or has the wrong view type, so both fields are non-null after
    // construction.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_report_student, "field 'recyclerView'", RecyclerView.class);
    target.task_type_text = Utils.findRequiredViewAsType(source, R.id.task_type_text, "field 'task_type_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.task_type_text = null;
  }
}
