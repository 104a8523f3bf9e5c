/*
 * Shows a cabinet-rental order built from Intent extras and pays for it through Alipay or WeChat.
 * initView copies the extras into fields and labels. viewClick either switches the payType
 * selection or, on the pay button, posts one set of order parameters to a payment endpoint chosen
 * by payType. For Alipay, the returned order string goes to startAliPayTask. That method runs
 * PayTask.payV2 on a background thread and passes its result map back through mHandler, where the
 * status code picks success, processing or failure handling. For WeChat, the returned signing
 * fields are packed into a PayReq and handed to IWXAPI.
 */
package com.evletix.hdbeta.mine.wardrobe;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evletix.hdbeta.R;
import com.evletix.hdbeta.base.BaseActivity;
import com.evletix.hdbeta.http.NetUtil;
import com.evletix.hdbeta.http.OkHttpManager;
import com.evletix.hdbeta.utils.StringUtil;
import com.evletix.hdbeta.utils.UIUtils;
import com.evletix.hdbeta.wxapi.PayResult;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认订单界面   购买储物柜
 */
public class ConfirmWardrobeOrderActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_months)
    TextView tvMonths;
    @BindView(R.id.tv_venueName)
    TextView tvVenueName;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.iv_weChatPayCheck)
    ImageView ivWeChatPayCheck;
    @BindView(R.id.iv_alipayCheck)
    ImageView ivAlipayCheck;

    /**
     * Read from the "cabinetId" extra; the pay button stops with a toast when this is null or
     * empty.
     */
    private String cabinetId;
    /**
     * Raw extra string, shown with a ￥ prefix and sent unchanged as the "price" parameter.
     */
    private String money;


    /**
     * Both rent bounds come straight from Intent extras and are forwarded as-is in either payment
     * request.
     */
    private String startRent;
    private String endRent;

    //1 微信 ;2 阿里
    private int payType = 2;
    /**
     * Tags Alipay result messages; mHandler ignores any other what value.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Override
    public int getContentViewId() {
        return R.layout.activity_confirm_wardrobe_order;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {

        initView();

    }



    /**
     * A no-argument Handler binds to the Looper of the thread that creates it, here the main
     * thread, so the background pay thread's result is handled where toasts and startActivity are
     * allowed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        alipaySuccess(payResult);

                    } else if (TextUtils.equals(resultInfo, "8000")) {
                        // 判断resultStatus 为"8000"则代表支付结果确认中
                        alipayProcessing(payResult);


                    } else {

                        // Every status other than 9000 and 8000 lands here, and alipayFail then
                        // separates 6001 from the rest.
                        alipayFail(payResult);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /****
     * 支付处理中
     */
    protected void alipayProcessing(PayResult payResult) {

    }

    /***
     * 支付失败
     */
    private void alipayFail(PayResult payResult) {
        String resultInfo = payResult.getResultStatus();
        // Status 6001 shows the cancel toast; any other failing status shows the generic failure
        // toast.
        if (TextUtils.equals(resultInfo, "6001")) {
            UIUtils.showT("取消支付");
        } else {
            UIUtils.showT( "支付失败");
        }
    }

    /***
     * 支付成功
     */
    private void alipaySuccess(PayResult payResult) {

        startActivity(new Intent(this, BuySuccesssActivity.class));

    }


    private void initView() {
        setTitleText("确认订单");
        // The name label is overwritten only when the extra is non-empty, so the layout's own text
        // stays otherwise.
        if (!StringUtil.isNullOrEmpty(UIUtils.getStr4Intent(this, "name"))) {
            tvName.setText(UIUtils.getStr4Intent(this, "name"));
        }
        money = UIUtils.getStr4Intent(this, "money");
        tvMoney.setText("￥" + money);
        tvMonths.setText(UIUtils.getStr4Intent(this, "month"));
        // The venue name comes from stored preferences rather than the Intent, with an empty
        // default.
        tvVenueName.setText(spUtils.getString("login_venueName", ""));

        cabinetId = UIUtils.getStr4Intent(this, "cabinetId");

        startRent = UIUtils.getStr4Intent(this, "startRent");
        endRent = UIUtils.getStr4Intent(this, "endRent");
        // Model codes map as "1" to 大柜, "2" to 中柜 and "3" to 小柜; any other value leaves tvType
        // unchanged.
        if (UIUtils.getStr4Intent(this, "cabinetModel").equals("1")) {
            tvType.setText("大柜");
        } else if (UIUtils.getStr4Intent(this, "cabinetModel").equals("2")) {
            tvType.setText("中柜");
        } else if (UIUtils.getStr4Intent(this, "cabinetModel").equals("3")) {
            tvType.setText("小柜");
        }
    }


    /***
     *点击事件
     */
    @OnClick({R.id.btn_pay, R.id.ll_llAlipay, R.id.ll_weChatPay})
    public void viewClick(View v) {
        switch (v.getId()) {

            //确认订单
            case R.id.btn_pay:


                // The guard comes before the network check, so an empty cabinet id never triggers
                // a request or the dialog.
                if (StringUtil.isNullOrEmpty(cabinetId)) {
                    UIUtils.showT("更柜为空");
                    return;
                }

                // With no network the click ends silently; when connected, the dialog is shown
                // here and cancelled in each request's onSuccess.
                if (NetUtil.isNetworkConnected()) {
                    showDia();

                    // Per the field comment, 2 selects Alipay and 1 selects WeChat; the field
                    // starts at 2.
                    if (payType == 2) {
                        aliPay();
                    } else if (payType == 1) {
                        weChatPay();
                    }
                }


                break;

            case R.id.ll_llAlipay:  //支付宝

                // The two row cases mirror each other: one icon is set checked, the other
                // unchecked, and payType follows.
                ivAlipayCheck.setBackgroundResource(R.mipmap.icon_payfor_check);
                ivWeChatPayCheck.setBackgroundResource(R.mipmap.icon_payfor_nocheck);
                payType = 2;

                break;
            case R.id.ll_weChatPay:   //微信

                ivAlipayCheck.setBackgroundResource(R.mipmap.icon_payfor_nocheck);
                ivWeChatPayCheck.setBackgroundResource(R.mipmap.icon_payfor_check);
                payType = 1;
                break;
            default:
                break;
        }
    }

    /**
     * 微信支付
     */

    private void weChatPay() {
        // Same parameters as aliPay; companyId is fixed at "1" and venueType at "notMaiBu", while
        // venue and member ids come from stored preferences.
        HashMap<String, String> params = new HashMap<>();
        params.put("venueId", spUtils.getString("login_venueId", ""));
        params.put("companyId", "1");
        params.put("memberId", spUtils.getString("id", ""));
        params.put("cabinetId", cabinetId);
        params.put("price", money);
        params.put("startRent", startRent);
        params.put("endRent", endRent);

        params.put("venueType", "notMaiBu");

        OkHttpManager.postForm("http://memberapi.gym.example/v1/api-payment/we-chat-cabinet-order", params, ivToolbarBack, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String result) {
                return result;
            }

            @Override
            public void onSuccess(String response) {
                cancelDia();

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.optString("status").equals("success")) {

                        // The data field is read as text and then parsed again into its own
                        // JSONObject.
                        JSONObject jsonObject2 = new JSONObject(jsonObject.optString("data"));

                        // Each field uses getString, so one missing key throws a JSONException
                        // that the catch below prints, and no WeChat request is sent.
                        String appId = jsonObject2.getString("appid");
                        String partnerid = jsonObject2.getString("partnerid");
                        String prepayId = jsonObject2.getString("prepayid");
                        String noncestr = jsonObject2.getString("noncestr");
                        String timestamp = jsonObject2.getString("timestamp");
                        String packagef = jsonObject2.getString("package");
                        String sign = jsonObject2.getString("sign");


                        // The constant "app data" goes into extData on the PayReq.
                        sendWeChatPayRequest(appId, partnerid, prepayId, noncestr, timestamp, packagef, sign, "app data");
                    } else {

                        // On a non-success status the toast text is read from "retmsg"; getString
                        // throws if that key is absent.
                        UIUtils.showT(jsonObject.getString("retmsg"));
                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                }

            }

        });
    }

    /**
     * 支付宝支付
     */
    private void aliPay() {

        HashMap<String, String> params = new HashMap<>();
        params.put("venueId", spUtils.getString("login_venueId", ""));
        params.put("companyId", "1");
        params.put("memberId", spUtils.getString("id", ""));
        params.put("cabinetId", cabinetId);
        params.put("price", money);
        params.put("startRent", startRent);
        params.put("endRent", endRent);
        params.put("venueType", "notMaiBu");

        OkHttpManager.postForm("http://memberapi.gym.example/v1/api-payment/ali-cabinet-order", params, ivToolbarBack, new OkHttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String result) {
                return result;
            }

            @Override
            public void onSuccess(String result) {
                cancelDia();

                try {
                    JSONObject jsonObject = new JSONObject(result);

                    if (jsonObject.optString("status").equals("success")) {

                        // The data string is passed unchanged to the Alipay SDK as the order info.
                        String msg = jsonObject.optString("data");

                        startAliPayTask(msg);


                    } else {

                        // optString returns an empty string for a missing "message", so the toast
                        // can be blank.
                        UIUtils.showT(jsonObject.optString("message"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });

    }


    /**
     * 微信支付
     */
    protected void sendWeChatPayRequest(String appId, String partnerId, String prepayId, String nonceStr,
                                        String timeStamp, String packageValue, String sign, String extData) {
        // The API instance is created with the appId returned by the server, not a stored one.
        IWXAPI api = WXAPIFactory.createWXAPI(this, appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.packageValue = packageValue;
        req.sign = sign;
        req.extData = extData;
        // The same server fields are copied into the request one-to-one before it is handed to the
        // WeChat API.
        api.sendReq(req);
    }

    /***
     * 支付宝支付
     *
     * @param orderInfo 服务端返回的订单信息
     */
    protected void startAliPayTask(final String orderInfo) {

//支付宝

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask aliPay = new PayTask(ConfirmWardrobeOrderActivity.this);

                // payV2 blocks until the payment flow ends, which is why this runs on its own
                // thread rather than the main thread.
                Map<String, String> result = aliPay.payV2(orderInfo, true);
                // 调用支付接口，获取支付结果

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The result map is posted to mHandler, which processes it on the main thread
                // under SDK_PAY_FLAG.
                mHandler.sendMessage(msg);
            }

        };

        // A new thread is started for each payment attempt.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
