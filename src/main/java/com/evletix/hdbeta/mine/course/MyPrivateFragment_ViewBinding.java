/*
 * Links MyPrivateFragment's refresh layout, list and empty-state image to views found under the
 * given root. A lookup fails if an id is absent or the view is of another type. unbind nulls these
 * fields once. Item clicks are handled through the adapter, so no listeners are attached here.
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

public class MyPrivateFragment_ViewBinding implements Unbinder {
  private MyPrivateFragment target;

  @UiThread
  public MyPrivateFragment_ViewBinding(MyPrivateFragment target, View source) {
    this.target = target;

    target.srLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'srLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_noData, "field 'ivNoData'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPrivateFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here the fragment's srLayout is null, which its endRefresh checks for before finishing
    // the refresh.
    target.srLayout = null;
    target.recyclerView = null;
    target.ivNoData = null;
  }
}
