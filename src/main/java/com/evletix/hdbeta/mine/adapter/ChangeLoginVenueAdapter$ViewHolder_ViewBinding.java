/*
 * Binds the single venue-name text of a ChangeLoginVenueAdapter holder by id when constructed, and
 * clears that reference again on unbind.
 */
package com.evletix.hdbeta.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;

public class ChangeLoginVenueAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChangeLoginVenueAdapter.ViewHolder target;

  @UiThread
  public ChangeLoginVenueAdapter$ViewHolder_ViewBinding(ChangeLoginVenueAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The lookup fails with the quoted field name in its message if the layout has no tv_venueName
    // of type TextView.
    target.tvVenueName = Utils.findRequiredViewAsType(source, R.id.tv_venueName, "field 'tvVenueName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeLoginVenueAdapter.ViewHolder target = this.target;
    // Unbinding twice throws because the first call already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVenueName = null;
  }
}
