/*
 * Connects LeagueClassFragment's five view fields to views inside the given root and clears them
 * again. There is no single-argument constructor, because a fragment has no window of its own, so
 * the caller must pass the fragment's inflated view as the source.
 */
package com.evletix.hdbeta.leagueclass;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.view.UnderlinePageIndicatorEx;
import com.viewpagerindicator.NoPreloadViewPager;
import com.viewpagerindicator.TabPageIndicator;

public class LeagueClassFragment_ViewBinding implements Unbinder {
  private LeagueClassFragment target;

  @UiThread
  public LeagueClassFragment_ViewBinding(LeagueClassFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of an unexpected type makes Utils throw,
    // naming the field.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_subTitle, "field 'tvSubTitle'", TextView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", TabPageIndicator.class);
    target.underlinePageIndicator = Utils.findRequiredViewAsType(source, R.id.underline_indicator, "field 'underlinePageIndicator'", UnderlinePageIndicatorEx.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.tab_viewpager, "field 'viewPager'", NoPreloadViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeagueClassFragment target = this.target;
    // Bindings can be cleared only once; a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null, so code in the fragment that uses them
    // after unbinding would hit null references.
    target.tvToolbarTitle = null;
    target.tvSubTitle = null;
    target.indicator = null;
    target.underlinePageIndicator = null;
    target.viewPager = null;
  }
}
