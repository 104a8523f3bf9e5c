package com.evletix.hdbeta.wxapi;

import java.util.Map;

/**
 * Result of an Alipay payV2 call, read from its map (keys resultStatus, result, memo).
 */
public class PayResult {

    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
