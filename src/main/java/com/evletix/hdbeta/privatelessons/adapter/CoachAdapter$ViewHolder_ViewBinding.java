/*
 * Connects the five view fields of CoachAdapter.ViewHolder to the views of an item_coach row, and
 * clears them again on unbind. ButterKnife.bind, called in the holder's constructor, finds this
 * class by the holder's binary name plus "_ViewBinding", so the class name must keep that form.
 */
package com.evletix.hdbeta.privatelessons.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;

public class CoachAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CoachAdapter.ViewHolder target;

  @UiThread
  public CoachAdapter$ViewHolder_ViewBinding(CoachAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each findRequiredViewAsType throws if its id is absent from source, so the row layout must
    // contain all five ids.
    target.ivCoachPic = Utils.findRequiredViewAsType(source, R.id.iv_coachPic, "field 'ivCoachPic'", ImageView.class);
    target.tvCoachName = Utils.findRequiredViewAsType(source, R.id.tv_coachName, "field 'tvCoachName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoachAdapter.ViewHolder target = this.target;
    // Each binding can be unbound once; a second call throws instead of passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCoachPic = null;
    target.tvCoachName = null;
    target.tvDesc = null;
    target.tvSelect = null;
    target.ivCheck = null;
  }
}
