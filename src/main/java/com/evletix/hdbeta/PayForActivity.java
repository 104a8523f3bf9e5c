/*
 * Shows a payment screen for one of five order kinds chosen by the intent's "TAG" extra, lets the
 * user pick Alipay or WeChat, asks the server for a payment order and hands the reply to the base
 * class's payment calls. initView reads memberId and tag and registers on EventBus, then initData
 * uses tag to pick which layout block is visible and fills it from intent extras. A pay click
 * posts a form, built per tag, to an endpoint chosen per payment method; on a "success" status the
 * data goes to payWithAlipay or payWithWeChat, whose outcome comes back through onPaySucceeded or
 * onPayFailed. The static tag is shared by all these steps, so initView must run before anything
 * else reads it.
 */
package com.evletix.hdbeta;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evletix.hdbeta.event.BreakClassMsg;
import com.evletix.hdbeta.event.EventMessage;
import com.evletix.hdbeta.http.NetUtil;
import com.evletix.hdbeta.http.OkHttpManager;
import com.evletix.hdbeta.mine.order.OrderSuccessActivity;
import com.evletix.hdbeta.utils.StringUtil;
import com.evletix.hdbeta.utils.UIUtils;
import com.evletix.hdbeta.wxapi.PayResult;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PayForActivity extends BasePayActivity {
    @BindView(R.id.ll_classOrder)
    LinearLayout llClassOrder;//课程订单布局
    @BindView(R.id.tv_courseName)
    TextView tvCourseName;//课程名称
    @BindView(R.id.tv_courseNum)
    TextView tvCourseNum;//课程数量
    @BindView(R.id.tv_course_money_title)
    TextView tvCourseMoneyTitle;//金额标题
    @BindView(R.id.tv_courseOriginPrice)
    TextView tvCourseOriginPrice;//课程原价
    @BindView(R.id.ll_disCount)
    LinearLayout llDisCount;//优惠布局
    @BindView(R.id.tv_courseDiscountPrice)
    TextView tvCourseDiscountPrice;//课程优惠价
    @BindView(R.id.ll_gift)
    LinearLayout llGift;//赠品布局
    @BindView(R.id.tv_gift)
    TextView tvGift;//赠品
    @BindView(R.id.ll_cardOrder)
    LinearLayout llCardOrder;//卡片订单布局
    @BindView(R.id.tv_cardName)
    TextView tvCardName;//卡名
    @BindView(R.id.tv_cardValidTime)
    TextView tvCardValidTime;//有效期
    @BindView(R.id.tv_cardMoney)
    TextView tvCardMoney;//卡金额
    @BindView(R.id.iv_weChatPayCheck)
    ImageView ivWeChatPayCheck;//微信选择状态
    @BindView(R.id.iv_alipayCheck)
    ImageView ivAlipayCheck;//支付宝选择状态
    @BindView(R.id.btn_pay)
    Button btnPay;//支付按钮
    @BindView(R.id.ll_cardType)
    LinearLayout llCardType;//卡片种类
    @BindView(R.id.tv_payTitle)
    TextView tvPayTitle;//支付类型标题
    private String memberId;//会员Id
    /**
     * Starts at 2, so a pay click made before any option is tapped goes to Alipay; only viewClick
     * changes it.
     */
    private int payType=2;//支付方式（1：微信，2：支付宝）
    /**
     * Static, so it keeps the last screen's value until initView overwrites it; read by initData,
     * both pay methods and onPaySucceeded. 0 is a card purchase, 1 a course order, 2 and 3 no-show
     * fees, 4 a "chargeGroup" order; -1 until first set.
     */
    public static int tag = -1;//进入此页面的标记

    @Override
    public int getContentViewId() {
        return R.layout.activity_payfor;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // initView must come first because initData branches on tag, which initView sets from the
        // intent.
        initView();
        initData();
    }

    /**
     * 根据不同标签，设置不同数据，不同布局显示
     */
    private void initData() {
        // For a tag outside 0–4 no branch runs, so neither block's visibility is changed here.
        if (tag == 0) {
            llCardOrder.setVisibility(View.VISIBLE); // 卡片订单布局
            llClassOrder.setVisibility(View.GONE); // 课程订单布局
            // 卡号信息
            tvCardName.setText(UIUtils.getStr4Intent(this, "CARDNAME"));
            tvCardValidTime.setText(UIUtils.getStr4Intent(this, "VALIDTIME"));
            tvCardMoney.setText("￥" + UIUtils.getStr4Intent(this, "MONEY"));
        } else if (tag == 1) {
            llCardOrder.setVisibility(View.GONE);
            llClassOrder.setVisibility(View.VISIBLE);
            // 课程订单数据
            tvCourseName.setText(UIUtils.getStr4Intent(this, "CLASSNAME"));
            tvCourseNum.setText(UIUtils.getStr4Intent(this, "NUM"));
            // With an empty NOWMONEY a single price is shown under "金额"; otherwise MONEY goes
            // under "原价" and the discount row shows NOWMONEY, e.g. MONEY "200" and NOWMONEY "150"
            // show "￥200" and "￥150".
            if (StringUtil.isNullOrEmpty(UIUtils.getStr4Intent(this, "NOWMONEY"))) {
                llDisCount.setVisibility(View.GONE);
                tvCourseMoneyTitle.setText("金额");
                tvCourseOriginPrice.setText("￥" + UIUtils.getStr4Intent(this, "MONEY"));
            } else {
                llDisCount.setVisibility(View.VISIBLE);
                tvCourseMoneyTitle.setText("原价");
                tvCourseOriginPrice.setText("￥" + UIUtils.getStr4Intent(this, "MONEY"));
                tvCourseDiscountPrice.setText("￥" + UIUtils.getStr4Intent(this, "NOWMONEY"));
            }
            // The gift row appears only when the GIFT extra is non-empty.
            if (!StringUtil.isNullOrEmpty(UIUtils.getStr4Intent(this, "GIFT"))) {
                llGift.setVisibility(View.VISIBLE);
                tvGift.setText(UIUtils.getStr4Intent(this, "GIFT"));
            } else {
                llGift.setVisibility(View.GONE);
            }
            // Green is applied to the price in both the discounted and plain cases.
            tvCourseOriginPrice.setTextColor(ContextCompat.getColor(this, R.color.color_green));
        } else if (tag == 4) {
            llCardOrder.setVisibility(View.GONE);
            llClassOrder.setVisibility(View.VISIBLE);
            tvCourseName.setText(UIUtils.getStr4Intent(this, "CLASSNAME"));
            // For tag 4 the count is fixed text, not read from NUM.
            tvCourseNum.setText("1套");
            tvCourseMoneyTitle.setText("金额");
            tvCourseOriginPrice.setText("￥" + UIUtils.getStr4Intent(this, "MONEY"));
            tvCourseOriginPrice.setTextColor(ContextCompat.getColor(this, R.color.color_green));
        } else if (tag == 2) { // 团课爽约
            llClassOrder.setVisibility(View.GONE);
            llCardOrder.setVisibility(View.VISIBLE);
            // The no-show modes reuse the card block, hide the card-type row and put a fixed label
            // in tvCardName; the valid-time view is not set.
            llCardType.setVisibility(View.GONE); // 隐藏卡片种类
            tvPayTitle.setText("爽约类型");
            tvCardName.setText("团课爽约"); // 卡名
            tvCardMoney.setText("￥" + UIUtils.getStr4Intent(this, "MONEY")); // 金额
        } else if (tag == 3) { // 私教课爽约
            llClassOrder.setVisibility(View.GONE);
            llCardOrder.setVisibility(View.VISIBLE);
            llCardType.setVisibility(View.GONE);
            tvPayTitle.setText("爽约类型");
            tvCardName.setText("私教课爽约"); // 卡名
            tvCardMoney.setText("￥" + UIUtils.getStr4Intent(this, "MONEY")); // 金额
        }
    }

    private void initView() {
       // memberId is sent as "memberId" for tags 1 and 4 by both pay methods and for tag 0 by the
       // WeChat path.
       memberId = UIUtils.getStr4Intent(this,"memberId");
        tag = UIUtils.getInt4Intent(this,"TAG");
        // For any other tag the title is left unchanged.
        if(tag == 2||tag==3){ // 在爽约界面
            setTitleText("缴纳爽约金");
        }else if(tag == 0||tag == 1||tag==4) { // 课程订单
            setTitleText("支付订单");
        }
        // Paired with the unregister in onDestroy; lets finishActivity receive close events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPayProcessing(PayResult result) {

    }

    @Override
    protected void onPayFailed(PayResult result) {
        // Status "6001" shows the cancel toast; every other failing status shows the generic
        // failure toast.
        if (TextUtils.equals(result.getResultStatus(), "6001")) {
            UIUtils.showT("取消支付");
        } else {
            UIUtils.showT("支付失败");
        }
        //支付失败
    }

    @Override
    protected void onPaySucceeded(PayResult result) {
        // Order tags open OrderSuccessActivity with TYPE "0" and hide true; tag 2 posts an event;
        // tag 3 does nothing extra. Every branch then finishes this screen.
        if (tag == 0 || tag == 1 || tag == 4) {
            Intent intent = new Intent(this, OrderSuccessActivity.class);
            intent.putExtra("TYPE", "0");
            intent.putExtra("hide",true);
            startActivity(intent);
        }else if (tag == 2) {  //团课爽约
            // This activity is itself subscribed, and finishActivity matches this same type.
            EventBus.getDefault().post(new EventMessage<>(2236962,new BreakClassMsg(true)));
        } else if (tag == 3) { // 私教爽约
        }
        finish();
    }

    @OnClick({R.id.btn_pay, R.id.id_llAlipay, R.id.ll_weChatPay})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pay: // 支付
                // When offline the click does nothing: no dialog and no message.
                if (NetUtil.isNetworkConnected()) {
                    // The dialog opened here is closed by the request's onSuccess or onFailed
                    // callback.
                    showDia();
                    if(payType == 2){ //支付宝
                        aliPay();
                    }else if (payType == 1){ // 微信
                        weChatPay();
                    }
                }
                break;
            case R.id.id_llAlipay: // 支付宝支付
                // Swapping both icons keeps exactly one option shown as checked, matching payType.
                ivAlipayCheck.setBackgroundResource(R.mipmap.icon_payfor_check);
                ivWeChatPayCheck.setBackgroundResource(R.mipmap.icon_payfor_nocheck);
                payType = 2; // 支付类型为支付宝
                break;
            case R.id.ll_weChatPay: // 微信支付
                ivAlipayCheck.setBackgroundResource(R.mipmap.icon_payfor_nocheck);
                ivWeChatPayCheck.setBackgroundResource(R.mipmap.icon_payfor_check);
                payType = 1; // 支付类型为微信支付
                break;
        }
    }

    /**
     * 阿里支付
     */
    private void aliPay() {
        // Default endpoint for tags 0, 1 and 4; tags 2 and 3 replace it below.
        String url = "http://memberapi.gym.example/v1/api-payment/ali-pay-sell-card";
        HashMap<String, String> map = new HashMap<>();
        if(tag == 1){  // 参数部分
            map.put("paymentType", "alipay");
            map.put("typeId", UIUtils.getStr4Intent(this,"TYPEID"));
            map.put("memberId", memberId);
            map.put("type","charge");
            // 没有优惠价时传原价
            if (StringUtil.isNullOrEmpty(UIUtils.getStr4Intent(this, "NOWMONEY"))) {
                map.put("amountMoney",UIUtils.getStr4Intent(this,"MONEY"));
            }else{
                map.put("amountMoney",UIUtils.getStr4Intent(this,"NOWMONEY")); //原价/优惠价
            }
            // Drops the last character of NUM; the end index comes from tvCourseNum, which
            // initData filled with the same NUM text for tag 1, e.g. a 3-character NUM keeps its
            // first 2 characters.
            map.put("num", UIUtils.getStr4Intent(this,"NUM").substring(0, tvCourseNum.length()-1)); // 课程数量
            map.put("coachId",UIUtils.getStr4Intent(this,"COACHID")); // 教练Id
            // "sign" is sent only when the URL extra is non-empty.
            if(!StringUtil.isNullOrEmpty(UIUtils.getStr4Intent(this, "URL"))) {
                map.put("sign", UIUtils.getStr4Intent(this, "URL"));
            }
        } else if(tag == 0){ // 购卡（参数）
            map.put("paymentType", "alipay");
            map.put("typeId",  UIUtils.getStr4Intent(this,"TYPEID"));
            // On this path memberId comes from the stored "id" preference (default ""), not from
            // the memberId field.
            map.put("memberId",  spUtils.getString("id", ""));
            map.put("type","card");
            if(!StringUtil.isNullOrEmpty(UIUtils.getStr4Intent(this, "URL"))) {
                map.put("sign", UIUtils.getStr4Intent(this, "URL"));
            }
        } else if(tag == 2){ // 团课爽约（参数）
            url = "http://memberapi.gym.example/v1/api-payment/ali-pay-thaw-card"; // 支付团课/私教爽约
            // No-show requests send no paymentType or memberId; the card is identified by CARDID
            // and the course kind by courseType 1 or 2.
            map.put("venueType", "notMaiBu");
            map.put("amountMoney", UIUtils.getStr4Intent(this,"MONEY")); //原价/优惠价
            map.put("cardId", UIUtils.getStr4Intent(this,"CARDID"));
            map.put("courseType", "1"); // 团课为1
        }else if(tag == 3){ // 私教课爽约
            url = "http://memberapi.gym.example/v1/api-payment/ali-pay-thaw-card"; // 支付团课/私教爽约
            map.put("venueType", "notMaiBu");
            map.put("amountMoney", UIUtils.getStr4Intent(this,"MONEY")); //原价/优惠价
            map.put("cardId", UIUtils.getStr4Intent(this,"CARDID"));
            map.put("courseType", "2"); // 私教课为2
        }else if(tag == 4){
            map.put("paymentType", "alipay");
            map.put("typeId", UIUtils.getStr4Intent(this,"TYPEID"));
            map.put("memberId", memberId);
            map.put("type","chargeGroup");
        }
        OkHttpManager.postForm(url, map, requestTag, new OkHttpManager.OnResponse<String>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public String analyseResult(String result) {
                return result;
            }

            @Override
            public void onSuccess(String success) {
                cancelDia();
                try {
                    cancelDia();
                    JSONObject jsonObject = new JSONObject(success);
                    // Only status "success" proceeds, passing the "data" string to payWithAlipay;
                    // any other status toasts the server's "message". Unparseable JSON is only
                    // logged, with the dialog already closed.
                    if(jsonObject.optString("status").equals("success")){
                        payWithAlipay(jsonObject.optString("data"));
                    }else{
                        UIUtils.showT(jsonObject.optString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed(int code, String message, String detail) {
                super.onFailed(code, message, detail);
                cancelDia();
            }
        });


    }
    /**
     * 微信支付
     */
    private void weChatPay() {
            // Mirrors aliPay with paymentType "wx" and its own endpoints; unlike aliPay, tag 0
            // sends the memberId field here.
            String url = "http://memberapi.gym.example/v1/api-payment/sell-card";
            HashMap<String, String> map = new HashMap<>();
            if(tag == 1){  // 参数部分
                map.put("paymentType", "wx");
                map.put("typeId", UIUtils.getStr4Intent(this,"TYPEID"));
                map.put("memberId", memberId);
                map.put("type","charge");
                // 没有优惠价时传原价
                if (StringUtil.isNullOrEmpty(UIUtils.getStr4Intent(this, "NOWMONEY"))) {
                    map.put("amountMoney",UIUtils.getStr4Intent(this,"MONEY"));
                }else{
                    map.put("amountMoney",UIUtils.getStr4Intent(this,"NOWMONEY")); //原价/优惠价
                }
                map.put("num", UIUtils.getStr4Intent(this,"NUM").substring(0, tvCourseNum.length()-1)); // 课程数量
                map.put("coachId",UIUtils.getStr4Intent(this,"COACHID")); // 教练Id
                if(!StringUtil.isNullOrEmpty(UIUtils.getStr4Intent(this, "URL"))) {
                    map.put("sign", UIUtils.getStr4Intent(this, "URL"));
                }
            } else if(tag == 0){ // 购卡（参数）
                map.put("paymentType", "wx");
                map.put("typeId",  UIUtils.getStr4Intent(this,"TYPEID"));
                map.put("memberId",  memberId);
                map.put("type","card");
                if(!StringUtil.isNullOrEmpty(UIUtils.getStr4Intent(this, "URL"))) {
                    map.put("sign", UIUtils.getStr4Intent(this, "URL"));
                }
            } else if(tag == 2) { // 团课爽约（参数）
                url = "http://memberapi.gym.example/v1/api-payment/app-thaw-member-card";
                map.put("venueType", "notMaiBu");
                map.put("amountMoney", UIUtils.getStr4Intent(this, "MONEY")); //原价/优惠价
                map.put("cardId", UIUtils.getStr4Intent(this, "CARDID"));
                map.put("courseType", "1"); // 团课为1
            } else if(tag == 3){
                url = "http://memberapi.gym.example/v1/api-payment/app-thaw-member-card";
                map.put("venueType", "notMaiBu");
                map.put("amountMoney", UIUtils.getStr4Intent(this,"MONEY")); //原价/优惠价
                map.put("cardId", UIUtils.getStr4Intent(this,"CARDID"));
                map.put("courseType", "2"); // 私教课为2
            }else if(tag == 4){
                map.put("paymentType", "wx");
                map.put("typeId", UIUtils.getStr4Intent(this,"TYPEID"));
                map.put("memberId", memberId);
                map.put("type","chargeGroup");
            }
            OkHttpManager.postForm(url, map,  requestTag, new OkHttpManager.OnResponse<String>() {

                @Override
                public String analyseResult(String result) {
                    return result;
                }

                @Override
                public void onSuccess(String success) {
                    cancelDia();
                    try {
                        JSONObject jsonObject = new JSONObject(success);
                        if(jsonObject.optString("status").equals("success")){
                            // "data" is itself JSON text and is parsed again; each of the seven
                            // fields uses getString, so a missing key throws JSONException, skips
                            // the payment call and is only logged.
                            JSONObject obj = new JSONObject(jsonObject.optString("data"));
                            String appId = obj.getString("appid");
                            String partnerId = obj.getString("partnerid");
                            String prepayId = obj.getString("prepayid");
                            String nonceStr = obj.getString("noncestr");
                            String timeStamp = obj.getString("timestamp");
                            String pack = obj.getString("package");
                            String sign = obj.getString("sign");
                            payWithWeChat(appId, partnerId, prepayId, nonceStr, timeStamp, pack, sign, "app data");
                        }else{
                            // The failure text is read from "retmsg" with getString; if it is
                            // absent the exception is caught below and no toast appears.
                            UIUtils.showT(jsonObject.getString("retmsg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailed(int code, String message, String detail) {
                    super.onFailed(code, message, detail);
                    cancelDia();
                }
            });
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void finishActivity(EventMessage event) {
        // Closes on either event type, including the one this class posts in onPaySucceeded for
        // tag 2.
        if (event.getType() == 2236962||event.getType()==4473924) {
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from holding and delivering to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
