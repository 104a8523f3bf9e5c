/*
 * Wires a member-venue row holder to its views. The constructor looks up the name text and the two
 * status images in the row by id and stores them on the holder, and unbind clears them again.
 */
package com.evletix.hdbeta.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;

public class ChangeLoginMemberVenueAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChangeLoginMemberVenueAdapter.ViewHolder target;

  @UiThread
  public ChangeLoginMemberVenueAdapter$ViewHolder_ViewBinding(
      ChangeLoginMemberVenueAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name in its message if the row has no view of that
    // id and type.
    target.tvVenueName = Utils.findRequiredViewAsType(source, R.id.tv_venueName, "field 'tvVenueName'", TextView.class);
    target.ivCardStatus = Utils.findRequiredViewAsType(source, R.id.iv_cardStatus, "field 'ivCardStatus'", ImageView.class);
    target.ivChecked = Utils.findRequiredViewAsType(source, R.id.checked, "field 'ivChecked'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeLoginMemberVenueAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already nulled and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVenueName = null;
    target.ivCardStatus = null;
    target.ivChecked = null;
  }
}
