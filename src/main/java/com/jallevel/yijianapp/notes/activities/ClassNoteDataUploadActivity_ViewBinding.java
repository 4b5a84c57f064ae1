/*
 * Binds ClassNoteDataUploadActivity's upload GIF view, progress text and Bluetooth upload button
 * to views under a root view, and sends debounced clicks on that button to onDataUploadBtn. unbind
 * clears the three fields, detaches the listener, and throws if called a second time.
 */
package com.jallevel.yijianapp.notes.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.yijianapp.R;

import pl.droidsonroids.gif.GifImageView;

public class ClassNoteDataUploadActivity_ViewBinding implements Unbinder {
  private ClassNoteDataUploadActivity target;

  /**
   * Kept so unbind can remove the button's click listener.
   */
  private View view2131230799;

  @UiThread
  public ClassNoteDataUploadActivity_ViewBinding(ClassNoteDataUploadActivity target) {
    // Looks the views up under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassNoteDataUploadActivity_ViewBinding(final ClassNoteDataUploadActivity target,
      View source) {
    this.target = target;

    View view;
    target.ivUploadIcon = Utils.findRequiredViewAsType(source, R.id.iv_upload_icon, "field 'ivUploadIcon'", GifImageView.class);
    target.txtProgressBar = Utils.findRequiredViewAsType(source, R.id.txt_progressbar, "field 'txtProgressBar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_bluetooth_data_upload, "field 'btnBlueToothDataUpload' and method 'onDataUploadBtn'");
    target.btnBlueToothDataUpload = Utils.castView(view, R.id.btn_bluetooth_data_upload, "field 'btnBlueToothDataUpload'", Button.class);
    view2131230799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The click handler takes no arguments, so the clicked view is not passed on.
        target.onDataUploadBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassNoteDataUploadActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUploadIcon = null;
    target.txtProgressBar = null;
    target.btnBlueToothDataUpload = null;

    view2131230799.setOnClickListener(null);
    view2131230799 = null;
  }
}
