/*
 * Binds six of EvaluteSuccessActivity's views by id and sends taps from the search text and the
 * toolbar menu to viewClick(View). The tapped view is passed along so that viewClick can switch on
 * its id. unbind nulls the fields and detaches both listeners, and a second call throws.
 */
package com.evletix.hdbeta.mine.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.view.RatingBar;

public class EvaluteSuccessActivity_ViewBinding implements Unbinder {
  private EvaluteSuccessActivity target;

  /**
   * Toolbar menu view, kept only so unbind can remove its listener.
   */
  private View view2131296884;

  /**
   * Search text view, kept for the same reason.
   */
  private View view2131296861;

  @UiThread
  public EvaluteSuccessActivity_ViewBinding(EvaluteSuccessActivity target) {
    // Uses the decor view as root, so the activity's layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluteSuccessActivity_ViewBinding(final EvaluteSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.mTvCourse = Utils.findRequiredViewAsType(source, R.id.tv_course, "field 'mTvCourse'", TextView.class);
    target.mTvCoach = Utils.findRequiredViewAsType(source, R.id.tv_coach, "field 'mTvCoach'", TextView.class);
    target.mTvStartCourseTime = Utils.findRequiredViewAsType(source, R.id.tv_start_course_time, "field 'mTvStartCourseTime'", TextView.class);
    target.mTvVenueName = Utils.findRequiredViewAsType(source, R.id.tv_venue_name, "field 'mTvVenueName'", TextView.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.star, "field 'mRatingBar'", RatingBar.class);
    // One required lookup gives both the mTvSearchEvalute field and the click source; a missing id
    // fails here.
    view = Utils.findRequiredView(source, R.id.tv_search_evalute, "field 'mTvSearchEvalute' and method 'viewClick'");
    target.mTvSearchEvalute = Utils.castView(view, R.id.tv_search_evalute, "field 'mTvSearchEvalute'", TextView.class);
    view2131296861 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view through, which viewClick needs for its switch on id.
        target.viewClick(p0);
      }
    });
    // The toolbar menu is looked up only for its click; no field here is assigned from it.
    view = Utils.findRequiredView(source, R.id.tv_toolbarMenu, "method 'viewClick'");
    view2131296884 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluteSuccessActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCourse = null;
    target.mTvCoach = null;
    target.mTvStartCourseTime = null;
    target.mTvVenueName = null;
    target.mRatingBar = null;
    target.mTvSearchEvalute = null;

    // Both listeners are detached before the references are dropped, so neither view calls into
    // the finished activity.
    view2131296861.setOnClickListener(null);
    view2131296861 = null;
    view2131296884.setOnClickListener(null);
    view2131296884 = null;
  }
}
