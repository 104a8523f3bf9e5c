/*
 * Fills GoEvaluteActivity's annotated view fields from a view tree and clears them again. Each
 * field is looked up by its layout id and cast to the declared type. unbind drops the target so it
 * can only run once.
 */
package com.evletix.hdbeta.mine.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.view.RatingBar;

public class GoEvaluteActivity_ViewBinding implements Unbinder {
  private GoEvaluteActivity target;

  /**
   * Binds against the window's decor view, so the activity's content must already be set when this
   * runs.
   */
  @UiThread
  public GoEvaluteActivity_ViewBinding(GoEvaluteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoEvaluteActivity_ViewBinding(GoEvaluteActivity target, View source) {
    // The required lookup fails rather than leaving a field null when an id is missing or has
    // another type; the string names the field for that error.
    this.target = target;

    target.mIvCourse = Utils.findRequiredViewAsType(source, R.id.iv_course, "field 'mIvCourse'", ImageView.class);
    target.mTvCourse = Utils.findRequiredViewAsType(source, R.id.tv_course, "field 'mTvCourse'", TextView.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.star, "field 'mRatingBar'", RatingBar.class);
    target.mCb1 = Utils.findRequiredViewAsType(source, R.id.cb_1, "field 'mCb1'", CheckBox.class);
    target.mCb2 = Utils.findRequiredViewAsType(source, R.id.cb_2, "field 'mCb2'", CheckBox.class);
    target.mCb3 = Utils.findRequiredViewAsType(source, R.id.cb_3, "field 'mCb3'", CheckBox.class);
    target.mCb4 = Utils.findRequiredViewAsType(source, R.id.cb_4, "field 'mCb4'", CheckBox.class);
    target.mCb5 = Utils.findRequiredViewAsType(source, R.id.cb_5, "field 'mCb5'", CheckBox.class);
    target.etInputEvalute = Utils.findRequiredViewAsType(source, R.id.et_input_evalute, "field 'etInputEvalute'", EditText.class);
    target.mTvInputNum = Utils.findRequiredViewAsType(source, R.id.tv_input_num, "field 'mTvInputNum'", TextView.class);
    target.mCbAnoymous = Utils.findRequiredViewAsType(source, R.id.cb_anonymous, "field 'mCbAnoymous'", CheckBox.class);
    target.mTvRatingBarStatus = Utils.findRequiredViewAsType(source, R.id.tv_ratingbar_status, "field 'mTvRatingBarStatus'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoEvaluteActivity target = this.target;
    // A second unbind throws because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity stops holding these views after unbinding.
    target.mIvCourse = null;
    target.mTvCourse = null;
    target.mRatingBar = null;
    target.mCb1 = null;
    target.mCb2 = null;
    target.mCb3 = null;
    target.mCb4 = null;
    target.mCb5 = null;
    target.etInputEvalute = null;
    target.mTvInputNum = null;
    target.mCbAnoymous = null;
    target.mTvRatingBarStatus = null;
    target.mRecyclerView = null;
  }
}
