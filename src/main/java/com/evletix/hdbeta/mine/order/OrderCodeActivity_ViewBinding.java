/*
 * Fills OrderCodeActivity's five bound view fields with views found by id under a root view, and
 * clears them in unbind. With a single argument, the window's decor view is used as the root.
 * findRequiredViewAsType throws if any id is missing or points to a view of another type, so all
 * five ids must exist in the layout. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package com.evletix.hdbeta.mine.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;

public class OrderCodeActivity_ViewBinding implements Unbinder {
  private OrderCodeActivity target;

  @UiThread
  public OrderCodeActivity_ViewBinding(OrderCodeActivity target) {
    // Requires the activity's content to be set already, since lookups start from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderCodeActivity_ViewBinding(OrderCodeActivity target, View source) {
    this.target = target;

    target.ivHeadPortrait = Utils.findRequiredViewAsType(source, R.id.iv_headPortrait, "field 'ivHeadPortrait'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.ivErWeiCode = Utils.findRequiredViewAsType(source, R.id.iv_erWeiCode, "field 'ivErWeiCode'", ImageView.class);
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a repeated unbind fail fast at the check above.
    this.target = null;

    target.ivHeadPortrait = null;
    target.tvName = null;
    target.tvNumber = null;
    target.ivErWeiCode = null;
    target.llCode = null;
  }
}
