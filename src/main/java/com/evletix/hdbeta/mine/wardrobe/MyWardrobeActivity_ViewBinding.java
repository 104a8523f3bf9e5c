/*
 * Connects MyWardrobeActivity to its layout: the list and refresh layout are stored in its fields,
 * and taps on the toolbar menu view are forwarded to the activity's viewClick. The menu view is
 * kept in viewToolbarMenu so unbind can detach the listener later.
 */
package com.evletix.hdbeta.mine.wardrobe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyWardrobeActivity_ViewBinding implements Unbinder {
  private MyWardrobeActivity target;

  private View viewToolbarMenu;

  @UiThread
  public MyWardrobeActivity_ViewBinding(MyWardrobeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWardrobeActivity_ViewBinding(final MyWardrobeActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_toolbarMenu, "method 'viewClick'");
    viewToolbarMenu = view;
    // The debouncing listener drops a further click that arrives before the current one is
    // handled, so a quick double tap calls viewClick once.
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
    MyWardrobeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;

    // The listener holds target, so leaving it attached would keep the activity reachable from the
    // view after unbind.
    viewToolbarMenu.setOnClickListener(null);
    viewToolbarMenu = null;
  }
}
