/*
 * Binds the two value labels of a DictationPlaySettingActivity and the two row views whose clicks
 * open its pickers, and undoes this in unbind. The labels go into the activity's fields. The
 * clickable rows are kept only here, so their listeners can be removed later. A missing id makes
 * the constructor fail with the described field or method.
 */
package com.jallevel.yijianapp.listen.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.yijianapp.R;

public class DictationPlaySettingActivity_ViewBinding implements Unbinder {
  private DictationPlaySettingActivity target;

  private View boundPlayInternalView;
  private View boundPlayTimeView;

  @UiThread
  public DictationPlaySettingActivity_ViewBinding(DictationPlaySettingActivity target) {
    // The one-argument form searches the activity's decor view, so the ids may sit anywhere in its
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DictationPlaySettingActivity_ViewBinding(final DictationPlaySettingActivity target,
      View source) {
    this.target = target;

    View view;
    target.listenDictationPlaySettingInternal = Utils.findRequiredViewAsType(source, R.id.listen_dictation_play_setting_internal, "field 'listenDictationPlaySettingInternal'", TextView.class);
    target.listenDictationPlayTimes = Utils.findRequiredViewAsType(source, R.id.listen_dictation_play_times, "field 'listenDictationPlayTimes'", TextView.class);
    // This row has no activity field, so only the click handler is bound.
    view = Utils.findRequiredView(source, R.id.listen_dictation_ll_play_internal, "method 'onPlayInternal'");
    boundPlayInternalView = view;
    // Debounced, so a quick double tap calls onPlayInternal once rather than building two popups
    // in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayInternal();
      }
    });
    view = Utils.findRequiredView(source, R.id.listen_fragment_ll_play_time, "method 'onPlayTime'");
    boundPlayTimeView = view;
    // Same debouncing as the interval row, here guarding onPlayTime.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayTime();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DictationPlaySettingActivity target = this.target;
    // target is set to null before anything else, so a second unbind throws here instead of
    // detaching listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listenDictationPlaySettingInternal = null;
    target.listenDictationPlayTimes = null;

    // Removing the listeners drops their captured reference to the activity; the labels were
    // cleared just above.
    boundPlayInternalView.setOnClickListener(null);
    boundPlayInternalView = null;
    boundPlayTimeView.setOnClickListener(null);
    boundPlayTimeView = null;
  }
}
