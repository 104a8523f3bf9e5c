/*
 * Fills the tvVenueName and ivChecked fields of a NewVenueAdapter.ContentHolder from its row view
 * on construction, and empties them on unbind; it writes those fields directly, so they must not
 * be private.
 */
package com.evletix.hdbeta.regist.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;

public class NewVenueAdapter$ContentHolder_ViewBinding implements Unbinder {
  private NewVenueAdapter.ContentHolder target;

  @UiThread
  public NewVenueAdapter$ContentHolder_ViewBinding(NewVenueAdapter.ContentHolder target,
      View source) {
    this.target = target;

    // The lookup throws an exception naming the field when the row lacks the id or holds a view of
    // another class.
    target.tvVenueName = Utils.findRequiredViewAsType(source, R.id.tv_venueName, "field 'tvVenueName'", TextView.class);
    target.ivChecked = Utils.findRequiredViewAsType(source, R.id.checked, "field 'ivChecked'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewVenueAdapter.ContentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any repeat unbind throw.
    this.target = null;

    target.tvVenueName = null;
    target.ivChecked = null;
  }
}
