/*
 * Connects CheckWorkActivity's fields and click handlers to the views in its layout. The
 * constructor looks up each required view by id, casts it to the field's type and stores it on the
 * activity. For each clickable view, it attaches a debouncing click listener that calls the
 * matching activity method. Each clickable view is also kept in a private field so unbind can
 * remove its listener. unbind must come at most once after construction: it clears all the
 * activity fields and listeners, and a second call throws.
 */
package com.jallevel.yijianapp.work.activities;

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

public class CheckWorkActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private CheckWorkActivity target;

  /**
   * Each of these view fields holds one clicked view only so unbind can detach its listener later.
   */
  private View view2131231762;

  private View view2131231756;

  private View view2131231757;

  private View view2131231758;

  private View view2131230868;

  private View view2131231777;

  @UiThread
  public CheckWorkActivity_ViewBinding(CheckWorkActivity target) {
    // Binding against an activity looks views up from its window's decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckWorkActivity_ViewBinding(final CheckWorkActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if the id is missing from the layout or the view
    // has another type. The quoted text names the field in that error message.
    target.workCheckworkTvClassTitle = Utils.findRequiredViewAsType(source, R.id.work_checkwork_tv_class_title, "field 'workCheckworkTvClassTitle'", TextView.class);
    target.workCheckworkBanner = Utils.findRequiredViewAsType(source, R.id.work_checkwork_banner, "field 'workCheckworkBanner'", ViewPager.class);
    target.workCheckworkTvBannerText = Utils.findRequiredViewAsType(source, R.id.work_checkwork_tv_banner_text, "field 'workCheckworkTvBannerText'", TextView.class);
    target.workCheckworkHshHorizontalListView = Utils.findRequiredViewAsType(source, R.id.work_checkwork_hsh_horizontal_listview, "field 'workCheckworkHshHorizontalListView'", HSHHorizontalListView.class);
    // The view is looked up once and then used both for the field, through castView, and for the
    // click listener.
    view = Utils.findRequiredView(source, R.id.work_check_iv_exchange, "field 'workCheckIvExchange' and method 'onExchange'");
    target.workCheckIvExchange = Utils.castView(view, R.id.work_check_iv_exchange, "field 'workCheckIvExchange'", ImageView.class);
    view2131231762 = view;
    // The Butter Knife debouncing listener ignores a second click that arrives before the first
    // has been handled, so a double tap calls onExchange once.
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
    // The correct and mistake buttons share stateCheck, and the clicked view is passed in so the
    // activity can tell which button was pressed.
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
    target.textTestScore = Utils.findRequiredViewAsType(source, R.id.text_test_score, "field 'textTestScore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.check_of_teacher_switch, "field 'checkOfTeacherSwitch' and method 'onTypeSwitch'");
    target.checkOfTeacherSwitch = Utils.castView(view, R.id.check_of_teacher_switch, "field 'checkOfTeacherSwitch'", Button.class);
    view2131230868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTypeSwitch();
      }
    });
    // This view is bound only for its click, so the activity gets no field for it. Only the
    // listener reference is kept, for unbind.
    view = Utils.findRequiredView(source, R.id.work_checkwork_tv_class_img, "method 'gotoWorkDetail'");
    view2131231777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoWorkDetail();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target before touching the fields means a second call finds null and throws
    // instead of running twice.
    CheckWorkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the activity drop its view references once the layout is gone.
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
    target.textTestScore = null;
    target.checkOfTeacherSwitch = null;

    // Removing each listener breaks the link from the view back to the activity, which the
    // anonymous listeners hold through target.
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
    view2131231777.setOnClickListener(null);
    view2131231777 = null;
  }
}
