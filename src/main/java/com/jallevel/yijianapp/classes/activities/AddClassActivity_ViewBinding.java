/*
 * Links AddClassActivity to its layout. Five form views are looked up and stored in the activity's
 * fields. Four clickable views get debounced listeners that call onSelectSubject, onGradeClick,
 * onAddressClick and onCreateClass, and the last two receive the clicked view. unbind clears the
 * fields, detaches all four listeners and throws if it is called a second time.
 */
package com.jallevel.yijianapp.classes.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.core.common.controls.form.HSHEditText;
import com.jallevel.core.common.controls.form.HSHTextView;
import com.jallevel.yijianapp.R;

public class AddClassActivity_ViewBinding implements Unbinder {
  private AddClassActivity target;

  /**
   * The grade row, kept so that unbind can detach its listener.
   */
  private View view2131231177;

  /**
   * The subject row, kept for the same reason.
   */
  private View view2131231180;

  /**
   * The address row, whose click view is passed on to onAddressClick.
   */
  private View view2131231175;

  /**
   * The create button, whose click view is passed on to onCreateClass.
   */
  private View view2131230814;

  @UiThread
  public AddClassActivity_ViewBinding(AddClassActivity target) {
    // Uses the activity's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddClassActivity_ViewBinding(final AddClassActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all five.
    target.textClassGrade = Utils.findRequiredViewAsType(source, R.id.text_class_grade, "field 'textClassGrade'", HSHTextView.class);
    target.schoolAddress = Utils.findRequiredViewAsType(source, R.id.text_school_address, "field 'schoolAddress'", HSHTextView.class);
    target.textClassSubject = Utils.findRequiredViewAsType(source, R.id.text_class_subject, "field 'textClassSubject'", HSHTextView.class);
    target.textClassName = Utils.findRequiredViewAsType(source, R.id.edit_classes_name, "field 'textClassName'", HSHEditText.class);
    target.textAddressDeilt = Utils.findRequiredViewAsType(source, R.id.edit_classes_address_deilt, "field 'textAddressDeilt'", HSHEditText.class);
    // Throws if the id is missing; the quoted text names the method in that error.
    view = Utils.findRequiredView(source, R.id.line_classes_selectsubject, "method 'onSelectSubject'");
    view2131231180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectSubject();
      }
    });
    view = Utils.findRequiredView(source, R.id.line_classes_grade, "method 'onGradeClick'");
    view2131231177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGradeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.line_classes_address, "method 'onAddressClick'");
    view2131231175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddressClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_class_add, "method 'onCreateClass'");
    view2131230814 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateClass(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddClassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are set to null only after target has been cleared, so a repeated call has
    // already failed above.
    target.textClassGrade = null;
    target.schoolAddress = null;
    target.textClassSubject = null;
    target.textClassName = null;
    target.textAddressDeilt = null;

    // Detaching each listener means these views no longer reach the activity through the anonymous
    // listener classes.
    view2131231180.setOnClickListener(null);
    view2131231180 = null;
    view2131231177.setOnClickListener(null);
    view2131231177 = null;
    view2131231175.setOnClickListener(null);
    view2131231175 = null;
    view2131230814.setOnClickListener(null);
    view2131230814 = null;
  }
}
