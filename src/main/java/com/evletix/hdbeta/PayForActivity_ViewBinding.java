/*
 * Connects PayForActivity's bound fields to views found under a given root and routes clicks on
 * the pay button and both payment rows to its viewClick. The one-argument constructor uses the
 * window's decor view as root, so the activity's content view must already be set. unbind reverses
 * this: it nulls every field, detaches the three click listeners and can run only once.
 */
package com.evletix.hdbeta;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PayForActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind so the listeners can reach the activity; null afterwards marks the bindings
   * as cleared.
   */
  private PayForActivity target;

  /**
   * The three clickable views are kept only so unbind can remove their listeners.
   */
  private View btnPayView;
  private View alipayView;
  private View weChatPayView;

  @UiThread
  public PayForActivity_ViewBinding(PayForActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayForActivity_ViewBinding(final PayForActivity target, View source) {
    this.target = target;

    // Holder reused for each clickable view in turn.
    View view;
    // Each required lookup fails, naming the quoted field, if the id is missing from the layout or
    // has the wrong type.
    target.llClassOrder = Utils.findRequiredViewAsType(source, R.id.ll_classOrder, "field 'llClassOrder'", LinearLayout.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_courseName, "field 'tvCourseName'", TextView.class);
    target.tvCourseNum = Utils.findRequiredViewAsType(source, R.id.tv_courseNum, "field 'tvCourseNum'", TextView.class);
    target.tvCourseMoneyTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_money_title, "field 'tvCourseMoneyTitle'", TextView.class);
    target.tvCourseOriginPrice = Utils.findRequiredViewAsType(source, R.id.tv_courseOriginPrice, "field 'tvCourseOriginPrice'", TextView.class);
    target.llDisCount = Utils.findRequiredViewAsType(source, R.id.ll_disCount, "field 'llDisCount'", LinearLayout.class);
    target.tvCourseDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tv_courseDiscountPrice, "field 'tvCourseDiscountPrice'", TextView.class);
    target.llGift = Utils.findRequiredViewAsType(source, R.id.ll_gift, "field 'llGift'", LinearLayout.class);
    target.tvGift = Utils.findRequiredViewAsType(source, R.id.tv_gift, "field 'tvGift'", TextView.class);
    target.llCardOrder = Utils.findRequiredViewAsType(source, R.id.ll_cardOrder, "field 'llCardOrder'", LinearLayout.class);
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tv_cardName, "field 'tvCardName'", TextView.class);
    target.tvCardValidTime = Utils.findRequiredViewAsType(source, R.id.tv_cardValidTime, "field 'tvCardValidTime'", TextView.class);
    target.tvCardMoney = Utils.findRequiredViewAsType(source, R.id.tv_cardMoney, "field 'tvCardMoney'", TextView.class);
    target.ivWeChatPayCheck = Utils.findRequiredViewAsType(source, R.id.iv_weChatPayCheck, "field 'ivWeChatPayCheck'", ImageView.class);
    target.ivAlipayCheck = Utils.findRequiredViewAsType(source, R.id.iv_alipayCheck, "field 'ivAlipayCheck'", ImageView.class);
    // The pay button is looked up once as a plain view and then cast for the field, so the field
    // and the listener share one view.
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'viewClick'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
    btnPayView = view;
    // DebouncingOnClickListener suppresses rapid repeated taps before calling viewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    target.llCardType = Utils.findRequiredViewAsType(source, R.id.ll_cardType, "field 'llCardType'", LinearLayout.class);
    target.tvPayTitle = Utils.findRequiredViewAsType(source, R.id.tv_payTitle, "field 'tvPayTitle'", TextView.class);
    // The Alipay row has no field; only its listener is set, and the view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.id_llAlipay, "method 'viewClick'");
    alipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weChatPay, "method 'viewClick'");
    weChatPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayForActivity target = this.target;
    // A second call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work so a repeat call hits the check above.
    this.target = null;

    target.llClassOrder = null;
    target.tvCourseName = null;
    target.tvCourseNum = null;
    target.tvCourseMoneyTitle = null;
    target.tvCourseOriginPrice = null;
    target.llDisCount = null;
    target.tvCourseDiscountPrice = null;
    target.llGift = null;
    target.tvGift = null;
    target.llCardOrder = null;
    target.tvCardName = null;
    target.tvCardValidTime = null;
    target.tvCardMoney = null;
    target.ivWeChatPayCheck = null;
    target.ivAlipayCheck = null;
    target.btnPay = null;
    target.llCardType = null;
    target.tvPayTitle = null;

    // Removing the listeners stops these views from holding the activity after unbind.
    btnPayView.setOnClickListener(null);
    btnPayView = null;
    alipayView.setOnClickListener(null);
    alipayView = null;
    weChatPayView.setOnClickListener(null);
    weChatPayView = null;
  }
}
