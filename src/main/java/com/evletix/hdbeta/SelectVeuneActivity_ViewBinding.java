/*
 * Connects SelectVeuneActivity to its views. The one-argument constructor uses the window's decor
 * view as the root. The two-argument constructor looks up tv_selectVenue, failing if it is absent,
 * stores it in tvSelectVenue and routes debounced clicks to viewClick. unbind clears target first,
 * so a second call throws IllegalStateException; it then nulls the field and removes the click
 * listener.
 */
package com.evletix.hdbeta;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SelectVeuneActivity_ViewBinding implements Unbinder {
  private SelectVeuneActivity target;

  private View tvSelectVenueView;

  @UiThread
  public SelectVeuneActivity_ViewBinding(SelectVeuneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectVeuneActivity_ViewBinding(final SelectVeuneActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_selectVenue, "field 'tvSelectVenue' and method 'viewClick'");
    target.tvSelectVenue = Utils.castView(view, R.id.tv_selectVenue, "field 'tvSelectVenue'", TextView.class);
    tvSelectVenueView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap calls viewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectVeuneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelectVenue = null;

    tvSelectVenueView.setOnClickListener(null);
    tvSelectVenueView = null;
  }
}
