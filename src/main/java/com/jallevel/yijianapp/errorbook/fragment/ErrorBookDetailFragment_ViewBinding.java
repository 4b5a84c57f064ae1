/*
 * Connects ErrorBookDetailFragment to its layout. The constructor looks up each bound id in the
 * source view, casts it to the field's type and stores it on the fragment. It also hooks three
 * clicks to onBecomeVip, onViewRevise and onQuestionStateChange. Every lookup is required, so the
 * layout must contain all of these ids, and unbind reverses the work once.
 */
package com.jallevel.yijianapp.errorbook.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.yijianapp.R;

public class ErrorBookDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind, which is how a second unbind call is detected.
   */
  private ErrorBookDetailFragment target;

  /**
   * Kept so unbind can detach the click listener from this same view.
   */
  private View view2131230971;

  private View view2131230972;

  private View view2131231787;

  /**
   * Marked for the UI thread, since it reads views and sets listeners.
   */
  @UiThread
  public ErrorBookDetailFragment_ViewBinding(final ErrorBookDetailFragment target, View source) {
    this.target = target;

    View view;
    target.errorBookDetailLlSimilarSubject = Utils.findRequiredViewAsType(source, R.id.error_book_detail_ll_similar_subject, "field 'errorBookDetailLlSimilarSubject'", LinearLayout.class);
    target.errorBookDetailImgTitle = Utils.findRequiredViewAsType(source, R.id.error_book_detail_Img_title, "field 'errorBookDetailImgTitle'", ImageView.class);
    target.errorBookDetailIvYourAnswer = Utils.findRequiredViewAsType(source, R.id.werror_book_detail_im_your_answer, "field 'errorBookDetailIvYourAnswer'", ImageView.class);
    target.errorBookDetailImgCorrectAnswer = Utils.findRequiredViewAsType(source, R.id.error_book_detail_img_correct_answer, "field 'errorBookDetailImgCorrectAnswer'", ImageView.class);
    target.errorBookDetailTvCorrectAnswer = Utils.findRequiredViewAsType(source, R.id.error_book_detail_tv_correct_answer, "field 'errorBookDetailTvCorrectAnswer'", TextView.class);
    // The VIP button is both a field and a click target, so the view is found once, cast for the
    // field and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.error_book_detail_btn_become_vip, "field 'errorBookDetailBtnBecomeVip' and method 'onBecomeVip'");
    target.errorBookDetailBtnBecomeVip = Utils.castView(view, R.id.error_book_detail_btn_become_vip, "field 'errorBookDetailBtnBecomeVip'", Button.class);
    view2131230971 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not start the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBecomeVip();
      }
    });
    target.errorBookDetailTvAnswerAnalyze = Utils.findRequiredViewAsType(source, R.id.error_book_detail_tv_answer_analyze, "field 'errorBookDetailTvAnswerAnalyze'", TextView.class);
    view = Utils.findRequiredView(source, R.id.error_book_detail_btn_view_revise, "field 'errorBookDetailBtnViewRevise' and method 'onViewRevise'");
    target.errorBookDetailBtnViewRevise = Utils.castView(view, R.id.error_book_detail_btn_view_revise, "field 'errorBookDetailBtnViewRevise'", Button.class);
    view2131230972 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewRevise();
      }
    });
    target.recyclerCorrect = Utils.findRequiredViewAsType(source, R.id.recycler_correct, "field 'recyclerCorrect'", RecyclerView.class);
    // This button has no field, only a click handler, so no cast is done.
    view = Utils.findRequiredView(source, R.id.work_errorbook_detail_btn_correct, "method 'onQuestionStateChange'");
    view2131231787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQuestionStateChange();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorBookDetailFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorBookDetailLlSimilarSubject = null;
    target.errorBookDetailImgTitle = null;
    target.errorBookDetailIvYourAnswer = null;
    target.errorBookDetailImgCorrectAnswer = null;
    target.errorBookDetailTvCorrectAnswer = null;
    target.errorBookDetailBtnBecomeVip = null;
    target.errorBookDetailTvAnswerAnalyze = null;
    target.errorBookDetailBtnViewRevise = null;
    target.recyclerCorrect = null;

    // Listeners are removed too, so the views keep no path back to the fragment through target.
    view2131230971.setOnClickListener(null);
    view2131230971 = null;
    view2131230972.setOnClickListener(null);
    view2131230972 = null;
    view2131231787.setOnClickListener(null);
    view2131231787 = null;
  }
}
