/*
 * Binds the six view fields of a LeagueClassAdapter.ContentHolder to views looked up by id inside
 * a row view, and nulls them again in unbind. The constructor keeps the target so that unbind can
 * reach its fields. Unbind works only once, because it clears the target and a second call finds
 * null and throws.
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

public class LeagueClassAdapter$ContentHolder_ViewBinding implements Unbinder {

  private LeagueClassAdapter.ContentHolder target;

  @UiThread
  public LeagueClassAdapter$ContentHolder_ViewBinding(LeagueClassAdapter.ContentHolder target,
      View source) {
    this.target = target;

    // Each lookup is required and typed. If the id is absent, or the view is not of the given
    // class, ButterKnife reports an error naming the quoted field.
    target.tvStartTime = Utils
        .findRequiredViewAsType(source, R.id.tv_startTime, "field 'tvStartTime'",
            TextView.class);
    target.tvCourseName = Utils
        .findRequiredViewAsType(source, R.id.tv_courseName, "field 'tvCourseName'",
            TextView.class);
    target.tvCoachName = Utils
        .findRequiredViewAsType(source, R.id.tv_coachName, "field 'tvCoachName'",
            TextView.class);
    target.ivRight = Utils
        .findRequiredViewAsType(source, R.id.imageview, "field 'ivRight'",
            ImageView.class);
    target.rlItemContent = Utils
        .findRequiredViewAsType(source, R.id.rl_itemContent, "field 'rlItemContent'",
            RelativeLayout.class);
    // lineView is looked up as a plain View, so no class check is made for it.
    target.lineView = Utils.findRequiredView(source, R.id.view1, "field 'lineView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LeagueClassAdapter.ContentHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before the fields are, so any later unbind call hits the null check
    // above.
    this.target = null;

    target.tvStartTime = null;
    target.tvCourseName = null;
    target.tvCoachName = null;
    target.ivRight = null;
    target.rlItemContent = null;
    target.lineView = null;
  }
}
