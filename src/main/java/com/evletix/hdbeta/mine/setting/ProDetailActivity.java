/*
 * Shows one agreement in a web view and lets the user save it as a PDF. It reads VIEW_URL,
 * DOWN_URL and FILENAME from the starting intent. The page load and the download each run under
 * the loading dialog. The dialog is closed by the web view's finish callback, by a finished or
 * failed download, or at once when the screen opens offline.
 */
package com.evletix.hdbeta.mine.setting;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.WebSettings;

import butterknife.BindView;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseActivity;
import com.evletix.hdbeta.http.NetUtil;
import com.evletix.hdbeta.http.OkHttpManager;
import com.evletix.hdbeta.utils.UIUtils;
import com.evletix.hdbeta.view.MyWebView;

public class ProDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.webView)
    MyWebView mWebView;

    @Override
    public int getContentViewId() {
        return R.layout.activity_prodetail;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        initView();
        initData();
    }

    private void initData() {
        // The URL comes from the VIEW_URL intent extra set by the list screen.
        String viewUrl = UIUtils.getStr4Intent(this, "VIEW_URL");
        if (NetUtil.isNetworkConnected()) {
            mWebView.loadUrl(viewUrl);
        } else {
            cancelDia();
        }
    }

    private void initView() {
        setTitleText("协议详情");

        // The dialog opened here is closed by the web view's finish callback, or by initData
        // when there is no network.
        showDia();
        // With scripts and zoom turned off, the page is shown as static content at a fixed scale.
        mWebView.getSettings().setJavaScriptEnabled(false);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  //排版适应屏幕
        mWebView.getSettings().setDefaultFontSize(UIUtils.px2sp(this, 28)); //设置字体
        mWebView.setPlayFinish(new MyWebView.PlayFinish() {
            @Override
            public void After() {
                cancelDia();
            }
        });

        ivToolbarRight.setVisibility(View.VISIBLE);
        ivToolbarRight.setImageResource(R.mipmap.icon_download);
        ivToolbarRight.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        System.out.print("存放的路径：" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
        // The file goes to the public Downloads directory under FILENAME plus .pdf; for example,
        // deal A with order 42 becomes A_42.pdf.
        final String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        // With no network, a tap does nothing.
        if (NetUtil.isNetworkConnected()) {
            showDia();
            OkHttpManager.download(UIUtils.getStr4Intent(this, "DOWN_URL"), mContext, path, UIUtils.getStr4Intent(this, "FILENAME") + ".pdf", new OkHttpManager.DownloaderListener() {
                @Override
                public void update(long totalBytes, long currentBytes, double progress, boolean completed) {
                    // Progress updates are ignored until completed is true. The dialog is then
                    // closed and the message shown through runOnUiThread, and finish closes the
                    // screen after the save.
                    if (completed) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                cancelDia();
                                UIUtils.showT("成功保存至" + path);
                            }
                        });
                        finish();
                    }
                }

                @Override
                public void onFail(Exception e) {
                    cancelDia();
                }
            });
        }
    }
}
