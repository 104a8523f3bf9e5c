/*
 * Binds the three views of TabNotifyFragment by id from a root view and clears them again.
 * findRequiredViewAsType fails if an id is missing or holds a different view type.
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

public class TabNotifyFragment_ViewBinding implements Unbinder {
  private TabNotifyFragment target;

  @UiThread
  public TabNotifyFragment_ViewBinding(TabNotifyFragment target, View source) {
    this.target = target;

    target.srLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'srLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rl_messageList, "field 'recyclerView'", RecyclerView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_noData, "field 'ivNoData'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabNotifyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind call hits the IllegalStateException above.
    this.target = null;

    target.srLayout = null;
    target.recyclerView = null;
    target.ivNoData = null;
  }
}
