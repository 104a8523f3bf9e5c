/*
 * Links UpgradeCardDetailActivity's annotated fields and its click handler to the views of its
 * layout, and undoes those links on unbind. The one-argument constructor searches the activity's
 * decor view. The second constructor looks up each id under the given root, fails if a view is
 * missing or of the wrong type, and sends upgrade-button clicks to viewClick. unbind clears the
 * fields and the listener, and may run only once.
 */
package com.evletix.hdbeta.mine.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;

public class UpgradeCardDetailActivity_ViewBinding implements Unbinder {
  private UpgradeCardDetailActivity target;

  /**
   * Kept so unbind can still remove the click listener after the activity's btnUpgrade field has
   * been cleared.
   */
  private View btnUpgradeView;

  @UiThread
  public UpgradeCardDetailActivity_ViewBinding(UpgradeCardDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpgradeCardDetailActivity_ViewBinding(final UpgradeCardDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tv_cardName, "field 'tvCardName'", TextView.class);
    target.tvTimeLimit = Utils.findRequiredViewAsType(source, R.id.tv_timeLimit, "field 'tvTimeLimit'", TextView.class);
    target.tvLeaveRecordDay = Utils.findRequiredViewAsType(source, R.id.tv_leaveRecordDay, "field 'tvLeaveRecordDay'", TextView.class);
    target.tvServiceSeat = Utils.findRequiredViewAsType(source, R.id.tv_serviceSeat, "field 'tvServiceSeat'", TextView.class);
    target.tvCourseSeat = Utils.findRequiredViewAsType(source, R.id.tv_courseSeat, "field 'tvCourseSeat'", TextView.class);
    // The button is looked up once as a plain View, so the same instance both fills btnUpgrade and
    // carries the listener.
    view = Utils.findRequiredView(source, R.id.btn_upgrade, "field 'btnUpgrade' and method 'viewClick'");
    target.btnUpgrade = Utils.castView(view, R.id.btn_upgrade, "field 'btnUpgrade'", Button.class);
    btnUpgradeView = view;
    // The debouncing listener ignores clicks that arrive before the previous one has been handled,
    // so a quick double tap does not open two payment screens.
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
    UpgradeCardDetailActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCardName = null;
    target.tvTimeLimit = null;
    target.tvLeaveRecordDay = null;
    target.tvServiceSeat = null;
    target.tvCourseSeat = null;
    target.btnUpgrade = null;

    // Removing the listener stops the button from calling back into an activity whose fields are
    // now null.
    btnUpgradeView.setOnClickListener(null);
    btnUpgradeView = null;
  }
}
