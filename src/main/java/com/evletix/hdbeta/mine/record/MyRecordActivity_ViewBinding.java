/*
 * Binds the two record rows of MyRecordActivity, found in the source view, to its viewClick
 * handler and passes the tapped view so that one method can tell the rows apart. The views are
 * kept in fields so that unbind can detach their listeners, and a second unbind call throws.
 */
package com.evletix.hdbeta.mine.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;

public class MyRecordActivity_ViewBinding implements Unbinder {
  private MyRecordActivity target;

  /**
   * Held only so that unbind can remove the click listeners it set.
   */
  private View llLeaveRecordView;
  private View llBreakRecordView;

  @UiThread
  public MyRecordActivity_ViewBinding(MyRecordActivity target) {
    // Uses the activity's decor view as the root for both lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyRecordActivity_ViewBinding(final MyRecordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_leaveRecord, "method 'viewClick'");
    llLeaveRecordView = view;
    // The debouncing listener drops a tap that follows another too closely, so a quick double tap
    // reaches viewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_breakRecord, "method 'viewClick'");
    llBreakRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    llLeaveRecordView.setOnClickListener(null);
    llLeaveRecordView = null;
    llBreakRecordView.setOnClickListener(null);
    llBreakRecordView = null;
  }
}
