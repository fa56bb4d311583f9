package com.ccb.ccbnetpay.platform;

import android.content.Context;

/** Stand-in for the bank's pay SDK's WeChat set-up: it keeps the context and WeChat app id. */
public class CCBWXPayAPI {
    private static final CCBWXPayAPI INSTANCE = new CCBWXPayAPI();
    private Context context;
    private String wxAppId;

    public static CCBWXPayAPI getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String wxAppId) {
        this.context = context;
        this.wxAppId = wxAppId;
    }
}
