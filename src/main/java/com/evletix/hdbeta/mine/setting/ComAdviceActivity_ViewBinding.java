/*
 * Binds ComAdviceActivity's two row fields to their layouts and routes clicks on either row to the
 * activity's viewClick. On unbind it clears the fields, removes both click listeners and drops the
 * held views. The views are kept in fields of their own because unbind needs them after the
 * target's fields have been nulled.
 */
package com.evletix.hdbeta.mine.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;

public class ComAdviceActivity_ViewBinding implements Unbinder {
  private ComAdviceActivity target;

  private View llAppClickView;
  private View llVenueClickView;

  @UiThread
  public ComAdviceActivity_ViewBinding(ComAdviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComAdviceActivity_ViewBinding(final ComAdviceActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, so the description names both uses
    // for the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.ll_App, "field 'mLlApp' and method 'viewClick'");
    target.mLlApp = Utils.castView(view, R.id.ll_App, "field 'mLlApp'", LinearLayout.class);
    llAppClickView = view;
    // Clicks pass through ButterKnife's debouncing listener before reaching viewClick with the
    // tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_venue, "field 'mLlVenue' and method 'viewClick'");
    target.mLlVenue = Utils.castView(view, R.id.ll_venue, "field 'mLlVenue'", LinearLayout.class);
    llVenueClickView = view;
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
    ComAdviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlApp = null;
    target.mLlVenue = null;

    // Removing the listeners stops the rows from keeping a reference to the unbound activity.
    llAppClickView.setOnClickListener(null);
    llAppClickView = null;
    llVenueClickView.setOnClickListener(null);
    llVenueClickView = null;
  }
}
