/*
 * Draws one filled bar, one page wide, at the pager's current position plus its scroll offset, in
 * the underline_indicator color. setViewPager registers it as a page listener. onPageScrolled
 * moves the bar while the pager scrolls, onPageSelected moves it only when idle, and
 * onPageScrollStateChanged tracks the state that, with fades, hides the bar at rest.
 */
package com.evletix.hdbeta.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.evletix.hdbeta.R;

/**
 * A line under the current page's tab, one page wide, that follows the pager while it scrolls.
 * It listens to the pager itself; page events forwarded to it (e.g. by a TabPageIndicator) only
 * repeat the same position.
 */
public class UnderlinePageIndicatorEx extends View implements ViewPager.OnPageChangeListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int currentPage;
    private float positionOffset;
    /**
     * Starts idle, so with fades on nothing is drawn until the first scroll.
     */
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;
    private boolean fades = true;

    public UnderlinePageIndicatorEx(Context context) {
        this(context, null);
    }

    public UnderlinePageIndicatorEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.underline_indicator));
    }

    public void setViewPager(ViewPager view, int initialPosition) {
        if (viewPager != null) {
            // Detaches from a previous pager so that pager no longer moves the bar.
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(initialPosition);
        currentPage = initialPosition;
        positionOffset = 0;
        invalidate();
    }

    /**
     * With fades the line shows only while the pager is being scrolled.
     */
    public void setFades(boolean fades) {
        this.fades = fades;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        // An empty adapter is skipped here, which also keeps the width calculation below from
        // dividing by zero.
        if (count == 0 || (fades && scrollState == ViewPager.SCROLL_STATE_IDLE)) {
            return;
        }
        float pageWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        // E.g. width 300, no padding and 3 pages give pageWidth 100; at page 1 with offset 0.5 the
        // bar spans 150 to 250.
        float left = getPaddingLeft() + pageWidth * (currentPage + positionOffset);
        canvas.drawRect(left, getPaddingTop(), left + pageWidth, getHeight() - getPaddingBottom(), paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.currentPage = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // While scrolling, onPageScrolled already drives the position, so a selection mid-swipe
        // must not snap the bar ahead.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            currentPage = position;
            positionOffset = 0;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        invalidate();
    }
}
