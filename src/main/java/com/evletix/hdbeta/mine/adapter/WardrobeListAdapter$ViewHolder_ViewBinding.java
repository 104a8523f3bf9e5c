/*
 * Binds the five TextViews of a wardrobe list row into a WardrobeListAdapter.ViewHolder, and
 * clears them again. The constructor looks up each view by id in the inflated row and writes it
 * into the holder's package-visible field. unbind nulls the same fields so the holder no longer
 * refers to the views.
 */
package com.evletix.hdbeta.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;

public class WardrobeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WardrobeListAdapter.ViewHolder target;

  @UiThread
  public WardrobeListAdapter$ViewHolder_ViewBinding(WardrobeListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is missing from the row layout or
    // the view is not a TextView, and the quoted field name goes into that message.
    target.tvWardrobeNumber = Utils.findRequiredViewAsType(source, R.id.tv_wardrobeNumber, "field 'tvWardrobeNumber'", TextView.class);
    target.tvWardrobeType = Utils.findRequiredViewAsType(source, R.id.tv_wardrobeType, "field 'tvWardrobeType'", TextView.class);
    target.tvWardrobeStatus = Utils.findRequiredViewAsType(source, R.id.tv_wardrobeStatus, "field 'tvWardrobeStatus'", TextView.class);
    target.tvWardrobePrice = Utils.findRequiredViewAsType(source, R.id.tv_wardrobePrice, "field 'tvWardrobePrice'", TextView.class);
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tvBuy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WardrobeListAdapter.ViewHolder target = this.target;
    // A second call throws, because the first one set target to null. The target is copied to a
    // local first so its fields can still be nulled after the member is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWardrobeNumber = null;
    target.tvWardrobeType = null;
    target.tvWardrobeStatus = null;
    target.tvWardrobePrice = null;
    target.tvBuy = null;
  }
}
