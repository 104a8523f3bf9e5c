/*
 * Connects the three text fields of CourseJieAdapter.ViewHolder to an item_course_jie row and
 * clears them on unbind. ButterKnife.bind finds this class by the holder's binary name plus
 * "_ViewBinding".
 */
package com.evletix.hdbeta.privatelessons.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;

public class CourseJieAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CourseJieAdapter.ViewHolder target;

  @UiThread
  public CourseJieAdapter$ViewHolder_ViewBinding(CourseJieAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvCourseNum = Utils.findRequiredViewAsType(source, R.id.tv_courseNum, "field 'tvCourseNum'", TextView.class);
    target.tvCourseDiscount = Utils.findRequiredViewAsType(source, R.id.tv_courseDiscount, "field 'tvCourseDiscount'", TextView.class);
    // All three ids are required; if one is missing from the row, binding throws.
    target.tvCourseGift = Utils.findRequiredViewAsType(source, R.id.tv_courseGift, "field 'tvCourseGift'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseJieAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the target has already been dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCourseNum = null;
    target.tvCourseDiscount = null;
    target.tvCourseGift = null;
  }
}
