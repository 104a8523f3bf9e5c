/*
 * Assigns BreakAppointmentActivity's list, refresh layout and empty-state image from its layout by
 * id. unbind sets those three fields back to null and forgets the activity, throwing if called a
 * second time.
 */
package com.evletix.hdbeta.mine.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BreakAppointmentActivity_ViewBinding implements Unbinder {
  private BreakAppointmentActivity target;

  @UiThread
  public BreakAppointmentActivity_ViewBinding(BreakAppointmentActivity target) {
    // The root is the decor view, so binding needs the content view already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BreakAppointmentActivity_ViewBinding(BreakAppointmentActivity target, View source) {
    this.target = target;

    // Lookups are required; a missing view or one of the wrong type makes construction throw.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_noData, "field 'ivNoData'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BreakAppointmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.ivNoData = null;
  }
}
