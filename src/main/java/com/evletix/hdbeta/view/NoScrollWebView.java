package com.evletix.hdbeta.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * WebView as tall as its content, for use inside a ScrollView. setPlayFinish reports when the content has
 * finished loading.
 */
public class NoScrollWebView extends MyWebView {

    public NoScrollWebView(Context context) {
        super(context);
    }

    public NoScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public interface PlayFinish extends MyWebView.PlayFinish {
    }
}
