/*
 * Binds the five text views of one course-package row to a GroupTaoAdapter.ViewHolder and clears
 * them again. The constructor finds each view in the source by its id and writes it into the
 * holder's fields, so it must run before those fields are read. unbind nulls the target reference
 * before the fields, so each binding can be unbound only once and a second call throws.
 */
package com.evletix.hdbeta.privatelessons.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;

public class GroupTaoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GroupTaoAdapter.ViewHolder target;

  @UiThread
  public GroupTaoAdapter$ViewHolder_ViewBinding(GroupTaoAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view is not a
    // TextView, and puts the quoted field name in that error message.
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_courseName, "field 'tvCourseName'", TextView.class);
    target.tvCourseLength = Utils.findRequiredViewAsType(source, R.id.tv_courseLength, "field 'tvCourseLength'", TextView.class);
    target.tvOriginPrice = Utils.findRequiredViewAsType(source, R.id.tv_originPrice, "field 'tvOriginPrice'", TextView.class);
    target.tvCourseNum = Utils.findRequiredViewAsType(source, R.id.tv_courseNum, "field 'tvCourseNum'", TextView.class);
    target.tvCourseTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_courseTotalMoney, "field 'tvCourseTotalMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupTaoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind reaches the check above instead of
    // writing into the holder again.
    this.target = null;

    target.tvCourseName = null;
    target.tvCourseLength = null;
    target.tvOriginPrice = null;
    target.tvCourseNum = null;
    target.tvCourseTotalMoney = null;
  }
}
