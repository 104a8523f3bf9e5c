/*
 * Fills NoEvaluateActivity's three bound view fields with views found by id under a root view, and
 * nulls them in unbind. The one-argument constructor uses the window's decor view as root.
 * findRequiredViewAsType throws when an id is missing or has the wrong type, so layout mismatches
 * fail during binding. unbind works once and throws if called again.
 */
package com.evletix.hdbeta.mine.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NoEvaluateActivity_ViewBinding implements Unbinder {
  private NoEvaluateActivity target;

  @UiThread
  public NoEvaluateActivity_ViewBinding(NoEvaluateActivity target) {
    // The content layout must already be set on the window, since the views are searched under its
    // decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoEvaluateActivity_ViewBinding(NoEvaluateActivity target, View source) {
    this.target = target;

    target.srLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'srLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_noData, "field 'ivNoData'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoEvaluateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here makes any later unbind hit the "already cleared" check.
    this.target = null;

    target.srLayout = null;
    target.recyclerView = null;
    target.ivNoData = null;
  }
}
