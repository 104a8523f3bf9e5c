/*
 * Binds MemberCardDetailActivity's annotated fields to views from a root view by id, and routes
 * clicks on the two package rows to the activity's viewClick. Each lookup is required, so a
 * missing id or a view of the wrong type fails during construction and names the field. unbind
 * nulls every bound field, detaches both listeners and drops the target. It can run only once, and
 * a second call throws.
 */
package com.evletix.hdbeta.mine.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;

public class MemberCardDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the binding as already cleared.
   */
  private MemberCardDetailActivity target;

  /**
   * Kept only so that unbind can remove this row's click listener.
   */
  private View viewCourseSetMeal;

  private View viewServiceSetMeal;

  @UiThread
  public MemberCardDetailActivity_ViewBinding(MemberCardDetailActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberCardDetailActivity_ViewBinding(final MemberCardDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error raised when the id is missing or the view
    // is not a TextView.
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tv_cardName, "field 'tvCardName'", TextView.class);
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_cardNumber, "field 'tvCardNumber'", TextView.class);
    target.tvCardCreateAt = Utils.findRequiredViewAsType(source, R.id.tv_cardCreateAt, "field 'tvCardCreateAt'", TextView.class);
    target.tvTimeLimit = Utils.findRequiredViewAsType(source, R.id.tv_timeLimit, "field 'tvTimeLimit'", TextView.class);
    target.tvLastTime = Utils.findRequiredViewAsType(source, R.id.tv_lastTime, "field 'tvLastTime'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvSurplus = Utils.findRequiredViewAsType(source, R.id.tv_surplus, "field 'tvSurplus'", TextView.class);
    target.tvLeaveRecordDay = Utils.findRequiredViewAsType(source, R.id.tv_leaveRecordDay, "field 'tvLeaveRecordDay'", TextView.class);
    target.tvActiveTime = Utils.findRequiredViewAsType(source, R.id.tv_activeTime, "field 'tvActiveTime'", TextView.class);
    target.tvVenueName = Utils.findRequiredViewAsType(source, R.id.tv_venueName, "field 'tvVenueName'", TextView.class);
    target.ivCardPic = Utils.findRequiredViewAsType(source, R.id.iv_cardPic, "field 'ivCardPic'", ImageView.class);
    // Looked up as a plain View because only its click is bound, not a field.
    view = Utils.findRequiredView(source, R.id.ll_courseSetMeal, "method 'viewClick'");
    viewCourseSetMeal = view;
    // Debouncing drops rapid repeat taps, so a quick double tap is less likely to open the package
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_serviceSetMeal, "method 'viewClick'");
    viewServiceSetMeal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberCardDetailActivity target = this.target;
    // Guards against a second unbind after the target reference has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCardName = null;
    target.tvCardNumber = null;
    target.tvCardCreateAt = null;
    target.tvTimeLimit = null;
    target.tvLastTime = null;
    target.tvBalance = null;
    target.tvSurplus = null;
    target.tvLeaveRecordDay = null;
    target.tvActiveTime = null;
    target.tvVenueName = null;
    target.ivCardPic = null;

    // Removing the listeners breaks the path from the row views back to the activity through the
    // anonymous listeners.
    viewCourseSetMeal.setOnClickListener(null);
    viewCourseSetMeal = null;
    viewServiceSetMeal.setOnClickListener(null);
    viewServiceSetMeal = null;
  }
}
