/*
 * Binds the refresh layout, recycler view and no-data image of FeedBackListActivity into its
 * fields, looking each up by ID under the window's decor view or a given root, and nulls them on
 * unbind. Once srLayout is null, the null checks in endRefresh skip the layout calls.
 */
package com.evletix.hdbeta.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FeedBackListActivity_ViewBinding implements Unbinder {
  private FeedBackListActivity target;

  @UiThread
  public FeedBackListActivity_ViewBinding(FeedBackListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackListActivity_ViewBinding(FeedBackListActivity target, View source) {
    this.target = target;

    target.srLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'srLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_noData, "field 'ivNoData'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackListActivity target = this.target;
    // Nulling target on the first call makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srLayout = null;
    target.recyclerView = null;
    target.ivNoData = null;
  }
}
