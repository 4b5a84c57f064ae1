/*
 * Connects a DictationActivity's views and click handlers to its layout, and releases them on
 * unbind. The constructor looks up each id under the source view, stores typed views in the
 * activity's fields and wraps each handler in a debouncing listener. Views that only carry a
 * handler are kept solely in the bound fields here. unbind clears the activity's fields and then
 * detaches every listener it set, so the views no longer reach the activity through them.
 */
package com.jallevel.yijianapp.listen.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.yijianapp.R;

public class DictationActivity_ViewBinding implements Unbinder {
  private DictationActivity target;

  /**
   * Each clickable view is kept here only so that unbind can remove the listener it was given; all
   * are set in the constructor and cleared in unbind.
   */
  private View boundSwitchLanguageView;
  private View boundPlayView;
  private View boundRelLeftView;
  private View boundRelRightView;
  private View boundQuitView;
  private View boundPlayTypeView;
  private View boundSettingView;
  private View boundPlayPreviousView;
  private View boundPlayNextView;

  @UiThread
  public DictationActivity_ViewBinding(DictationActivity target) {
    // Uses the window's decor view as the root, so each id is searched for anywhere in the
    // activity's inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DictationActivity_ViewBinding(final DictationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails, naming both the field and the method in its message, if the id is
    // absent. castView then requires the view to be an ImageView.
    view = Utils.findRequiredView(source, R.id.listen_dictation_iv_switch_language, "field 'listenDictationIvSwitchLanguage' and method 'onSwitchLanguage'");
    target.listenDictationIvSwitchLanguage = Utils.castView(view, R.id.listen_dictation_iv_switch_language, "field 'listenDictationIvSwitchLanguage'", ImageView.class);
    boundSwitchLanguageView = view;
    // The debouncing listener drops a repeat tap that arrives before clicks are re-enabled on the
    // main thread, so a quick double tap produces one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is handed to the handler, unlike onPlay below, which takes no argument.
        target.onSwitchLanguage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.listen_dictation_play_iv_play, "field 'listenDictationPlayIvPlay' and method 'onPlay'");
    target.listenDictationPlayIvPlay = Utils.castView(view, R.id.listen_dictation_play_iv_play, "field 'listenDictationPlayIvPlay'", ImageView.class);
    boundPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlay();
      }
    });
    target.listenDictationTitle = Utils.findRequiredViewAsType(source, R.id.listen_dictation_title, "field 'listenDictationTitle'", TextView.class);
    target.listenDictationSubtitle = Utils.findRequiredViewAsType(source, R.id.listen_dictation_subtitle, "field 'listenDictationSubtitle'", TextView.class);
    // The left and right panels share onSelectType, and the view argument is the only thing that
    // differs between their calls.
    view = Utils.findRequiredView(source, R.id.listen_dictation_rel_left, "field 'listenDictationRelLeft' and method 'onSelectType'");
    target.listenDictationRelLeft = Utils.castView(view, R.id.listen_dictation_rel_left, "field 'listenDictationRelLeft'", RelativeLayout.class);
    boundRelLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.listen_dictation_rel_right, "field 'listenDictationRelRight' and method 'onSelectType'");
    target.listenDictationRelRight = Utils.castView(view, R.id.listen_dictation_rel_right, "field 'listenDictationRelRight'", RelativeLayout.class);
    boundRelRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectType(p0);
      }
    });
    target.listenDictationTvLeft = Utils.findRequiredViewAsType(source, R.id.listen_dictation_tv_left, "field 'listenDictationTvLeft'", TextView.class);
    target.listenDictationTvRight = Utils.findRequiredViewAsType(source, R.id.listen_dictation_tv_right, "field 'listenDictationTvRight'", TextView.class);
    target.listenDictationPlayTip = Utils.findRequiredViewAsType(source, R.id.listen_dictation_play_tip, "field 'listenDictationPlayTip'", TextView.class);
    target.listenDictationPlayType = Utils.findRequiredViewAsType(source, R.id.listen_dictation_play_type, "field 'listenDictationPlayType'", TextView.class);
    // This view and the play layout are plain fields with no click handler.
    target.drawlayout = Utils.findRequiredViewAsType(source, R.id.drawlayout, "field 'drawlayout'", RelativeLayout.class);
    target.listenDictationPlayLayout = Utils.findRequiredViewAsType(source, R.id.listen_dictation_play_layout, "field 'listenDictationPlayLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.listen_dictation_quit, "field 'listenDictationQuit' and method 'onQuit'");
    target.listenDictationQuit = Utils.castView(view, R.id.listen_dictation_quit, "field 'listenDictationQuit'", Button.class);
    boundQuitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQuit();
      }
    });
    view = Utils.findRequiredView(source, R.id.listen_dictation_play_iv_type, "field 'listenDictationPlayIvType' and method 'onPlayTypeSelect'");
    target.listenDictationPlayIvType = Utils.castView(view, R.id.listen_dictation_play_iv_type, "field 'listenDictationPlayIvType'", ImageView.class);
    boundPlayTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayTypeSelect();
      }
    });
    target.listenDictationPlayTvType = Utils.findRequiredViewAsType(source, R.id.listen_dictation_play_tv_type, "field 'listenDictationPlayTvType'", TextView.class);
    // The setting, previous and next controls have no activity field; only their click handlers
    // are bound, and their views are kept in the bound fields.
    view = Utils.findRequiredView(source, R.id.listen_dictation_setting, "method 'onSetting'");
    boundSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.listen_dictation_play_iv_previous, "method 'onPlayPrevious'");
    boundPlayPreviousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayPrevious();
      }
    });
    view = Utils.findRequiredView(source, R.id.listen_dictation_play_iv_next, "method 'onPlayNext'");
    boundPlayNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DictationActivity target = this.target;
    // A second unbind on the same binding throws here, because target was set to null by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity drop its view references. Every field set in the
    // constructor is listed here.
    target.listenDictationIvSwitchLanguage = null;
    target.listenDictationPlayIvPlay = null;
    target.listenDictationTitle = null;
    target.listenDictationSubtitle = null;
    target.listenDictationRelLeft = null;
    target.listenDictationRelRight = null;
    target.listenDictationTvLeft = null;
    target.listenDictationTvRight = null;
    target.listenDictationPlayTip = null;
    target.listenDictationPlayType = null;
    target.drawlayout = null;
    target.listenDictationPlayLayout = null;
    target.listenDictationQuit = null;
    target.listenDictationPlayIvType = null;
    target.listenDictationPlayTvType = null;

    // The anonymous listeners capture target, so removing each one cuts the link from the view
    // back to the activity.
    boundSwitchLanguageView.setOnClickListener(null);
    boundSwitchLanguageView = null;
    boundPlayView.setOnClickListener(null);
    boundPlayView = null;
    boundRelLeftView.setOnClickListener(null);
    boundRelLeftView = null;
    boundRelRightView.setOnClickListener(null);
    boundRelRightView = null;
    boundQuitView.setOnClickListener(null);
    boundQuitView = null;
    boundPlayTypeView.setOnClickListener(null);
    boundPlayTypeView = null;
    boundSettingView.setOnClickListener(null);
    boundSettingView = null;
    boundPlayPreviousView.setOnClickListener(null);
    boundPlayPreviousView = null;
    boundPlayNextView.setOnClickListener(null);
    boundPlayNextView = null;
  }
}
