/*
 * Connects WardrobeDetailActivity's six text fields to views found by id through ButterKnife's
 * Utils, and clears them again on unbind. The one-argument constructor searches the activity's
 * window decor view, so the activity's layout must be set before binding. unbind may be called
 * only once per binding.
 */
package com.evletix.hdbeta.mine.wardrobe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;

public class WardrobeDetailActivity_ViewBinding implements Unbinder {
  private WardrobeDetailActivity target;

  @UiThread
  public WardrobeDetailActivity_ViewBinding(WardrobeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WardrobeDetailActivity_ViewBinding(WardrobeDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view is not a
    // TextView, so a field is never left silently null.
    target.tvWardrobeType = Utils.findRequiredViewAsType(source, R.id.tv_wardrobeType, "field 'tvWardrobeType'", TextView.class);
    target.tvWardrobeNumber = Utils.findRequiredViewAsType(source, R.id.tv_wardrobeNumber, "field 'tvWardrobeNumber'", TextView.class);
    target.tvRentDay = Utils.findRequiredViewAsType(source, R.id.tv_rentDay, "field 'tvRentDay'", TextView.class);
    target.tvTimeLimit = Utils.findRequiredViewAsType(source, R.id.tv_timeLimit, "field 'tvTimeLimit'", TextView.class);
    target.tvCash = Utils.findRequiredViewAsType(source, R.id.tv_cash, "field 'tvCash'", TextView.class);
    target.tvVenueName = Utils.findRequiredViewAsType(source, R.id.tv_venue_name, "field 'tvVenueName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WardrobeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is cleared first, a second unbind reaches the IllegalStateException above.
    this.target = null;

    target.tvWardrobeType = null;
    target.tvWardrobeNumber = null;
    target.tvRentDay = null;
    target.tvTimeLimit = null;
    target.tvCash = null;
    target.tvVenueName = null;
  }
}
