/*
 * Payment parameters from the server, with private fields and getters only. payType says which
 * payload to use: 1 for the Alipay order string passed to AliPayUtil.pay, and 2 for the WeChat
 * fields that WxPayUtil copies into PayReq.
 */
package cn.telbevo.ps.util.pay;

import cn.telbevo.ps.base.BaseBean;

/**
 * 支付参数
 */
public class PayData extends BaseBean {

    private int payType;//1:支付宝 2:微信
    private String aliPay;//支付宝订单信息
    private WxPay wxPay;//微信支付参数，对应 PayReq

    public int getPayType() {
        return payType;
    }

    public String getAliPay() {
        return aliPay;
    }

    public WxPay getWxPay() {
        return wxPay;
    }

    /**
     * Each field matches the same-named PayReq field, packageValue included. WxPayUtil.WXPay
     * copies them one to one, and a failing PayReq.checkArgs stops the send.
     */
    public static class WxPay extends BaseBean {

        private String appId;
        private String partnerId;
        private String prepayId;
        private String packageValue;
        private String nonceStr;
        private String timeStamp;
        private String sign;

        public String getAppId() {
            return appId;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
