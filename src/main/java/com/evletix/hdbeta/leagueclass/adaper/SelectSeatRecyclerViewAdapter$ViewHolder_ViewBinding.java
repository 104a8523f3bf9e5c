/*
 * Binds the seat image, the seat number text and the seat container of a
 * SelectSeatRecyclerViewAdapter.ViewHolder from a grid cell view, and nulls all three on unbind.
 * The target is cleared first, so a second unbind throws.
 */
package com.evletix.hdbeta.leagueclass.adaper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;

public class SelectSeatRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {

  private SelectSeatRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public SelectSeatRecyclerViewAdapter$ViewHolder_ViewBinding(
      SelectSeatRecyclerViewAdapter.ViewHolder target, View source
  ) {
    this.target = target;

    // The lookups are required and typed. A missing id or a wrong view class is reported with the
    // quoted field name.
    target.ivSeat = Utils
        .findRequiredViewAsType(source, R.id.iv_seat, "field 'ivSeat'",
            ImageView.class);
    target.tvSeatNumber = Utils
        .findRequiredViewAsType(source, R.id.tv_seatNumber, "field 'tvSeatNumber'",
            TextView.class);
    target.rlSeat = Utils
        .findRequiredViewAsType(source, R.id.rl_seat, "field 'rlSeat'",
            RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectSeatRecyclerViewAdapter.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivSeat = null;
    target.tvSeatNumber = null;
    target.rlSeat = null;
  }
}
