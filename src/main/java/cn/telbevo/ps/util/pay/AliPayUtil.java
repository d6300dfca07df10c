/*
 * Runs an Alipay payment on a worker thread and delivers the parsed outcome on the main thread.
 */
package cn.telbevo.ps.util.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付: PayTask 须在子线程调用, 结果回到主线程交给 IAlipay
 */
public class AliPayUtil {

    public interface IAlipay {
        void payResult(PayResult payResult);
    }

    private Activity activity;
    private IAlipay iAlipay;
    /**
     * Bound to the main looper, so the callback reaches the UI thread no matter which thread built
     * this object.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public AliPayUtil(Activity activity, IAlipay iAlipay) {
        this.activity = activity;
        this.iAlipay = iAlipay;
    }

    /**
     * @param orderInfo 服务端签好名的订单串(PayData.aliPay)
     */
    public void pay(final String orderInfo) {
        new Thread(() -> {
            PayTask payTask = new PayTask(activity);
            // Blocks until the payment flow ends; true shows the SDK's loading UI.
            Map<String, String> result = payTask.payV2(orderInfo, true);
            // A null result map yields a PayResult with both fields null.
            handler.post(() -> iAlipay.payResult(new PayResult(result)));
        }).start();
    }
}
