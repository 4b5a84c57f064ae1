/*
 * Connects a TeacherTestPaperFragment to its inflated layout. The constructor finds each required
 * view, stores it in the fragment's fields, and gives the six clickable views debounced listeners
 * that call the fragment's handlers. Unlike the check-work binding, the score view is also stored
 * in a fragment field as a TextView, and an extra test-score text view is bound. unbind must run
 * once after the constructor: it clears the fragment fields and listeners, and a second call
 * throws IllegalStateException.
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

public class TeacherTestPaperFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment, which unbind sets to null. A null value here means the bindings are
   * already cleared.
   */
  private TeacherTestPaperFragment target;

  /**
   * The views that get listeners are kept in these fields so that unbind can detach each listener.
   * The names are kept as they stand.
   */
  private View view2131231762;

  private View view2131230868;

  private View view2131231756;

  private View view2131231757;

  private View view2131231758;

  private View view2131230867;

  @UiThread
  public TeacherTestPaperFragment_ViewBinding(final TeacherTestPaperFragment target, View source) {
    this.target = target;

    View view;
    // Views needed only as fields are found and cast in one step. The quoted text is passed for
    // use in the error when a view is missing or has the wrong type.
    target.workCheckworkTvClassTitle = Utils.findRequiredViewAsType(source, R.id.work_checkwork_tv_class_title, "field 'workCheckworkTvClassTitle'", TextView.class);
    target.workCheckworkBanner = Utils.findRequiredViewAsType(source, R.id.work_checkwork_banner, "field 'workCheckworkBanner'", ViewPager.class);
    target.workCheckworkTvBannerText = Utils.findRequiredViewAsType(source, R.id.work_checkwork_tv_banner_text, "field 'workCheckworkTvBannerText'", TextView.class);
    target.workCheckworkHshHorizontalListView = Utils.findRequiredViewAsType(source, R.id.work_checkwork_hsh_horizontal_listview, "field 'workCheckworkHshHorizontalListView'", HSHHorizontalListView.class);
    // A view that needs both a field and a listener is found once and then cast, so the listener
    // and the field refer to the same view object.
    view = Utils.findRequiredView(source, R.id.work_check_iv_exchange, "field 'workCheckIvExchange' and method 'onExchange'");
    target.workCheckIvExchange = Utils.castView(view, R.id.work_check_iv_exchange, "field 'workCheckIvExchange'", ImageView.class);
    view2131231762 = view;
    // Debouncing keeps a quick double tap from calling the handler twice before the first call is
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExchange();
      }
    });
    // The switch button is bound here, earlier than in the check-work binding; the handler it
    // calls, onTypeSwitch, is the same.
    view = Utils.findRequiredView(source, R.id.check_of_teacher_switch, "field 'checkOfTeacherSwitch' and method 'onTypeSwitch'");
    target.checkOfTeacherSwitch = Utils.castView(view, R.id.check_of_teacher_switch, "field 'checkOfTeacherSwitch'", Button.class);
    view2131230868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTypeSwitch();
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
    // Both the correct and the mistake buttons call stateCheck with the tapped view, which is how
    // the handler can tell the two apart.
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
    target.workCheckllCorrectAnswer = Utils.findRequiredViewAsType(source, R.id.work_check_ll_correct_answer, "field 'workCheckllCorrectAnswer'", LinearLayout.class);
    // The score view here both fills checkOfTeacherScore and calls scoreWorkCheck on click, so it
    // is found once and cast to TextView.
    view = Utils.findRequiredView(source, R.id.check_of_teacher_score, "field 'checkOfTeacherScore' and method 'scoreWorkCheck'");
    target.checkOfTeacherScore = Utils.castView(view, R.id.check_of_teacher_score, "field 'checkOfTeacherScore'", TextView.class);
    view2131230867 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scoreWorkCheck();
      }
    });
    // textTestScore is a display-only field with no listener, so unbind only sets it to null.
    target.textTestScore = Utils.findRequiredViewAsType(source, R.id.text_test_score, "field 'textTestScore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherTestPaperFragment target = this.target;
    // A repeated unbind fails here, since the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the guard above catches any later call.
    this.target = null;

    // Clearing each bound field stops the fragment from holding views of a torn-down layout;
    // textTestScore and checkOfTeacherScore are cleared along with the rest.
    target.workCheckworkTvClassTitle = null;
    target.workCheckworkBanner = null;
    target.workCheckworkTvBannerText = null;
    target.workCheckworkHshHorizontalListView = null;
    target.workCheckIvExchange = null;
    target.checkOfTeacherSwitch = null;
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
    target.workCheckllCorrectAnswer = null;
    target.checkOfTeacherScore = null;
    target.textTestScore = null;

    // Each listener holds the fragment, so it is detached from its view before the view field is
    // cleared.
    view2131231762.setOnClickListener(null);
    view2131231762 = null;
    view2131230868.setOnClickListener(null);
    view2131230868 = null;
    view2131231756.setOnClickListener(null);
    view2131231756 = null;
    view2131231757.setOnClickListener(null);
    view2131231757 = null;
    view2131231758.setOnClickListener(null);
    view2131231758 = null;
    view2131230867.setOnClickListener(null);
    view2131230867 = null;
  }
}
