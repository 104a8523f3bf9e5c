/*
 * Binds BuyWardrobeDetailActivity's ten view fields by id, from the decor view or a given root,
 * and fails at once if a required view is missing or has the wrong type. The start-date text and
 * the buy button each get a debouncing click listener that calls the activity's single viewClick,
 * which then switches on the view id. unbind() reverses every assignment and listener once;
 * calling it again throws.
 */
package com.evletix.hdbeta.mine.wardrobe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.view.MyListview;

public class BuyWardrobeDetailActivity_ViewBinding implements Unbinder {
  private BuyWardrobeDetailActivity target;

  private View viewStartDate;

  private View viewBuy;

  @UiThread
  public BuyWardrobeDetailActivity_ViewBinding(BuyWardrobeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyWardrobeDetailActivity_ViewBinding(final BuyWardrobeDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvCashPledge = Utils.findRequiredViewAsType(source, R.id.tv_cashPledge, "field 'tvCashPledge'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.etMonth = Utils.findRequiredViewAsType(source, R.id.et_month, "field 'etMonth'", EditText.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // tv_startDate is both a field and a click target, so it is found once and then cast rather
    // than looked up twice.
    view = Utils.findRequiredView(source, R.id.tv_startDate, "field 'tvStartDate' and method 'viewClick'");
    target.tvStartDate = Utils.castView(view, R.id.tv_startDate, "field 'tvStartDate'", TextView.class);
    viewStartDate = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap does not build the date picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_endDate, "field 'tvEndDate'", TextView.class);
    target.llActive = Utils.findRequiredViewAsType(source, R.id.ll_active, "field 'llActive'", LinearLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.lv_giveMonth, "field 'listview'", MyListview.class);
    view = Utils.findRequiredView(source, R.id.btn_buy, "method 'viewClick'");
    viewBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyWardrobeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvNumber = null;
    target.tvCashPledge = null;
    target.tvPrice = null;
    target.etMonth = null;
    target.tvMoney = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.llActive = null;
    target.listview = null;

    // Listeners are removed so these views no longer call back into the cleared activity.
    viewStartDate.setOnClickListener(null);
    viewStartDate = null;
    viewBuy.setOnClickListener(null);
    viewBuy = null;
  }
}
