/*
 * Binds LeaveRecordDetailActivity's seven display fields to the views with matching ids under a
 * root view, with no listeners attached. unbind clears those fields and can run once.
 */
package com.evletix.hdbeta.mine.leave;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;

public class LeaveRecordDetailActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is what the guard in unbind checks.
   */
  private LeaveRecordDetailActivity target;

  @UiThread
  public LeaveRecordDetailActivity_ViewBinding(LeaveRecordDetailActivity target) {
    // Without an explicit root, ids are searched under the window's decor view, so the activity's
    // layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeaveRecordDetailActivity_ViewBinding(LeaveRecordDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required and typed, so a missing id or a view of another type fails during
    // binding rather than later in initData.
    target.tvLeaveType = Utils.findRequiredViewAsType(source, R.id.tv_leaveType, "field 'tvLeaveType'", TextView.class);
    target.tvLeaveDate = Utils.findRequiredViewAsType(source, R.id.tv_leaveDate, "field 'tvLeaveDate'", TextView.class);
    target.tvLeaveDays = Utils.findRequiredViewAsType(source, R.id.tv_leaveDays, "field 'tvLeaveDays'", TextView.class);
    target.tvLeaveReason = Utils.findRequiredViewAsType(source, R.id.tv_leaveReason, "field 'tvLeaveReason'", TextView.class);
    target.tvLeaveStatus = Utils.findRequiredViewAsType(source, R.id.tv_leaveStatus, "field 'tvLeaveStatus'", TextView.class);
    target.llRejectNote = Utils.findRequiredViewAsType(source, R.id.ll_rejectNote, "field 'llRejectNote'", LinearLayout.class);
    target.tvRejectNote = Utils.findRequiredViewAsType(source, R.id.tv_reject_note, "field 'tvRejectNote'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaveRecordDetailActivity target = this.target;
    // A repeated unbind fails here instead of clearing an activity that is already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeaveType = null;
    target.tvLeaveDate = null;
    target.tvLeaveDays = null;
    target.tvLeaveReason = null;
    target.tvLeaveStatus = null;
    target.llRejectNote = null;
    target.tvRejectNote = null;
  }
}
