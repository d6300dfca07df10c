/*
 * Holds resultStatus and result from an Alipay payment. They are read either from payV2's map or
 * parsed out of the older pay string.
 */
package cn.telbevo.ps.util.pay;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝支付结果
 * resultStatus：9000 成功，8000 处理中，4000 失败，6001 用户取消，6002 网络错误
 */
public class PayResult {

    private String resultStatus;
    private String result;

    /**
     * @param rawResult PayTask.payV2 返回的结果
     */
    public PayResult(Map<String, String> rawResult) {
        // Null input leaves both fields null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    /**
     * @param rawResult PayTask.pay 返回的结果，格式：resultStatus={..};memo={..};result={..}
     */
    public PayResult(String rawResult) {
        resultStatus = valueOf(rawResult, "resultStatus");
        result = valueOf(rawResult, "result");
    }

    private static String valueOf(String rawResult, String key) {
        if (TextUtils.isEmpty(rawResult)) {
            return null;
        }
        // Keys match exactly: searching for "result={" does not hit "resultStatus={".
        int start = rawResult.indexOf(key + "={");
        if (start < 0) {
            return null;
        }
        // Skips the key and "={". For "resultStatus={9000};memo={}", start moves 14 characters
        // past the match and the value ends at "};", giving "9000".
        start += key.length() + 2;
        int end = rawResult.indexOf("};", start);
        if (end < 0) {
            // The last entry has no trailing "};", so the final '}' closes it: "…;result={ok}"
            // gives "ok".
            end = rawResult.lastIndexOf('}');
        }
        // Returns null if the closing brace lies before the value's start.
        return end < start ? null : rawResult.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
