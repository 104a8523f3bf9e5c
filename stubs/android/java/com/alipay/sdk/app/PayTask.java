/*
 * Stand-in for the Alipay SDK's PayTask, a billing service (the served SDK needs the Alipay app or
 * its network): no payment can be made here, so by default every payment comes back unpaid,
 * resultStatus 6001 (the user left the cashier). Only test code may replace `cashier`.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** Answers a payment request: a map with resultStatus, result and memo. */
    public interface Cashier {
        Map<String, String> pay(String orderInfo);
    }

    public static volatile Cashier cashier = new Cashier() {
        @Override
        public Map<String, String> pay(String orderInfo) {
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户中途取消");
            return result;
        }
    };

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        return cashier.pay(orderInfo);
    }
}
