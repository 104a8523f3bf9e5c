/*
 * Base screen for starting Alipay or WeChat payments. Alipay's blocking payV2 call runs on a new
 * thread, and its result map is posted to a main-thread Handler, which sorts the status into one
 * of three abstract callbacks a subclass implements. The WeChat path only builds and sends a
 * PayReq and does not report through those callbacks.
 */
package com.evletix.hdbeta;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evletix.hdbeta.base.BaseActivity;
import com.evletix.hdbeta.wxapi.PayResult;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public abstract class BasePayActivity extends BaseActivity {
    private static final int SDK_PAY_FLAG = 1;

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {

    }

    /**
     * payV2 does not return until the payment flow ends, so it is kept off the main thread;
     * orderInfo is passed through unchanged.
     */
    protected void payWithAlipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(BasePayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Hands the result to mHandler so the callbacks run on the activity's thread
                // rather than on payThread.
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    protected void payWithWeChat(String appId, String partnerId, String prepayId, String nonceStr, String timeStamp,
                                 String packageValue, String sign, String extData) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, appId);

        // Each request field is copied from the arguments unchanged; nothing is signed or checked
        // here.
        PayReq request = new PayReq();
        request.appId = appId;
        request.partnerId = partnerId;
        request.prepayId = prepayId;
        request.nonceStr = nonceStr;
        request.timeStamp = timeStamp;
        request.packageValue = packageValue;
        request.sign = sign;
        request.extData = extData;

        api.sendReq(request);
    }

    /**
     * Created together with the activity, so it is bound to the main thread's looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();

                    // Example: status "9000" calls onPaySucceeded, "8000" calls onPayProcessing,
                    // and any other value, including a missing one, calls onPayFailed.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        onPaySucceeded(payResult);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        onPayProcessing(payResult);
                    } else {
                        onPayFailed(payResult);
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    protected abstract void onPayProcessing(PayResult payResult);
    protected abstract void onPayFailed(PayResult payResult);
    protected abstract void onPaySucceeded(PayResult payResult);
}
