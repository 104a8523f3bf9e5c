/*
 * Fills LoginSelectVenueAdapter.ViewHolder's tvVenueName from the tv_venueName view under the
 * given source, which must exist and be a TextView, and clears it again in unbind. There is no
 * window-based constructor, so a row view must always be passed. unbind throws if it is called
 * twice.
 */
package com.evletix.hdbeta.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;

public class LoginSelectVenueAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LoginSelectVenueAdapter.ViewHolder target;

  @UiThread
  public LoginSelectVenueAdapter$ViewHolder_ViewBinding(LoginSelectVenueAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvVenueName = Utils.findRequiredViewAsType(source, R.id.tv_venueName, "field 'tvVenueName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginSelectVenueAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVenueName = null;
  }
}
