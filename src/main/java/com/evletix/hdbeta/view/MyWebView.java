package com.evletix.hdbeta.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebView that reports, through setPlayFinish, when a page has finished loading. The report comes from
 * the WebChromeClient, so callers stay free to set their own WebViewClient.
 */
public class MyWebView extends WebView {
    private PlayFinish playFinish;

    public MyWebView(Context context) {
        super(context);
        init();
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100 && playFinish != null) {
                    playFinish.After();
                }
            }
        });
    }

    public void setPlayFinish(PlayFinish playFinish) {
        this.playFinish = playFinish;
    }

    public interface PlayFinish {
        void After();
    }
}
