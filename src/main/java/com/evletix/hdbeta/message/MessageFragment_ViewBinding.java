/*
 * Binds MessageFragment's tab strip, pager and underline indicator from a given root view into its
 * fields, and clears them on unbind. Unlike the activity bindings, it has no one-argument
 * constructor, so a root view must always be passed. Each lookup throws if its ID is absent or
 * names a view of another type.
 */
package com.evletix.hdbeta.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.view.UnderlinePageIndicatorEx;
import com.viewpagerindicator.NoPreloadViewPager;
import com.viewpagerindicator.TabPageIndicator;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  @UiThread
  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", TabPageIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.tab_viewpager, "field 'viewPager'", NoPreloadViewPager.class);
    target.underlinePageIndicator = Utils.findRequiredViewAsType(source, R.id.underline_indicator, "field 'underlinePageIndicator'", UnderlinePageIndicatorEx.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target.viewPager = null;
    target.underlinePageIndicator = null;
  }
}
