/*
 * Sends a WeChat pay request through the shared WxApiManager API. The constructor registers the
 * app id, and setRequest and setStateListener must both be called before pay, which copies the
 * order fields into a PayReq and sends it.
 */
package com.zalsalix.common.util.wechat;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.zalsalix.common.pay.WxPayRequest;

/**
 * 微信支付：把下单参数交给微信客户端，发不出去时回调 onFailure
 */
public class WxPayManager {
    private WxPayRequest request;
    private StateListener stateListener;

    public WxPayManager(Context context, String appId) {
        WxApiManager.getInstance().register(appId);
    }

    public WxPayManager setRequest(WxPayRequest request) {
        this.request = request;
        return this;
    }

    public WxPayManager setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
        return this;
    }

    public void pay() {
        IWXAPI api = WxApiManager.getInstance().getApi();
        if (api == null || !api.isWXAppInstalled()) {
            // The only failures reported are that WeChat is unavailable or that sendReq returned
            // false. A successful send calls no listener method here.
            stateListener.onFailure("请先安装微信");
            return;
        }
        PayReq req = new PayReq();
        req.appId = request.appId;
        req.partnerId = request.partnerId;
        req.prepayId = request.prepayId;
        req.nonceStr = request.nonceStr;
        req.timeStamp = request.timeStamp;
        req.packageValue = request.packageValue;
        req.sign = request.sign;
        if (!api.sendReq(req)) {
            stateListener.onFailure("调起微信支付失败");
        }
    }
}
