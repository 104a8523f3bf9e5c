/*
 * Connects BuyCardListActivity to its layout. The constructor looks up the refresh layout, the
 * RecyclerView, the no-data image and the toolbar menu by id, then assigns them to the activity's
 * fields or click handler. unbind reverses this and may run only once.
 */
package com.evletix.hdbeta.mine.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BuyCardListActivity_ViewBinding implements Unbinder {
  private BuyCardListActivity target;

  private View toolbarMenuView;

  @UiThread
  public BuyCardListActivity_ViewBinding(BuyCardListActivity target) {
    // With only the activity given, views are searched from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyCardListActivity_ViewBinding(final BuyCardListActivity target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_noData, "field 'ivNoData'", ImageView.class);
    // Clicks go through a debouncing listener, so rapid repeat taps do not reach viewClick more
    // than once at a time.
    view = Utils.findRequiredView(source, R.id.tv_toolbarMenu, "method 'viewClick'");
    toolbarMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyCardListActivity target = this.target;
    // A second call finds target already null and throws, so each binding is cleared exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.ivNoData = null;

    toolbarMenuView.setOnClickListener(null);
    toolbarMenuView = null;
  }
}
