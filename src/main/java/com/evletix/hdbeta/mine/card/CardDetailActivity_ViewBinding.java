/*
 * Connects CardDetailActivity's annotated view fields and its viewClick handler to the views under
 * a given root, and undoes this in unbind. The constructor looks up each required id, casting
 * where a field type is declared. It keeps the three clickable views so that their listeners can
 * be cleared later. Each click passes through a DebouncingOnClickListener before reaching
 * viewClick.
 */
package com.evletix.hdbeta.mine.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;

public class CardDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, where null marks the bindings as cleared.
   */
  private CardDetailActivity target;

  /**
   * These are kept only so unbind can remove their click listeners.
   */
  private View btnBuyCardView;

  private View llCourseSetMealView;

  private View llCourseServiceMealView;

  @UiThread
  public CardDetailActivity_ViewBinding(CardDetailActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardDetailActivity_ViewBinding(final CardDetailActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type raises an error whose message uses the given description
    // to name the field or method.
    target.ivCard = Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'ivCard'", ImageView.class);
    target.tvAttributes = Utils.findRequiredViewAsType(source, R.id.tv_attributes, "field 'tvAttributes'", TextView.class);
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tv_cardName, "field 'tvCardName'", TextView.class);
    target.tvCardType = Utils.findRequiredViewAsType(source, R.id.tv_cardType, "field 'tvCardType'", TextView.class);
    target.tvCardLimtTime = Utils.findRequiredViewAsType(source, R.id.tv_cardLimtTime, "field 'tvCardLimtTime'", TextView.class);
    target.tvCardVeunu = Utils.findRequiredViewAsType(source, R.id.tv_cardVeunu, "field 'tvCardVeunu'", TextView.class);
    target.tvTransfeTimes = Utils.findRequiredViewAsType(source, R.id.tv_transfeTimes, "field 'tvTransfeTimes'", TextView.class);
    target.tvTransfeMoney = Utils.findRequiredViewAsType(source, R.id.tv_transfeMoney, "field 'tvTransfeMoney'", TextView.class);
    target.tvLeaveDays = Utils.findRequiredViewAsType(source, R.id.tv_leaveDays, "field 'tvLeaveDays'", TextView.class);
    target.tvLowestDays = Utils.findRequiredViewAsType(source, R.id.tv_lowestDays, "field 'tvLowestDays'", TextView.class);
    target.tvCardMoney = Utils.findRequiredViewAsType(source, R.id.tv_cardMoney, "field 'tvCardMoney'", TextView.class);
    // The buy button is both a bound field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.btn_buyCard, "field 'btnBuyCard' and method 'viewClick'");
    target.btnBuyCard = Utils.castView(view, R.id.btn_buyCard, "field 'btnBuyCard'", Button.class);
    btnBuyCardView = view;
    // The debouncing wrapper ignores a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    // The two course layouts have no field, only the click binding.
    view = Utils.findRequiredView(source, R.id.ll_courseSetMeal, "method 'viewClick'");
    llCourseSetMealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_courseServiceMeal, "method 'viewClick'");
    llCourseServiceMealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CardDetailActivity target = this.target;
    // A second unbind fails here instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCard = null;
    target.tvAttributes = null;
    target.tvCardName = null;
    target.tvCardType = null;
    target.tvCardLimtTime = null;
    target.tvCardVeunu = null;
    target.tvTransfeTimes = null;
    target.tvTransfeMoney = null;
    target.tvLeaveDays = null;
    target.tvLowestDays = null;
    target.tvCardMoney = null;
    target.btnBuyCard = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listeners.
    btnBuyCardView.setOnClickListener(null);
    btnBuyCardView = null;
    llCourseSetMealView.setOnClickListener(null);
    llCourseSetMealView = null;
    llCourseServiceMealView.setOnClickListener(null);
    llCourseServiceMealView = null;
  }
}
