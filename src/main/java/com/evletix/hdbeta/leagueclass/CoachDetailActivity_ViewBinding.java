/*
 * Connects CoachDetailActivity's three view fields to views in its layout and later detaches them.
 * The one-argument constructor searches the activity window's decor view, and the two-argument
 * form searches any given root.
 */
package com.evletix.hdbeta.leagueclass;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;

public class CoachDetailActivity_ViewBinding implements Unbinder {
  private CoachDetailActivity target;

  @UiThread
  public CoachDetailActivity_ViewBinding(CoachDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoachDetailActivity_ViewBinding(CoachDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes Utils throw, naming
    // the field in its message.
    target.ivCoachPic = Utils.findRequiredViewAsType(source, R.id.iv_coachPic, "field 'ivCoachPic'", ImageView.class);
    target.tvCoachName = Utils.findRequiredViewAsType(source, R.id.tv_coachName, "field 'tvCoachName'", TextView.class);
    target.tvCoachDesc = Utils.findRequiredViewAsType(source, R.id.tv_coachDesc, "field 'tvCoachDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoachDetailActivity target = this.target;
    // Only one unbind is allowed, and a second call throws because target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity no longer holds views after unbinding.
    target.ivCoachPic = null;
    target.tvCoachName = null;
    target.tvCoachDesc = null;
  }
}
