/*
 * Connects a TeacherCheckWorkFragment to its inflated layout. The constructor finds each required
 * view by id, stores it in the fragment's fields, and attaches debounced click listeners that call
 * the fragment's handlers. The six clickable views are kept in this object so that unbind can
 * detach their listeners. unbind must follow the constructor exactly once: it clears every
 * fragment field it set and each listener, and a second call throws IllegalStateException. Both
 * the constructor and unbind are marked for the UI thread.
 */
package com.jallevel.yijianapp.work.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.core.common.controls.listview.HSHHorizontalListView;
import com.jallevel.yijianapp.R;

public class TeacherCheckWorkFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. It is set to null by unbind, and that null is how a repeated unbind is
   * detected.
   */
  private TeacherCheckWorkFragment target;

  /**
   * Each view that carries a click listener is held in a field like this one so that unbind can
   * remove the listener. The field names are kept as they stand.
   */
  private View view2131231762;

  private View view2131231756;

  private View view2131231757;

  private View view2131231758;

  private View view2131230868;

  private View view2131230867;

  @UiThread
  public TeacherCheckWorkFragment_ViewBinding(final TeacherCheckWorkFragment target, View source) {
    this.target = target;

    View view;
    // The quoted text goes to the library along with the id and type, for use in its error message
    // when a required view is missing or has the wrong type.
    target.workCheckworkTvClassTitle = Utils.findRequiredViewAsType(source, R.id.work_checkwork_tv_class_title, "field 'workCheckworkTvClassTitle'", TextView.class);
    target.workCheckworkBanner = Utils.findRequiredViewAsType(source, R.id.work_checkwork_banner, "field 'workCheckworkBanner'", ViewPager.class);
    target.workCheckworkTvBannerText = Utils.findRequiredViewAsType(source, R.id.work_checkwork_tv_banner_text, "field 'workCheckworkTvBannerText'", TextView.class);
    target.workCheckworkHshHorizontalListView = Utils.findRequiredViewAsType(source, R.id.work_checkwork_hsh_horizontal_listview, "field 'workCheckworkHshHorizontalListView'", HSHHorizontalListView.class);
    // The exchange view both fills a field and gets a listener, so it is found once with
    // findRequiredView and then cast to ImageView for the field.
    view = Utils.findRequiredView(source, R.id.work_check_iv_exchange, "field 'workCheckIvExchange' and method 'onExchange'");
    target.workCheckIvExchange = Utils.castView(view, R.id.work_check_iv_exchange, "field 'workCheckIvExchange'", ImageView.class);
    view2131231762 = view;
    // The debouncing listener suppresses a repeat click that arrives before the current one is
    // handled, so a double tap does not call onExchange twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExchange();
      }
    });
    view = Utils.findRequiredView(source, R.id.work_check_btn_become_vip, "field 'workCheckBtnBecomeVip' and method 'onBecomeVip'");
    target.workCheckBtnBecomeVip = Utils.castView(view, R.id.work_check_btn_become_vip, "field 'workCheckBtnBecomeVip'", Button.class);
    view2131231756 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBecomeVip();
      }
    });
    target.workCheckLineJudgment = Utils.findRequiredViewAsType(source, R.id.work_check_line_judgment, "field 'workCheckLineJudgment'", LinearLayout.class);
    // The correct and mistake buttons both call stateCheck and pass the tapped view, so stateCheck
    // has to tell them apart by that view.
    view = Utils.findRequiredView(source, R.id.work_check_btn_correct, "field 'workCheckBtnCorrect' and method 'stateCheck'");
    target.workCheckBtnCorrect = Utils.castView(view, R.id.work_check_btn_correct, "field 'workCheckBtnCorrect'", ImageView.class);
    view2131231757 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stateCheck(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.work_check_btn_mistake, "field 'workCheckBtnMistake' and method 'stateCheck'");
    target.workCheckBtnMistake = Utils.castView(view, R.id.work_check_btn_mistake, "field 'workCheckBtnMistake'", ImageView.class);
    view2131231758 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stateCheck(p0);
      }
    });
    target.workCheckTvCorrectAnswer = Utils.findRequiredViewAsType(source, R.id.work_check_tv_correct_answer, "field 'workCheckTvCorrectAnswer'", TextView.class);
    target.workCheckImgCorrectAnswer = Utils.findRequiredViewAsType(source, R.id.work_check_img_correct_answer, "field 'workCheckImgCorrectAnswer'", ImageView.class);
    target.workCheckBtnViewTheAnswer = Utils.findRequiredViewAsType(source, R.id.work_check_btn_viewTheAnswer, "field 'workCheckBtnViewTheAnswer'", Button.class);
    target.workCheckTvAnswerAnalyze = Utils.findRequiredViewAsType(source, R.id.work_check_tv_answer_analyze, "field 'workCheckTvAnswerAnalyze'", TextView.class);
    target.workCheckTvRequest = Utils.findRequiredViewAsType(source, R.id.work_check_tv_request, "field 'workCheckTvRequest'", TextView.class);
    target.workCheckLlAnswerAnalyze = Utils.findRequiredViewAsType(source, R.id.work_check_ll_answer_analyze, "field 'workCheckLlAnswerAnalyze'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.check_of_teacher_switch, "field 'checkOfTeacherSwitch' and method 'onTypeSwitch'");
    target.checkOfTeacherSwitch = Utils.castView(view, R.id.check_of_teacher_switch, "field 'checkOfTeacherSwitch'", Button.class);
    view2131230868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTypeSwitch();
      }
    });
    target.workCheckllCorrectAnswer = Utils.findRequiredViewAsType(source, R.id.work_check_ll_correct_answer, "field 'workCheckllCorrectAnswer'", LinearLayout.class);
    // The score view is found only to attach its listener. No fragment field receives it, so
    // unbind only removes its listener.
    view = Utils.findRequiredView(source, R.id.check_of_teacher_score, "method 'scoreWorkCheck'");
    view2131230867 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scoreWorkCheck();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherCheckWorkFragment target = this.target;
    // A second unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are cleared so that it no longer holds views from a layout that
    // is being torn down.
    target.workCheckworkTvClassTitle = null;
    target.workCheckworkBanner = null;
    target.workCheckworkTvBannerText = null;
    target.workCheckworkHshHorizontalListView = null;
    target.workCheckIvExchange = null;
    target.workCheckBtnBecomeVip = null;
    target.workCheckLineJudgment = null;
    target.workCheckBtnCorrect = null;
    target.workCheckBtnMistake = null;
    target.workCheckTvCorrectAnswer = null;
    target.workCheckImgCorrectAnswer = null;
    target.workCheckBtnViewTheAnswer = null;
    target.workCheckTvAnswerAnalyze = null;
    target.workCheckTvRequest = null;
    target.workCheckLlAnswerAnalyze = null;
    target.checkOfTeacherSwitch = null;
    target.workCheckllCorrectAnswer = null;

    // The listeners are removed because each anonymous listener holds the fragment. The view
    // fields are then cleared so that this binding lets go of the views.
    view2131231762.setOnClickListener(null);
    view2131231762 = null;
    view2131231756.setOnClickListener(null);
    view2131231756 = null;
    view2131231757.setOnClickListener(null);
    view2131231757 = null;
    view2131231758.setOnClickListener(null);
    view2131231758 = null;
    view2131230868.setOnClickListener(null);
    view2131230868 = null;
    view2131230867.setOnClickListener(null);
    view2131230867 = null;
  }
}
