/*
 * Connects ChargeGroupOrderDetailActivity's fields to views found by id under a root view and
 * sends taps on the cancel text to viewClick. unbind undoes this by nulling each field and
 * detaching the listener. Every lookup is required, so a missing id or a view of the wrong class
 * fails during construction, not later on first use.
 */
package com.evletix.hdbeta.mine.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.view.MyListview;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChargeGroupOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the bindings as cleared.
   */
  private ChargeGroupOrderDetailActivity target;

  /**
   * The cancel text view, kept so unbind can remove its click listener.
   */
  private View view2131296741;

  @UiThread
  public ChargeGroupOrderDetailActivity_ViewBinding(ChargeGroupOrderDetailActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeGroupOrderDetailActivity_ViewBinding(final ChargeGroupOrderDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is of another class; the
    // quoted text names the field in that error.
    target.srLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'srLayout'", SmartRefreshLayout.class);
    target.ivCoursePic = Utils.findRequiredViewAsType(source, R.id.iv_coursePic, "field 'ivCoursePic'", ImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_productName, "field 'tvProductName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvCoach = Utils.findRequiredViewAsType(source, R.id.tv_coach, "field 'tvCoach'", TextView.class);
    target.tvCourseState = Utils.findRequiredViewAsType(source, R.id.tv_courseState, "field 'tvCourseState'", TextView.class);
    target.tvCoueseType = Utils.findRequiredViewAsType(source, R.id.tv_courseType, "field 'tvCoueseType'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_totalPrice, "field 'tvTotalPrice'", TextView.class);
    target.lvCourse = Utils.findRequiredViewAsType(source, R.id.lv_course, "field 'lvCourse'", MyListview.class);
    target.tvLocal = Utils.findRequiredViewAsType(source, R.id.tv_local, "field 'tvLocal'", TextView.class);
    target.tvCourseDesrc = Utils.findRequiredViewAsType(source, R.id.tv_courseDesrc, "field 'tvCourseDesrc'", TextView.class);
    target.llCancelOrder = Utils.findRequiredViewAsType(source, R.id.ll_cancelOrder, "field 'llCancelOrder'", LinearLayout.class);
    // One lookup serves both the tvCancelOrder field and the click handler, so the description
    // names both.
    view = Utils.findRequiredView(source, R.id.tv_cancleOrder, "field 'tvCancelOrder' and method 'viewClick'");
    target.tvCancelOrder = Utils.castView(view, R.id.tv_cancleOrder, "field 'tvCancelOrder'", TextView.class);
    view2131296741 = view;
    // The debouncing listener ignores a repeated tap that comes before the first one has been
    // handled, so a quick double tap opens only one confirmation dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick();
      }
    });
    target.tvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tvTimes'", TextView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_courseName, "field 'tvCourseName'", TextView.class);
    target.tvCoueseLength = Utils.findRequiredViewAsType(source, R.id.tv_courseLength, "field 'tvCoueseLength'", TextView.class);
    target.tvOperatorTime = Utils.findRequiredViewAsType(source, R.id.tv_operatorTime, "field 'tvOperatorTime'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvAboutNum = Utils.findRequiredViewAsType(source, R.id.tv_aboutNum, "field 'tvAboutNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeGroupOrderDetailActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity holds no views; code that may run later, such as a network
    // callback, has to null-check them, as endRefresh does.
    target.srLayout = null;
    target.ivCoursePic = null;
    target.tvProductName = null;
    target.tvNumber = null;
    target.tvCoach = null;
    target.tvCourseState = null;
    target.tvCoueseType = null;
    target.tvTotalPrice = null;
    target.lvCourse = null;
    target.tvLocal = null;
    target.tvCourseDesrc = null;
    target.llCancelOrder = null;
    target.tvCancelOrder = null;
    target.tvTimes = null;
    target.tvCourseName = null;
    target.tvCoueseLength = null;
    target.tvOperatorTime = null;
    target.tvTime = null;
    target.tvAboutNum = null;

    // The listener is removed before the reference is dropped, so the view can no longer call back
    // into the activity.
    view2131296741.setOnClickListener(null);
    view2131296741 = null;
  }
}
