/*
 * Binds the four text views of FeedBackDetailActivity by ID into its fields and sets them back to
 * null on unbind; no click listeners are involved. The one-argument form searches the activity
 * window's decor view. Each lookup throws an exception naming the field if the view is absent or
 * of another type.
 */
package com.evletix.hdbeta.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;

public class FeedBackDetailActivity_ViewBinding implements Unbinder {
  private FeedBackDetailActivity target;

  @UiThread
  public FeedBackDetailActivity_ViewBinding(FeedBackDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackDetailActivity_ViewBinding(FeedBackDetailActivity target, View source) {
    this.target = target;

    target.mTvContentReply = Utils.findRequiredViewAsType(source, R.id.tv_content_reply, "field 'mTvContentReply'", TextView.class);
    target.mTvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'mTvCreateTime'", TextView.class);
    target.mTvReplyTime = Utils.findRequiredViewAsType(source, R.id.tv_reply_time, "field 'mTvReplyTime'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackDetailActivity target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContentReply = null;
    target.mTvCreateTime = null;
    target.mTvReplyTime = null;
    target.mTvContent = null;
  }
}
