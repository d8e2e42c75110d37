/*
 * Holds the seven fields that WxPayManager copies one to one into the WeChat PayReq. All are set
 * once by the constructor.
 */
package com.zalsalix.common.pay;

/**
 * 微信支付参数，由服务端下单接口返回
 */
public class WxPayRequest {
    public String appId;
    public String nonceStr;
    public String packageValue;
    public String partnerId;
    public String prepayId;
    public String timeStamp;
    public String sign;

    public WxPayRequest(String appId, String nonceStr, String packageValue, String partnerId, String prepayId, String timeStamp, String sign) {
        this.appId = appId;
        this.nonceStr = nonceStr;
        this.packageValue = packageValue;
        this.partnerId = partnerId;
        this.prepayId = prepayId;
        this.timeStamp = timeStamp;
        this.sign = sign;
    }
}
