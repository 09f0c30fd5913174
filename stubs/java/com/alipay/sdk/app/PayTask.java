// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), a billing service that is not
// rebuilt: it takes no payment and always answers "not paid" (resultStatus 6001, cancelled by the
// user). It never reports success.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Answers like the SDK: a map with resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "支付未完成：支付宝服务不可用");
        return result;
    }
}
