/*
 * Stand-in for the SmartRefreshLayout library 1.0.x (not served by any registry): a ViewGroup
 * that holds one content view and stacks a header above it while refreshing and a footer below
 * it while loading more. A pull down with the content at its top starts a refresh, a pull up with
 * the content at its end starts a load-more, autoRefresh() starts a refresh once the header would
 * have been pulled out (AUTO_REFRESH_DELAY later); each calls the OnRefreshLoadmoreListener. Headers and footers come from the static
 * creators when the XML holds none. No pull animation. Only the members the app calls.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static DefaultRefreshHeaderCreater sHeaderCreater;
    private static DefaultRefreshFooterCreater sFooterCreater;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    private final int mTriggerDistance;

    private View mHeader;
    private View mContent;
    private View mFooter;
    private int[] mPrimaryColors;
    private OnRefreshLoadmoreListener mListener;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore = true;
    private boolean mLoadmoreFinished;
    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mAutoRefreshPending;

    private float mDownY;
    /** 1 while the user pulls down to refresh, -1 while pulling up for more, 0 otherwise. */
    private int mPull;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creater) {
        sHeaderCreater = creater;
    }

    public static void setDefaultRefreshFooterCreater(DefaultRefreshFooterCreater creater) {
        sFooterCreater = creater;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                mHeader = child;
            } else if (child instanceof RefreshFooter) {
                mFooter = child;
            } else if (mContent == null) {
                mContent = child;
            }
        }
        if (mHeader == null && sHeaderCreater != null) {
            mHeader = (View) sHeaderCreater.createRefreshHeader(getContext(), this);
            addView(mHeader);
        }
        if (mFooter == null && sFooterCreater != null) {
            mFooter = (View) sFooterCreater.createRefreshFooter(getContext(), this);
            addView(mFooter);
        }
        if (mHeader != null) {
            mHeader.setVisibility(GONE);
        }
        if (mFooter != null) {
            mFooter.setVisibility(GONE);
        }
        applyPrimaryColors();
    }

    public void setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        mListener = listener;
    }

    @Override
    public void setPrimaryColorsId(int... primaryColorIds) {
        mPrimaryColors = new int[primaryColorIds.length];
        for (int i = 0; i < primaryColorIds.length; i++) {
            mPrimaryColors[i] = ContextCompat.getColor(getContext(), primaryColorIds[i]);
        }
        applyPrimaryColors();
    }

    /** The first colour is the header/footer background, the second its text colour. */
    private void applyPrimaryColors() {
        if (mPrimaryColors == null) {
            return;
        }
        for (View bar : new View[]{mHeader, mFooter}) {
            if (bar == null) {
                continue;
            }
            if (mPrimaryColors.length > 0) {
                bar.setBackgroundColor(mPrimaryColors[0]);
            }
            if (mPrimaryColors.length > 1 && bar instanceof TextView) {
                ((TextView) bar).setTextColor(mPrimaryColors[1]);
            }
        }
    }

    public void setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
    }

    /** true once the last page is in: pulling up no longer asks for more. */
    @Override
    public void setLoadmoreFinished(boolean finished) {
        mLoadmoreFinished = finished;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public boolean isLoading() {
        return mLoading;
    }

    /** How long the header takes to be pulled out before an autoRefresh() calls the listener. */
    private static final int AUTO_REFRESH_DELAY = 300;

    /**
     * Starts a refresh as if the user had pulled, once the header is out (so a listener set right
     * after this call still hears it). false when refreshing is disabled or busy.
     */
    public boolean autoRefresh() {
        if (mAutoRefreshPending || !canRefresh()) {
            return false;
        }
        mAutoRefreshPending = true;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mAutoRefreshPending = false;
                if (canRefresh()) {
                    startRefresh();
                }
            }
        }, AUTO_REFRESH_DELAY);
        return true;
    }

    @Override
    public void finishRefresh() {
        mRefreshing = false;
        showBar(mHeader, false);
    }

    /**
     * The success flag is ignored in this stub, unlike the library, where it is passed on to the
     * header so the header can show the refresh as finished or as failed.
     */
    public void finishRefresh(boolean success) {
        finishRefresh();
    }

    @Override
    public void finishLoadmore() {
        mLoading = false;
        showBar(mFooter, false);
    }

    private boolean canRefresh() {
        return mEnableRefresh && !mRefreshing && !mLoading;
    }

    private boolean canLoadmore() {
        return mEnableLoadmore && !mLoadmoreFinished && !mRefreshing && !mLoading;
    }

    private void startRefresh() {
        mRefreshing = true;
        showBar(mHeader, true);
        if (mListener != null) {
            mListener.onRefresh(this);
        }
    }

    private void startLoadmore() {
        mLoading = true;
        showBar(mFooter, true);
        if (mListener != null) {
            mListener.onLoadmore(this);
        }
    }

    private void showBar(View bar, boolean show) {
        if (bar != null) {
            bar.setVisibility(show ? VISIBLE : GONE);
        }
    }

    private boolean contentCanScroll(int direction) {
        return mContent != null && mContent.canScrollVertically(direction);
    }

    /** Decides, from how far the finger moved since it went down, whether this is a pull. */
    private void trackPull(float y) {
        float dy = y - mDownY;
        if (mPull == 0) {
            if (dy > mTouchSlop && canRefresh() && !contentCanScroll(-1)) {
                mPull = 1;
            } else if (dy < -mTouchSlop && canLoadmore() && !contentCanScroll(1)) {
                mPull = -1;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                trackPull(ev.getY());
                break;
            default:
                break;
        }
        return mPull != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                trackPull(ev.getY());
                break;
            case MotionEvent.ACTION_UP:
                float distance = Math.abs(ev.getY() - mDownY);
                if (mPull == 1 && distance >= mTriggerDistance && canRefresh()) {
                    startRefresh();
                } else if (mPull == -1 && distance >= mTriggerDistance && canLoadmore()) {
                    startLoadmore();
                }
                mPull = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                mPull = 0;
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int used = 0;
        int maxWidth = 0;
        for (View bar : new View[]{mHeader, mFooter}) {
            if (bar != null && bar.getVisibility() != GONE) {
                measureChildWithMargins(bar, widthMeasureSpec, 0,
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
                used += outerHeight(bar);
                maxWidth = Math.max(maxWidth, outerWidth(bar));
            }
        }
        int contentHeight = 0;
        if (mContent != null && mContent.getVisibility() != GONE) {
            measureChildWithMargins(mContent, widthMeasureSpec, 0, heightMeasureSpec, used);
            contentHeight = outerHeight(mContent);
            maxWidth = Math.max(maxWidth, outerWidth(mContent));
        }
        int width = maxWidth + getPaddingLeft() + getPaddingRight();
        int height = used + contentHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        for (View child : new View[]{mHeader, mContent, mFooter}) {
            if (child == null || child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            top += lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += child.getMeasuredHeight() + lp.bottomMargin;
        }
    }

    private static int outerHeight(View child) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        return child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
    }

    private static int outerWidth(View child) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        return child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
