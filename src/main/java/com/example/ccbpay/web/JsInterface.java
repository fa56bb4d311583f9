package com.example.ccbpay.web;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.ccb.ccbnetpay.message.CcbPayResultListener;
import com.ccb.ccbnetpay.platform.CcbPayAliPlatform;
import com.ccb.ccbnetpay.platform.CcbPayPlatform;
import com.ccb.ccbnetpay.platform.CcbPayUnionPlatform;
import com.ccb.ccbnetpay.platform.CcbPayWechatPlatform;
import com.ccb.ccbnetpay.platform.Platform;
import com.example.ccbpay.PayListener;
import com.example.ccbpay.http.PayResult;
import com.example.ccbpay.util.CLogUtil;
import com.example.ccbpay.util.PayUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Exposes aPay and aClosePay to page JavaScript; aPay parses a JSON request, builds the Platform
 * matching its payType with one shared result callback and starts payment. That callback maps the
 * result into a PayResult with status 1 for failure or 2 for success, passes it to the PayListener
 * taken from PayUtil, and finishes the hosting activity.
 */
public class JsInterface {

    private static String TAG = "jsInterface";

    private Activity mActivity;
    private final PayListener payListener;

    public JsInterface(Activity activity) {
        this.mActivity = activity;
        // The listener is read once here, so setPayListener must run before this object is built;
        // later changes are not seen, and if null is captured results are only logged and the
        // activity stays open.
        payListener = PayUtil.getInstance().payListener;
    }


    @JavascriptInterface
    public void aPay(String params) {
        try {
            CLogUtil.d("Js call Nav json:" + params);
            // Malformed JSON or a missing payType or payOrderStr throws JSONException, which is
            // caught below, so no payment starts.
            JSONObject jsonObject = new JSONObject(params);
            String payType = jsonObject.getString("payType");
            String payOrderStr = jsonObject.getString("payOrderStr");
            CLogUtil.d(String.format("\u652f\u4ed8\u65b9\u5f0f\u4e3a\uff1a%s", payType));
            CLogUtil.d(String.format("\u652f\u4ed8\u53c2\u6570\u4e3a\uff1a%s", payOrderStr));

            Platform platform = null;
            // Each known payType builds its platform from the same activity, listener and order
            // string, and only "ccb" also sets APP_PAY style; an unknown value leaves platform
            // null, so nothing is paid or reported.
            switch (payType) {
                case "ali":
                    platform = new CcbPayAliPlatform.Builder()
                            .setActivity(mActivity)
                            .setListener(listener)
                            .setParams(payOrderStr)
                            .build();
                    break;

                case "ccb":
                    platform = new CcbPayPlatform.Builder()
                            .setActivity(mActivity)
                            .setListener(listener)
                            .setParams(payOrderStr)
                            .setPayStyle(Platform.PayStyle.APP_PAY)
                            .build();
                    break;

                case "wechat":
                    platform = new CcbPayWechatPlatform.Builder()
                            .setActivity(mActivity)
                            .setListener(listener)
                            .setParams(payOrderStr)
                            .build();
                    break;

                case "union":
                    platform = new CcbPayUnionPlatform.Builder()
                            .setActivity(mActivity)
                            .setListener(listener)
                            .setParams(payOrderStr)
                            .build();
                    break;
            }

            if (platform != null) {
                platform.pay();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    CcbPayResultListener listener = new CcbPayResultListener() {
        @Override
        public void onSuccess(Map<String, String> serverNetPayResult) {
            Log.d(TAG, "\u63a5\u53e3\u8bf7\u6c42\u6210\u529f --" + serverNetPayResult);
            CLogUtil.d("\u63a5\u53e3\u8bf7\u6c42\u6210\u529f --" + serverNetPayResult);
            for (Map.Entry<String,String> entry : serverNetPayResult.entrySet()) {
                Log.d(TAG, "key --" + entry.getKey() + "  value --" + entry.getValue());
                CLogUtil.d("key --" + entry.getKey() + "  value --" + entry.getValue());
            }

            if (payListener != null) {
                PayResult results = new PayResult();
                // Only "false" or "N", in any letter case, give failure status 1; any other value
                // gives success status 2, so SUCCESS=Y yields status 2 with the whole map passed
                // on.
                String success = serverNetPayResult.get("SUCCESS");
                if (success.equalsIgnoreCase("false") || success.equalsIgnoreCase("N")) {
                    results.setMessage("\u5931\u8d25");
                    results.setPayStatus(1);
                } else {
                    results.setMessage("\u6210\u529f");
                    results.setPayStatus(2);
                }

                payListener.payResult(results, serverNetPayResult);
                mActivity.finish();
            }


        }

        @Override
        public void onFailed(String error) {
            Log.d(TAG, "\u63a5\u53e3\u8bf7\u6c42\u5931\u8d25 --" + error);
            CLogUtil.d("\u63a5\u53e3\u8bf7\u6c42\u5931\u8d25 --" + error);
            if (payListener != null) {
                PayResult results = new PayResult();
                results.setMessage("\u5931\u8d25");
                results.setPayStatus(1);
                // Failures carry no result map, so the listener gets null as its second argument.
                payListener.payResult(results, null);
                mActivity.finish();
            }

        }
    };

    @JavascriptInterface
    public void aClosePay() {
        // Lets the page close this screen without any result reaching the payment listener.
        mActivity.finish();
    }
}
