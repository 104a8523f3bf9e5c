/*
 * Connects SearchEvaluteActivity's fourteen view fields to the views of its layout and clears them
 * again. The constructor looks up each id under a root view and assigns the found view, cast to
 * the field's type, to the matching field. unbind sets those fields back to null and drops the
 * activity reference, so it can succeed only once.
 */
package com.evletix.hdbeta.mine.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.view.RatingBar;

public class SearchEvaluteActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private SearchEvaluteActivity target;

  @UiThread
  public SearchEvaluteActivity_ViewBinding(SearchEvaluteActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchEvaluteActivity_ViewBinding(SearchEvaluteActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type makes it throw, with the
    // description string naming the field.
    target.mIvCoursePic = Utils.findRequiredViewAsType(source, R.id.iv_course_pic, "field 'mIvCoursePic'", ImageView.class);
    target.mTvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'mTvCourseName'", TextView.class);
    target.mRaingBar = Utils.findRequiredViewAsType(source, R.id.star, "field 'mRaingBar'", RatingBar.class);
    target.mTvCoachEvalute1 = Utils.findRequiredViewAsType(source, R.id.tv_coach_evalute1, "field 'mTvCoachEvalute1'", TextView.class);
    target.mTvCoachEvalute2 = Utils.findRequiredViewAsType(source, R.id.tv_coach_evalute2, "field 'mTvCoachEvalute2'", TextView.class);
    target.mTvCoachEvalute3 = Utils.findRequiredViewAsType(source, R.id.tv_coach_evalute3, "field 'mTvCoachEvalute3'", TextView.class);
    target.mTvCoachEvalute4 = Utils.findRequiredViewAsType(source, R.id.tv_coach_evalute4, "field 'mTvCoachEvalute4'", TextView.class);
    target.mTvCoachEvalute5 = Utils.findRequiredViewAsType(source, R.id.tv_coach_evalute5, "field 'mTvCoachEvalute5'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.ivEvalutePic1 = Utils.findRequiredViewAsType(source, R.id.iv_evalute_pic1, "field 'ivEvalutePic1'", ImageView.class);
    target.ivEvalutePic2 = Utils.findRequiredViewAsType(source, R.id.iv_evalute_pic2, "field 'ivEvalutePic2'", ImageView.class);
    target.ivEvalutePic3 = Utils.findRequiredViewAsType(source, R.id.iv_evalute_pic3, "field 'ivEvalutePic3'", ImageView.class);
    target.ivEvalutePic4 = Utils.findRequiredViewAsType(source, R.id.iv_evalute_pic4, "field 'ivEvalutePic4'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchEvaluteActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields are null, so any later code touching them sees null.
    target.mIvCoursePic = null;
    target.mTvCourseName = null;
    target.mRaingBar = null;
    target.mTvCoachEvalute1 = null;
    target.mTvCoachEvalute2 = null;
    target.mTvCoachEvalute3 = null;
    target.mTvCoachEvalute4 = null;
    target.mTvCoachEvalute5 = null;
    target.mTvContent = null;
    target.mTvName = null;
    target.ivEvalutePic1 = null;
    target.ivEvalutePic2 = null;
    target.ivEvalutePic3 = null;
    target.ivEvalutePic4 = null;
  }
}
