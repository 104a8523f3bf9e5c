/*
 * Connects AppAdviceActivity's refresh layout and list fields to views in its layout, and clears
 * them again. The one-argument constructor searches from the activity's decor view. Each lookup is
 * required and fails when the id is missing or the view has the wrong type. unbind clears the
 * stored target first, so a second call throws IllegalStateException.
 */
package com.evletix.hdbeta.mine.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AppAdviceActivity_ViewBinding implements Unbinder {
  private AppAdviceActivity target;

  @UiThread
  public AppAdviceActivity_ViewBinding(AppAdviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppAdviceActivity_ViewBinding(AppAdviceActivity target, View source) {
    this.target = target;

    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRlAppAdviceList = Utils.findRequiredViewAsType(source, R.id.rl_appAdviceList, "field 'mRlAppAdviceList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppAdviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mRlAppAdviceList = null;
  }
}
