/*
 * Holds the payment configuration (app id, app key, WeChat app id) and an application context in
 * one shared instance that CcbPayClient reads when it builds requests. init must run before any
 * pay call, since the getters return null until then. init also registers the WeChat app id with
 * CCBWXPayAPI.
 */
package com.example.ccbpay;

import android.content.Context;

import com.ccb.ccbnetpay.platform.CCBWXPayAPI;
import com.example.ccbpay.util.CLogUtil;

public class CcbPay {

    private String appId;
    private String appKey;
    private String wxAppId;
    private String token = "";
    public Context context;

    private static CcbPay INSTANCE=null;

    public void init(Context context, String appId, String appKey, String wxAppId) {
        this.appId = appId;
        this.appKey = appKey;
        this.wxAppId = wxAppId;
        CLogUtil.d(String.format("appid:%s,wxAppid:%s", appId, wxAppId));
        this.context = context;
        // The WeChat app id is passed through unchanged, so an empty value from the manifest
        // reaches this call as well.
        CCBWXPayAPI.getInstance().init(context, wxAppId);
    }

    private CcbPay() {

    }

    public static CcbPay getInstance() {
        if (INSTANCE == null) {
            synchronized (CcbPay.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CcbPay();
                }
            }
        }
        return INSTANCE;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getWxAppId() {
        return wxAppId;
    }

}
