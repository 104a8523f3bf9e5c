/*
 * Loads an HTML page from the app's raw resources into the bound WebView and mirrors its loading
 * progress on the bound bar. The bar disappears once loading reaches 100.
 */
package com.evletix.hdbeta.login;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseActivity;

/**
 * 用户协议: the agreement page shipped with the app, with a progress bar while it loads.
 */
public class UserProtocolActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.index_progressBar)
    ProgressBar progressBar;

    @Override
    public int getContentViewId() {
        return R.layout.activity_user_protocol;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        setTitleText("用户协议");
        // The chrome client reports progress from 0 to 100. Any value below 100 shows the bar at
        // that level, e.g. 40. At 100 the bar becomes GONE, which also frees the space it held.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
        webView.loadUrl("file:///android_res/raw/user_protocol.html");
    }
}
