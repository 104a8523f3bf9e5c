/*
 * Binds the course-type text view of a LeaveDaysTimesAdapter row holder by id on construction and
 * clears it on unbind, which may run only once.
 */
package com.evletix.hdbeta.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;

public class LeaveDaysTimesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LeaveDaysTimesAdapter.ViewHolder target;

  @UiThread
  public LeaveDaysTimesAdapter$ViewHolder_ViewBinding(LeaveDaysTimesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The view with id tv_courseTypeName fills the tvCourseName field. A missing or wrongly typed
    // view fails here with that field name in the message.
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_courseTypeName, "field 'tvCourseName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaveDaysTimesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCourseName = null;
  }
}
