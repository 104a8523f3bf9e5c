/*
 * Wires VenueAdviceActivity's views once its layout is inflated. The constructor finds the advice
 * EditText and the RecyclerView by id and stores them in the activity's fields. It also routes
 * clicks on the submit button to the activity's viewClick. unbind() undoes this by nulling the
 * fields and detaching the listener, and a second call throws.
 */
package com.evletix.hdbeta.mine.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;

public class VenueAdviceActivity_ViewBinding implements Unbinder {
  private VenueAdviceActivity target;

  /**
   * Kept only so unbind() can remove the click listener from the submit button.
   */
  private View viewSubmit;

  @UiThread
  public VenueAdviceActivity_ViewBinding(VenueAdviceActivity target) {
    // Searches from the window's decor view, so the content view must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VenueAdviceActivity_ViewBinding(final VenueAdviceActivity target, View source) {
    this.target = target;

    View view;
    target.mInputAdvice = Utils.findRequiredViewAsType(source, R.id.et_inputAdvice, "field 'mInputAdvice'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'viewClick'");
    viewSubmit = view;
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
    VenueAdviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputAdvice = null;
    target.mRecyclerView = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
