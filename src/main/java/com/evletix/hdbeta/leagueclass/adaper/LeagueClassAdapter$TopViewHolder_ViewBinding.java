/*
 * Binds the header text view tvPrefix of a LeagueClassAdapter.TopViewHolder from its header view
 * and nulls it on unbind. A second unbind throws because the target has already been cleared.
 */
package com.evletix.hdbeta.leagueclass.adaper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;

public class LeagueClassAdapter$TopViewHolder_ViewBinding implements Unbinder {

  private LeagueClassAdapter.TopViewHolder target;

  @UiThread
  public LeagueClassAdapter$TopViewHolder_ViewBinding(LeagueClassAdapter.TopViewHolder target,
      View source) {
    this.target = target;

    // The lookup fails and names the quoted field if tv_prefix is missing or is not a TextView.
    target.tvPrefix = Utils
        .findRequiredViewAsType(source, R.id.tv_prefix, "field 'tvPrefix'",
            TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeagueClassAdapter.TopViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvPrefix = null;
  }
}
