/*
 * Links MyGroupClassFragment's refresh layout, list and empty-state image to views under the given
 * root, and clears them on unbind. Each lookup fails if the id is missing or the view is of
 * another type. No click listeners are set here, because item clicks go through the list adapter.
 */
package com.evletix.hdbeta.mine.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyGroupClassFragment_ViewBinding implements Unbinder {
  private MyGroupClassFragment target;

  @UiThread
  public MyGroupClassFragment_ViewBinding(MyGroupClassFragment target, View source) {
    this.target = target;

    target.srLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'srLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_noData, "field 'ivNoData'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGroupClassFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's srLayout is null, which is why its endRefresh tests srLayout
    // before use.
    target.srLayout = null;
    target.recyclerView = null;
    target.ivNoData = null;
  }
}
