/* Stand-in for Alipay's PayTask (com.alipay.sdk.app), not the real SDK: billing stand-in.
   No payment can be made here: every order answers unpaid (resultStatus "4000", 订单支付失败), never "9000". */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** @return resultStatus, result and memo of the payment, as Alipay answers them */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "支付宝不可用, 订单未支付");
        return result;
    }
}
