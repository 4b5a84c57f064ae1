/*
 * Binds the four view fields of ClassNoteFragment. The constructor looks each one up by id in the
 * source view and assigns it to the fragment. A lookup fails when the view is missing or of the
 * wrong type. unbind nulls the fields so the fragment stops holding the view tree. A second unbind
 * throws.
 */
package com.jallevel.yijianapp.notes.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallevel.yijianapp.R;
import com.jallevel.yijianapp.work.view.MyViewPager;

public class ClassNoteFragment_ViewBinding implements Unbinder {
  private ClassNoteFragment target;

  @UiThread
  public ClassNoteFragment_ViewBinding(ClassNoteFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
    // another type.
    target.classNteBanner = Utils.findRequiredViewAsType(source, R.id.class_note_banner, "field 'classNteBanner'", MyViewPager.class);
    target.workClassNoteTvBannerText = Utils.findRequiredViewAsType(source, R.id.work_class_note_tv_banner_text, "field 'workClassNoteTvBannerText'", TextView.class);
    target.relativeNotoButton = Utils.findRequiredViewAsType(source, R.id.relative_noto_button, "field 'relativeNotoButton'", RelativeLayout.class);
    target.titlerelative = Utils.findRequiredViewAsType(source, R.id.title, "field 'titlerelative'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassNoteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call reaches the exception
    // above.
    this.target = null;

    target.classNteBanner = null;
    target.workClassNoteTvBannerText = null;
    target.relativeNotoButton = null;
    target.titlerelative = null;
  }
}
