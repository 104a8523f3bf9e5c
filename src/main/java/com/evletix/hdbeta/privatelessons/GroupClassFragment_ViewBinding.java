/*
 * Fills GroupClassFragment's refresh layout, list and no-data image fields from the given root
 * view, and clears them again in unbind.
 */
package com.evletix.hdbeta.privatelessons;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GroupClassFragment_ViewBinding implements Unbinder {
  private GroupClassFragment target;

  @UiThread
  public GroupClassFragment_ViewBinding(GroupClassFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing or the view has a
    // different type.
    target.srLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'srLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_noData, "field 'ivNoData'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupClassFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind call throws instead of running
    // twice.
    this.target = null;

    target.srLayout = null;
    target.recyclerView = null;
    target.ivNoData = null;
  }
}
