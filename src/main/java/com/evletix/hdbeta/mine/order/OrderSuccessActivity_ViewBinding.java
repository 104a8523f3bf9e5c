/*
 * Wires OrderSuccessActivity's views. The constructor looks up the two buttons and the result text
 * by id, stores them in the activity's fields and sends both button clicks to viewClick. unbind
 * reverses this and may be called only once.
 */
package com.evletix.hdbeta.mine.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;

public class OrderSuccessActivity_ViewBinding implements Unbinder {
  private OrderSuccessActivity target;

  /**
   * The button views are kept here so unbind can still remove their click listeners after the
   * activity's fields are cleared.
   */
  private View lookOrderView;
  private View backHomeView;

  @UiThread
  public OrderSuccessActivity_ViewBinding(OrderSuccessActivity target) {
    // Binds against the window's decor view, so the activity's content layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderSuccessActivity_ViewBinding(final OrderSuccessActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_lookOrder, "field 'btnLookOrder' and method 'viewClick'");
    target.btnLookOrder = Utils.castView(view, R.id.btn_lookOrder, "field 'btnLookOrder'", Button.class);
    lookOrderView = view;
    // The debouncing listener drops rapid repeat taps, so one quick double tap cannot start the
    // detail screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_backHome, "field 'btnBackHome' and method 'viewClick'");
    target.btnBackHome = Utils.castView(view, R.id.btn_backHome, "field 'btnBackHome'", Button.class);
    backHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.text1, "field 'tvResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSuccessActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of silently nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLookOrder = null;
    target.btnBackHome = null;
    target.tvResult = null;

    lookOrderView.setOnClickListener(null);
    lookOrderView = null;
    backHomeView.setOnClickListener(null);
    backHomeView = null;
  }
}
