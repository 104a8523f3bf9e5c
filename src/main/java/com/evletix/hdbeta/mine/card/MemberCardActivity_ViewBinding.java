/*
 * Binds MemberCardActivity's refresh layout, list, empty-state image and toolbar menu click to
 * their views, and clears them in unbind. Each lookup throws if a required id is missing or has
 * the wrong type.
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

public class MemberCardActivity_ViewBinding implements Unbinder {
  private MemberCardActivity target;

  private View viewToolbarMenu;

  @UiThread
  public MemberCardActivity_ViewBinding(MemberCardActivity target) {
    // Searches the window decor view, so this must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberCardActivity_ViewBinding(final MemberCardActivity target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_noData, "field 'ivNoData'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_toolbarMenu, "method 'viewClick'");
    viewToolbarMenu = view;
    // The debouncing listener forwards toolbar clicks to viewClick and drops repeated clicks in
    // quick succession.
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
    MemberCardActivity target = this.target;
    // Nulling target before clearing the fields makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.ivNoData = null;

    // Removing the listener drops the anonymous class's reference to target.
    viewToolbarMenu.setOnClickListener(null);
    viewToolbarMenu = null;
  }
}
