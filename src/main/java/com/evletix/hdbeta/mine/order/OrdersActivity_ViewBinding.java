/*
 * Wires OrdersActivity's views. The constructor stores the refresh layout and the recycler view in
 * the activity's fields. It sends clicks from the five entries (all orders, cancelled, unused,
 * unevaluated and evaluated) to the one viewClick method, which tells them apart by view id.
 * unbind clears the fields and listeners and may be called only once.
 */
package com.evletix.hdbeta.mine.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrdersActivity_ViewBinding implements Unbinder {
  private OrdersActivity target;

  /**
   * The five clickable views are held only so unbind can remove their listeners. They are not
   * handed to the activity as fields.
   */
  private View llAllOrderView;
  private View tvCancelView;
  private View tvNoUseView;
  private View tvNoEvaluateView;
  private View tvHasEvaluateView;

  @UiThread
  public OrdersActivity_ViewBinding(OrdersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrdersActivity_ViewBinding(final OrdersActivity target, View source) {
    this.target = target;

    View view;
    // A layout that lacks either id, or holds a view of another type there, makes binding throw at
    // this point.
    target.srLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'srLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_allOrder, "method 'viewClick'");
    llAllOrderView = view;
    // Each listener is debounced, so rapid repeat taps on a filter entry do not launch its screen
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'viewClick'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_noUse, "method 'viewClick'");
    tvNoUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_noEvaluate, "method 'viewClick'");
    tvNoEvaluateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hasEvaluate, "method 'viewClick'");
    tvHasEvaluateView = view;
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
    OrdersActivity target = this.target;
    // Clearing target first makes a second unbind throw. After srLayout is nulled, the activity's
    // endRefresh null check keeps late network callbacks from touching the layout.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srLayout = null;
    target.recyclerView = null;

    llAllOrderView.setOnClickListener(null);
    llAllOrderView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvNoUseView.setOnClickListener(null);
    tvNoUseView = null;
    tvNoEvaluateView.setOnClickListener(null);
    tvNoEvaluateView = null;
    tvHasEvaluateView.setOnClickListener(null);
    tvHasEvaluateView = null;
  }
}
