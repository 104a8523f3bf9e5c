/*
 * Shows a week-based reservation table made of a calendar header and a web page that the app fills
 * by calling the page's requireData function. initView registers for events, shows a loading
 * dialog, installs the page handlers and loads the page; initData then reads the coach and order
 * ids and sets the calendar to today. requireData is called when the page finishes loading, when
 * the calendar reports new dates, and after a horizontal fling moves the calendar by a week. The
 * dates list is the state shared between the calendar and that call.
 */
package com.evletix.hdbeta.privatelessons;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseActivity;
import com.evletix.hdbeta.calendar.bean.DateEntity;
import com.evletix.hdbeta.calendar.utils.DataUtils;
import com.evletix.hdbeta.calendar.view.DataView;
import com.evletix.hdbeta.event.EventMessage;
import com.evletix.hdbeta.event.OperatorCourseMsg;
import com.evletix.hdbeta.utils.SpUtils;
import com.evletix.hdbeta.utils.UIUtils;
import com.evletix.hdbeta.view.MyWebView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;

public class ReservationTableActivity extends BaseActivity implements GestureDetector.OnGestureListener {
    @BindView(R.id.webView)
    MyWebView mWebView;
    @BindView(R.id.week)
    DataView mDataView;
    private String coachId;
    private String orderId;

    @Override
    public int getContentViewId() {
        return R.layout.activity_reservation_table;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so events no longer reach a destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        coachId = UIUtils.getStr4Intent(this, "COACHID");
        orderId = UIUtils.getStr4Intent(this, "ORDERID");
        mDataView.getData(DataUtils.getCurrDate("yyyy-MM-dd"));
        mDataView.setButtonClick(new DataView.BackButtonClick() {
            @Override
            public void backButtonClick() {
                finish();
            }
        });
        // Initial snapshot of the calendar's days, used by the first requireData call once the
        // page has loaded.
        dates = mDataView.getDatas();
        mDataView.setGetDataListener(new DataView.GetDataListener() {
            @Override
            public void getData() {
                dates = mDataView.getDatas();
                initJsData();
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void initJsData() {
        final int sdkVersion = Build.VERSION.SDK_INT;
        // Posted to the view so the call runs on the UI thread; page loading is asynchronous, so
        // by the time onPageFinished triggers this, initData has already set the ids and dates.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                // evaluateJavascript needs API 19
                if (sdkVersion < Build.VERSION_CODES.KITKAT) {
                    // Arguments are member id, coach id, the second day's millis in seconds, the
                    // last day's seconds plus 86399 to reach its final second, order id and venue
                    // id, all joined unquoted. For example a last day starting at 1000000000
                    // seconds gives an end of 1000086399.
                    mWebView.loadUrl("javascript:requireData(" + SpUtils.getInstance().getString("id", "") + "," +
                            coachId + "," + dates.get(1).million / 1000 + "," + (dates.get(dates.size() - 1).million / 1000 + 86399) + "," + orderId + "," + SpUtils.getInstance().getString("login_venueId", "") + ")");
                } else {
                    // Same call through evaluateJavascript; the returned value is not used.
                    mWebView.evaluateJavascript("javascript:requireData(" + SpUtils.getInstance().getString("id", "") + "," +
                            coachId + "," + dates.get(1).million / 1000 + "," + (dates.get(dates.size() - 1).million / 1000 + 86399) + "," + orderId + "," + SpUtils.getInstance().getString("login_venueId", "") + ")", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                        }
                    });
                }
            }
        });
    }

    private void initView() {
        EventBus.getDefault().register(this);
        showDia();
        mWebView.setPlayFinish(new MyWebView.PlayFinish() {
            @Override
            public void After() {
                cancelDia();
            }
        });
        // Returning true marks the long press as handled, so the WebView's default long-press
        // action does not run.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                initJsData();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean isWork = true;
                Uri uri = Uri.parse(url);
                // Any js-scheme link is kept from loading because isWork starts true; only
                // authority webview closes the screen and posts an OperatorCourseMsg(true) event.
                // Other schemes defer to the default handling.
                if (uri.getScheme().equals("js")) {
                    if (uri.getAuthority().equals("webview")) {
                        finish();
                        EventBus.getDefault().post(new EventMessage<>(3355443, new OperatorCourseMsg(true)));
                        isWork = true;
                    }
                } else {
                    isWork = super.shouldOverrideUrlLoading(view, url);
                }
                return isWork;
            }
        });
        WebSettings settings = mWebView.getSettings();
        // Needed for the requireData calls to run in the page.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.loadUrl("http://serviceapi.example/phoneMemberYybHtml/week_member.html");
        // The activity itself is the listener, so its onFling drives week changes.
        gestureDetector = new GestureDetector(this);
    }

    @Override
    public boolean dispatchTouchEvent ( MotionEvent ev){
        // Every touch reaches the detector before normal dispatch, so flings are seen even over
        // the WebView, which still gets the event.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }





    //  ================================ webView滑动切换时间 start ================================
    ArrayList<DateEntity> dates;
    GestureDetector gestureDetector;

    // 必须实现，判断是否有响应
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A fling counts only when its horizontal travel exceeds 400 pixels and is larger than the
        // vertical travel. For example moving from x 900 to 300 with 50 pixels of vertical drift
        // goes to the next week; the reverse goes to the previous one.
        float x = Math.abs(e1.getX() - e2.getX());
        float y = Math.abs(e1.getY() - e2.getY());
        if (e1.getX() - e2.getX() > 400 && x > y) {
            nexWeek();
        }

        if (e1.getX() - e2.getX() < -400 && x > y) {
            frontWeek();
        }
        return false;
    }

    // 日历移动一周
    private void nexWeek() {
        // Moves the calendar to the date seven days after its current one and sends the query
        // again.
        String currDate = mDataView.getCurrentData();
        String someDays = DataUtils.getSomeDays(currDate, 7);
        mDataView.getData(someDays);
        initJsData();
    }

    // 日历往前推一周
    private void frontWeek() {
        // Same as nexWeek but seven days back.
        String currDate = mDataView.getCurrentData();
        String someDays = DataUtils.getSomeDays(currDate, -7);
        mDataView.getData(someDays);
        initJsData();
    }

    /**
     * Closes the screen on event type 4473924 when its data is Boolean true; delivered on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void finishActivity(EventMessage msg) {
        if (msg.getType() == 4473924) {
            Boolean isFinish = (Boolean) msg.getData();
            if (isFinish) {
                finish();
            }
        }
    }
}
