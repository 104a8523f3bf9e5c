/*
 * Stand-in for NoPreloadViewPager (a modified ViewPager shipped beside ViewPagerIndicator; in no
 * served artifact): the layouts' pager. It is a plain support ViewPager, so the served
 * TabPageIndicator can drive it; unlike the original it also builds the page next to the shown
 * one (ViewPager keeps at least one page on each side).
 */
package com.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class NoPreloadViewPager extends ViewPager {

    public NoPreloadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
