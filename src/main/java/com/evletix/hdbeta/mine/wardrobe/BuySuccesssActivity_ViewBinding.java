/*
 * Finds the countdown TextView by id in the activity's view tree and assigns it to tvSecond.
 * unbind() clears that field and marks the binding as spent, so a second call throws
 * IllegalStateException.
 */
package com.evletix.hdbeta.mine.wardrobe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;

public class BuySuccesssActivity_ViewBinding implements Unbinder {
  private BuySuccesssActivity target;

  @UiThread
  public BuySuccesssActivity_ViewBinding(BuySuccesssActivity target) {
    // Searches from the decor view, so it must run after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuySuccesssActivity_ViewBinding(BuySuccesssActivity target, View source) {
    this.target = target;

    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuySuccesssActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSecond = null;
  }
}
