/*
 * Butter Knife binding for BoundActivity. The constructor looks up the two registration buttons in
 * the given root view and routes their debounced clicks to target.viewClick. unbind detaches both
 * listeners and drops the references, and can run only once.
 */
package com.evletix.hdbeta.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;

public class BoundActivity_ViewBinding implements Unbinder {
  private BoundActivity target;

  /**
   * Holds the btn_hasRegist view only so unbind can remove its listener; the next field does the
   * same for btn_phoneRegist.
   */
  private View view2131296316;

  private View view2131296321;

  @UiThread
  public BoundActivity_ViewBinding(BoundActivity target) {
    // With no root given, bindings are resolved against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BoundActivity_ViewBinding(final BoundActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception if the layout lacks this id, so both buttons must
    // exist in activity_bound.
    view = Utils.findRequiredView(source, R.id.btn_hasRegist, "method 'viewClick'");
    view2131296316 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, which limits double launches of the child activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_phoneRegist, "method 'viewClick'");
    view2131296321 = view;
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
    // A second unbind call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296316.setOnClickListener(null);
    view2131296316 = null;
    view2131296321.setOnClickListener(null);
    view2131296321 = null;
  }
}
