package com.example.administrator.qixing.util;

import java.util.Map;

/**
 * The result map of an Alipay payV2 call. resultStatus "9000" is success, "4000" failure, "6001"
 * cancelled.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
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
