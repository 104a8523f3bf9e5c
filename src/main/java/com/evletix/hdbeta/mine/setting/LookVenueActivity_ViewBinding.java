/*
 * Binds LookVenueActivity's refresh layout and recycler view fields to their views and forwards
 * clicks on the toolbar menu view to viewClicck. Unbind clears the fields and removes the click
 * listener, and it may be called only once.
 */
package com.evletix.hdbeta.mine.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LookVenueActivity_ViewBinding implements Unbinder {
  private LookVenueActivity target;

  private View toolbarMenuClickView;

  @UiThread
  public LookVenueActivity_ViewBinding(LookVenueActivity target) {
    // The window's decor view is the search root, so ids anywhere in the window, including the
    // toolbar's, can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LookVenueActivity_ViewBinding(final LookVenueActivity target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The toolbar menu is looked up only for its click, so no activity field receives it. The view
    // is stored here so that unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.tv_toolbarMenu, "method 'viewClicck'");
    toolbarMenuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClicck(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LookVenueActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;

    toolbarMenuClickView.setOnClickListener(null);
    toolbarMenuClickView = null;
  }
}
