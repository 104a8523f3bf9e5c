/*
 * Connects the eight text views of a RecordAdapter.ViewHolder to the views in its row and later
 * disconnects them. The constructor resolves each id under the root view into the matching holder
 * field. unbind sets those fields back to null, and only the first unbind call is allowed.
 */
package com.evletix.hdbeta.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;

public class RecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecordAdapter.ViewHolder target;

  @UiThread
  public RecordAdapter$ViewHolder_ViewBinding(RecordAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id, or a view that is not a TextView, throws at once with the field name in the
    // message.
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_className, "field 'tvClassName'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvCourseType = Utils.findRequiredViewAsType(source, R.id.tv_courseType, "field 'tvCourseType'", TextView.class);
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tv_cardName, "field 'tvCardName'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.tvVenueNameRecord = Utils.findRequiredViewAsType(source, R.id.tv_venue_name_record, "field 'tvVenueNameRecord'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordAdapter.ViewHolder target = this.target;
    // A repeated unbind is rejected here, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClassName = null;
    target.tvDetail = null;
    target.tvDate = null;
    target.tvTime = null;
    target.tvCourseType = null;
    target.tvCardName = null;
    target.tvReason = null;
    target.tvVenueNameRecord = null;
  }
}
