/*
 * Connects the five text fields of CourseTaoAdapter.ViewHolder to an item_course_tao row and
 * clears them on unbind. ButterKnife.bind finds this class by the holder's binary name plus
 * "_ViewBinding", so each id must be in the row layout.
 */
package com.evletix.hdbeta.privatelessons.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;

public class CourseTaoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CourseTaoAdapter.ViewHolder target;

  @UiThread
  public CourseTaoAdapter$ViewHolder_ViewBinding(CourseTaoAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view is not a TextView.
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_courseName, "field 'tvCourseName'", TextView.class);
    target.tvCourseLength = Utils.findRequiredViewAsType(source, R.id.tv_courseLength, "field 'tvCourseLength'", TextView.class);
    target.tvOriginPrice = Utils.findRequiredViewAsType(source, R.id.tv_originPrice, "field 'tvOriginPrice'", TextView.class);
    target.tvCourseNum = Utils.findRequiredViewAsType(source, R.id.tv_courseNum, "field 'tvCourseNum'", TextView.class);
    target.tvCourseTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_courseTotalMoney, "field 'tvCourseTotalMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseTaoAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the target has already been dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCourseName = null;
    target.tvCourseLength = null;
    target.tvOriginPrice = null;
    target.tvCourseNum = null;
    target.tvCourseTotalMoney = null;
  }
}
