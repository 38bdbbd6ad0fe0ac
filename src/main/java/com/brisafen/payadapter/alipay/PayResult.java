/*
 * Reads the resultStatus and result entries from a raw result map. A null map leaves both fields
 * null, and all other keys are ignored.
 */
package com.brisafen.payadapter.alipay;

import java.util.Map;

/**
 * desc: 支付宝同步返回结果, 来自 PayTask.payV2 的 resultStatus/result/memo
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
