/*
 * Exposes pay to uni-app JavaScript: the JSON argument is serialized to a string and passed to a
 * new CcbPayClient, and each PayResult is returned through the JS callback.
 */
package com.example.ccbpay;

import com.alibaba.fastjson.JSONObject;
import com.example.ccbpay.util.CLogUtil;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

public class CcbPayModule extends UniModule {

    @UniJSMethod(uiThread = true)
    public void pay(JSONObject object, UniJSCallback uniJSCallback) {
        new CcbPayClient().pay(String.valueOf(object), (result, map) -> {
            CLogUtil.d("支付结果"+result.toString());
            uniJSCallback.invoke(result);
        });

    }
}
