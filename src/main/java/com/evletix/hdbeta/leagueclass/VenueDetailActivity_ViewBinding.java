/*
 * Connects VenueDetailActivity's view fields and its phone-row click to the views in a layout.
 * Each field is filled by looking its id up under a root view and casting it to the field's type.
 * unbind reverses this once and fails if it is called again.
 */
package com.evletix.hdbeta.leagueclass;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;
import com.baidu.mapapi.map.MapView;

public class VenueDetailActivity_ViewBinding implements Unbinder {
  private VenueDetailActivity target;

  private View llPhoneView;

  @UiThread
  public VenueDetailActivity_ViewBinding(VenueDetailActivity target) {
    // Uses the window's decor view as the root, so views anywhere in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VenueDetailActivity_ViewBinding(final VenueDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required and checked against the expected class; the quoted text names the
    // field in any error message.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mMapView'", MapView.class);
    target.ivVenueDetail = Utils.findRequiredViewAsType(source, R.id.iv_venueDetail, "field 'ivVenueDetail'", ImageView.class);
    target.tvVenueName = Utils.findRequiredViewAsType(source, R.id.tv_venueName, "field 'tvVenueName'", TextView.class);
    target.tvVenueTime = Utils.findRequiredViewAsType(source, R.id.tv_venueTime, "field 'tvVenueTime'", TextView.class);
    target.tvEstablishTime = Utils.findRequiredViewAsType(source, R.id.tv_establishTime, "field 'tvEstablishTime'", TextView.class);
    target.tvVenueArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvVenueArea'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_phone, "field 'llPhone' and method 'viewClick'");
    target.llPhone = Utils.castView(view, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    // The phone row is also kept here so that unbind can remove its click listener.
    llPhoneView = view;
    // The debouncing listener passes clicks on to viewClick, where the view id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    target.tvVenueTitle = Utils.findRequiredViewAsType(source, R.id.tv_venueTitle, "field 'tvVenueTitle'", TextView.class);
    target.tvVenueDesc = Utils.findRequiredViewAsType(source, R.id.tv_venueDesc, "field 'tvVenueDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VenueDetailActivity target = this.target;
    // A second unbind throws, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.ivVenueDetail = null;
    target.tvVenueName = null;
    target.tvVenueTime = null;
    target.tvEstablishTime = null;
    target.tvVenueArea = null;
    target.llPhone = null;
    target.tvVenueTitle = null;
    target.tvVenueDesc = null;

    // The listener is cleared through the saved view, since target.llPhone has already been nulled
    // a few lines earlier.
    llPhoneView.setOnClickListener(null);
    llPhoneView = null;
  }
}
