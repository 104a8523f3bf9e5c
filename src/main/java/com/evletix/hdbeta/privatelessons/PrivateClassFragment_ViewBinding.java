/*
 * Connects PrivateClassFragment to its layout, storing the tab layout and view pager found by id
 * into the fragment's fields; unbind clears both and throws if called a second time.
 */
package com.evletix.hdbeta.privatelessons;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;

public class PrivateClassFragment_ViewBinding implements Unbinder {
  private PrivateClassFragment target;

  /**
   * Only this form exists, since a fragment has no window of its own: the caller passes the root
   * view the fragment inflated. The tab field is bound from top_tab_layout, not from an id
   * matching its name.
   */
  @UiThread
  public PrivateClassFragment_ViewBinding(PrivateClassFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.top_tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivateClassFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.viewPager = null;
  }
}
