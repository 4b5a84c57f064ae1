package com.jallevel.yijianapp.main.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallevel.core.common.controls.image.HSHImageView;
import com.jallevel.yijianapp.R;

/**
 * Binds MineFragment's view fields and click handlers from the inflated layout. Every lookup is
 * required, so a layout missing any of these ids makes the constructor throw rather than leave a
 * field null.
 */
public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * Only views that got a click listener are kept here, so that unbind can detach the listener.
   * Views bound only as fields need no entry.
   */
  private View imgMineHeaderView;
  private View txtUserNameView;
  private View lineMineManagerView;
  private View lineMineBusinesscooperationView;
  private View lineMineContactusView;
  private View lineMineSmartPenView;
  private View lineMineInvitationcodeView;
  private View textMineVipView;
  private View tvAllOrderView;
  private View btnUnpayView;
  private View btnSendView;
  private View btnReceiveView;
  private View btnRefundView;
  private View lineMineUsetutorialView;
  private View lineMineCommonproblemView;
  private View imgMineSettingView;
  private View linePrivacyView;

  /**
   * Runs on the main thread, before the fragment reads any bound field.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // The header image and the user name both call onModify, so tapping either one starts the same
    // action.
    view = Utils.findRequiredView(source, R.id.img_mine_header, "field 'imgMineHeader' and method 'onModify'");
    target.imgMineHeader = Utils.castView(view, R.id.img_mine_header, "field 'imgMineHeader'", HSHImageView.class);
    imgMineHeaderView = view;
    // DebouncingOnClickListener drops a second click that arrives before the main thread has
    // finished the first, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModify();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_mine_usernmae, "field 'txtUserName' and method 'onModify'");
    target.txtUserName = Utils.castView(view, R.id.text_mine_usernmae, "field 'txtUserName'", TextView.class);
    txtUserNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModify();
      }
    });
    // The field is named trainItem but the id is line_mine_manager, so search by id when changing
    // the layout.
    view = Utils.findRequiredView(source, R.id.line_mine_manager, "field 'trainItem' and method 'onManager'");
    target.trainItem = Utils.castView(view, R.id.line_mine_manager, "field 'trainItem'", LinearLayout.class);
    lineMineManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onManager();
      }
    });
    // These views get no click handler, so unbind only has to null the field.
    target.layoutVip = Utils.findRequiredViewAsType(source, R.id.layout_vip, "field 'layoutVip'", LinearLayout.class);
    target.mineVipImgJx = Utils.findRequiredViewAsType(source, R.id.mine_vip_img_jx, "field 'mineVipImgJx'", ImageView.class);
    target.mineVipImgBx = Utils.findRequiredViewAsType(source, R.id.mine_vip_img_bx, "field 'mineVipImgBx'", ImageView.class);
    target.textMinePhone = Utils.findRequiredViewAsType(source, R.id.text_mine_phone, "field 'textMinePhone'", TextView.class);
    target.mianMineChildMall = Utils.findRequiredViewAsType(source, R.id.mian_mine_child_mall, "field 'mianMineChildMall'", CardView.class);
    view = Utils.findRequiredView(source, R.id.line_mine_businesscooperation, "field 'lineMineBusinesscooperation' and method 'onBusiness'");
    target.lineMineBusinesscooperation = Utils.castView(view, R.id.line_mine_businesscooperation, "field 'lineMineBusinesscooperation'", LinearLayout.class);
    lineMineBusinesscooperationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBusiness();
      }
    });
    view = Utils.findRequiredView(source, R.id.line_mine_contactus, "field 'lineMineContactus' and method 'onContactUs'");
    target.lineMineContactus = Utils.castView(view, R.id.line_mine_contactus, "field 'lineMineContactus'", LinearLayout.class);
    lineMineContactusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.line_mine_smartPen, "field 'lineMineSmartPen' and method 'onSmartPen'");
    target.lineMineSmartPen = Utils.castView(view, R.id.line_mine_smartPen, "field 'lineMineSmartPen'", LinearLayout.class);
    lineMineSmartPenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSmartPen();
      }
    });
    view = Utils.findRequiredView(source, R.id.line_mine_invitationcode, "field 'lineMineInvitationcode' and method 'onInvitatCode'");
    target.lineMineInvitationcode = Utils.castView(view, R.id.line_mine_invitationcode, "field 'lineMineInvitationcode'", LinearLayout.class);
    lineMineInvitationcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInvitatCode();
      }
    });
    // From here on, views get a handler but no fragment field, so the fragment can reach them only
    // through the layout.
    view = Utils.findRequiredView(source, R.id.text_mine_vip, "method 'onVip'");
    textMineVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVip();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_order, "method 'onAllOrder'");
    tvAllOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAllOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_unpay, "method 'onUnPayOrder'");
    btnUnpayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUnPayOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onSendOrder'");
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_receive, "method 'onReceiveOrder'");
    btnReceiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReceiveOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refund, "method 'onRefundOrder'");
    btnRefundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefundOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.line_mine_usetutorial, "method 'onUseTutorial'");
    lineMineUsetutorialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUseTutorial();
      }
    });
    view = Utils.findRequiredView(source, R.id.line_mine_commonproblem, "method 'onCommonProblem'");
    lineMineCommonproblemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommonProblem();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_mine_setting, "method 'onSetting'");
    imgMineSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.line_mine_privacy, "method 'onPriacy'");
    linePrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPriacy();
      }
    });
  }

  /**
   * Releases the fragment's view references and listeners. Call it when the fragment's view is
   * destroyed.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second call throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the check above catches any later call.
    this.target = null;

    target.imgMineHeader = null;
    target.txtUserName = null;
    target.trainItem = null;
    target.layoutVip = null;
    target.mineVipImgJx = null;
    target.mineVipImgBx = null;
    target.textMinePhone = null;
    target.mianMineChildMall = null;
    target.lineMineBusinesscooperation = null;
    target.lineMineContactus = null;
    target.lineMineSmartPen = null;
    target.lineMineInvitationcode = null;

    // Detaching each listener drops the anonymous listener's reference to the fragment, so a view
    // that outlives the binding does not keep the fragment reachable.
    imgMineHeaderView.setOnClickListener(null);
    imgMineHeaderView = null;
    txtUserNameView.setOnClickListener(null);
    txtUserNameView = null;
    lineMineManagerView.setOnClickListener(null);
    lineMineManagerView = null;
    lineMineBusinesscooperationView.setOnClickListener(null);
    lineMineBusinesscooperationView = null;
    lineMineContactusView.setOnClickListener(null);
    lineMineContactusView = null;
    lineMineSmartPenView.setOnClickListener(null);
    lineMineSmartPenView = null;
    lineMineInvitationcodeView.setOnClickListener(null);
    lineMineInvitationcodeView = null;
    textMineVipView.setOnClickListener(null);
    textMineVipView = null;
    tvAllOrderView.setOnClickListener(null);
    tvAllOrderView = null;
    btnUnpayView.setOnClickListener(null);
    btnUnpayView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    btnReceiveView.setOnClickListener(null);
    btnReceiveView = null;
    btnRefundView.setOnClickListener(null);
    btnRefundView = null;
    lineMineUsetutorialView.setOnClickListener(null);
    lineMineUsetutorialView = null;
    lineMineCommonproblemView.setOnClickListener(null);
    lineMineCommonproblemView = null;
    imgMineSettingView.setOnClickListener(null);
    imgMineSettingView = null;
    linePrivacyView.setOnClickListener(null);
    linePrivacyView = null;
  }
}
