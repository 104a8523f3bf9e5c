/*
 * Connects a ChangeLoginVenueActivity's refresh layout and member-venue list fields to the views
 * with matching ids. It clears those fields again when unbind is called, and unbind may run only
 * once per binding.
 */
package com.evletix.hdbeta.mine.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChangeLoginVenueActivity_ViewBinding implements Unbinder {
  private ChangeLoginVenueActivity target;

  @UiThread
  public ChangeLoginVenueActivity_ViewBinding(ChangeLoginVenueActivity target) {
    // The one-argument form searches the activity's window decor view, so the activity's content
    // view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeLoginVenueActivity_ViewBinding(ChangeLoginVenueActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.lvMemberVenue = Utils.findRequiredViewAsType(source, R.id.lv_memberVenue, "field 'lvMemberVenue'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeLoginVenueActivity target = this.target;
    // A second unbind throws here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.lvMemberVenue = null;
  }
}
