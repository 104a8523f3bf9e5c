/*
 * Looks up the refresh layout and the issue list of APPAdviceDetailActivity in the source view and
 * assigns them to its fields. findRequiredViewAsType fails when a view is absent or has another
 * type. unbind nulls both fields and can run only once.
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

public class APPAdviceDetailActivity_ViewBinding implements Unbinder {
  private APPAdviceDetailActivity target;

  @UiThread
  public APPAdviceDetailActivity_ViewBinding(APPAdviceDetailActivity target) {
    // The decor view serves as the lookup root when no source view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public APPAdviceDetailActivity_ViewBinding(APPAdviceDetailActivity target, View source) {
    this.target = target;

    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRlAppAdviceList = Utils.findRequiredViewAsType(source, R.id.rl_appAdviceList, "field 'mRlAppAdviceList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    APPAdviceDetailActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mRlAppAdviceList = null;
  }
}
