/*
 * Finds the grade radio group in the activity's layout and assigns it to radioGroupGrade; unbind
 * clears that field again. ButterKnife.bind(this) constructs it, so the content view must be set
 * first.
 */
package com.jallevel.yijianapp.classes.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallevel.core.common.controls.layout.HSHRadioGroup;
import com.jallevel.yijianapp.R;

public class SelectGradeActivity_ViewBinding implements Unbinder {
  private SelectGradeActivity target;

  @UiThread
  public SelectGradeActivity_ViewBinding(SelectGradeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectGradeActivity_ViewBinding(SelectGradeActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks the id or if the view found is not an HSHRadioGroup.
    target.radioGroupGrade = Utils.findRequiredViewAsType(source, R.id.hshradiogroup_grade, "field 'radioGroupGrade'", HSHRadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Kept in a local so the activity's field can still be cleared after this.target is nulled; a
    // second unbind throws.
    SelectGradeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroupGrade = null;
  }
}
