/*
 * Binds a SelectVenueAdapter.ViewHolder to a row, taking tvVenueName by id and type and the view
 * with id view without a type cast, and clears both on unbind.
 */
package com.evletix.hdbeta.regist.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;

public class SelectVenueAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectVenueAdapter.ViewHolder target;

  @UiThread
  public SelectVenueAdapter$ViewHolder_ViewBinding(SelectVenueAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvVenueName = Utils.findRequiredViewAsType(source, R.id.tv_venueName, "field 'tvVenueName'", TextView.class);
    // findRequiredView only checks that the id exists, so any View subclass is accepted here.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectVenueAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled here first, so a second unbind throws.
    this.target = null;

    target.tvVenueName = null;
    target.view = null;
  }
}
