/*
 * Fills HasEvaluteActivity's three bound view fields with the views found by id under a root view,
 * and clears them again in unbind. The one-argument constructor uses the window's decor view as
 * that root. findRequiredViewAsType throws when a view is missing or has the wrong type, so a
 * layout without these ids fails at binding time. unbind works once and throws on a second call.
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

public class HasEvaluteActivity_ViewBinding implements Unbinder {
  private HasEvaluteActivity target;

  @UiThread
  public HasEvaluteActivity_ViewBinding(HasEvaluteActivity target) {
    // The decor view contains the whole content hierarchy, so getWindow must already hold the
    // inflated layout when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HasEvaluteActivity_ViewBinding(HasEvaluteActivity target, View source) {
    this.target = target;

    target.srLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'srLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_noData, "field 'ivNoData'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HasEvaluteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first is what makes a repeated unbind fail the null check above.
    this.target = null;

    target.srLayout = null;
    target.recyclerView = null;
    target.ivNoData = null;
  }
}
