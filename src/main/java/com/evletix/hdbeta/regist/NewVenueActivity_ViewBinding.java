/*
 * Attaches NewVenueActivity's annotated fields and its toolbar save handler to views looked up
 * under a root view, and detaches them again in unbind. The one-argument constructor uses the
 * activity window's decor view as that root. unbind can succeed only once; a second call finds
 * target null and throws IllegalStateException.
 */
package com.evletix.hdbeta.regist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewVenueActivity_ViewBinding implements Unbinder {
  private NewVenueActivity target;

  /**
   * Kept so unbind can remove the click listener from the save view.
   */
  private View view2131296884;

  @UiThread
  public NewVenueActivity_ViewBinding(NewVenueActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewVenueActivity_ViewBinding(final NewVenueActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is by id under source; the quoted text names the field or method this lookup
    // serves.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_noData, "field 'ivNoData'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_toolbarMenu, "method 'viewClicck'");
    view2131296884 = view;
    // The click reaches viewClicck only through doClick of the debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClicck(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewVenueActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields is what makes a repeated unbind hit the exception
    // above.
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.ivNoData = null;

    view2131296884.setOnClickListener(null);
    view2131296884 = null;
  }
}
