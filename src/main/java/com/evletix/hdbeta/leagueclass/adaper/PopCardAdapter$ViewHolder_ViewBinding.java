/*
 * Binds the tvName and tvNumber text views of a PopCardAdapter.ViewHolder from a list item view
 * and nulls both on unbind. Unbind clears the target first, so a second call throws.
 */
package com.evletix.hdbeta.leagueclass.adaper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;

public class PopCardAdapter$ViewHolder_ViewBinding implements Unbinder {

  private PopCardAdapter.ViewHolder target;

  @UiThread
  public PopCardAdapter$ViewHolder_ViewBinding(PopCardAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup reports the quoted field name if the id is absent or the view is not a
    // TextView.
    target.tvName = Utils
        .findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'",
            TextView.class);
    target.tvNumber = Utils
        .findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'",
            TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopCardAdapter.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvName = null;
    target.tvNumber = null;
  }
}
