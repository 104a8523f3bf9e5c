/*
 * Wires the six text views of a LeaveRecordAdapter.ViewHolder to their views in an item layout and
 * later releases them. The constructor looks up each id under the given root view and stores it in
 * the matching holder field. unbind clears those fields and may run only once per binding.
 */
package com.evletix.hdbeta.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;

public class LeaveRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LeaveRecordAdapter.ViewHolder target;

  @UiThread
  public LeaveRecordAdapter$ViewHolder_ViewBinding(LeaveRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with the field name in its message if the layout lacks the id or the view
    // is not a TextView, so a layout change shows up as soon as a row is created.
    target.tvLeaveType = Utils.findRequiredViewAsType(source, R.id.tv_leaveType, "field 'tvLeaveType'", TextView.class);
    target.tvLeaveStatus = Utils.findRequiredViewAsType(source, R.id.tv_leaveStatus, "field 'tvLeaveStatus'", TextView.class);
    target.tvSubmitTime1 = Utils.findRequiredViewAsType(source, R.id.tv_submitTime1, "field 'tvSubmitTime1'", TextView.class);
    target.tvSubmitTime2 = Utils.findRequiredViewAsType(source, R.id.tv_submitTime2, "field 'tvSubmitTime2'", TextView.class);
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tv_cardName, "field 'tvCardName'", TextView.class);
    target.tvVenueNameLeave = Utils.findRequiredViewAsType(source, R.id.tv_venue_name_leave, "field 'tvVenueNameLeave'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaveRecordAdapter.ViewHolder target = this.target;
    // A second unbind call stops here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeaveType = null;
    target.tvLeaveStatus = null;
    target.tvSubmitTime1 = null;
    target.tvSubmitTime2 = null;
    target.tvCardName = null;
    target.tvVenueNameLeave = null;
  }
}
