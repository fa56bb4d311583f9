package com.ccb.ccbnetpay.platform;

import android.app.Activity;

import com.ccb.ccbnetpay.message.CcbPayResultListener;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the bank's pay SDK, a billing service that can't be had here. It never takes money:
 * pay() answers onSuccess with the order string's key=value pairs and SUCCESS=N (unpaid), and
 * onFailed for an empty order string.
 */
public class Platform {
    public enum PayStyle { APP_PAY }

    private Activity activity;
    private CcbPayResultListener listener;
    private String params;

    public void pay() {
        if (params == null || params.isEmpty()) {
            listener.onFailed("empty order string");
            return;
        }
        Map<String, String> result = new LinkedHashMap<>();
        for (String pair : params.split("&")) {
            String[] keyValue = pair.split("=", 2);
            result.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
        }
        result.put("SUCCESS", "N");
        listener.onSuccess(result);
    }

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<B>> {
        final Platform platform;

        Builder(Platform platform) {
            this.platform = platform;
        }

        public B setActivity(Activity activity) {
            platform.activity = activity;
            return (B) this;
        }

        public B setListener(CcbPayResultListener listener) {
            platform.listener = listener;
            return (B) this;
        }

        public B setParams(String params) {
            platform.params = params;
            return (B) this;
        }

        public Platform build() {
            return platform;
        }
    }
}
