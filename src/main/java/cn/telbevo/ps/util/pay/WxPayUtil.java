/*
 * Starts a WeChat payment from server-issued parameters. It copies them into a PayReq, makes an
 * IWXAPI for the request's app id, and sends the request to the installed client. A missing
 * client, invalid arguments or a failed send each show a toast instead.
 */
package cn.telbevo.ps.util.pay;

import android.app.Activity;

import cn.priraren.framework.util.ToastUtils;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付: 用服务端下发的支付参数调起微信客户端,
 * 支付结果由 WXPayEntryActivity 以广播 qz_wechat_pay_callback 返回
 */
public class WxPayUtil {

    public static void WXPay(Activity activity, PayData.WxPay wxPay) {
        PayReq req = new PayReq();
        req.appId = wxPay.getAppId();
        req.partnerId = wxPay.getPartnerId();
        req.prepayId = wxPay.getPrepayId();
        req.packageValue = wxPay.getPackageValue();
        req.nonceStr = wxPay.getNonceStr();
        req.timeStamp = wxPay.getTimeStamp();
        req.sign = wxPay.getSign();

        IWXAPI api = WXAPIFactory.createWXAPI(activity, req.appId);
        if (!api.isWXAppInstalled()) {
            ToastUtils.show("请先安装微信客户端");
            return;
        }
        // Registers the app id before sending.
        api.registerApp(req.appId);
        // checkArgs runs first, so an invalid request is never sent.
        if (!req.checkArgs() || !api.sendReq(req)) {
            ToastUtils.show("支付参数异常, 请稍后尝试!");
        }
    }
}
