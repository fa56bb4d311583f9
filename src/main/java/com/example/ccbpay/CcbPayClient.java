/*
 * Runs one payment in two HTTP steps. pay stores the listener, then posts appId and appKey to the
 * auth endpoint. A response with code 200 supplies a token in data, and that token is sent as a
 * bearer header with the caller's JSON to the pay-page endpoint. A result of "1" there yields a
 * URL-encoded billPayUrl, which is decoded and opened in PayH5Activity. Every other outcome ends
 * in netError, which reports failure to the stored listener; these callbacks run on the worker
 * thread that CcNetUtil starts.
 */
package com.example.ccbpay;

import com.example.ccbpay.http.CallBack;
import com.example.ccbpay.http.CcNetUtil;
import com.example.ccbpay.http.PayResult;
import com.example.ccbpay.util.CLogUtil;
import com.example.ccbpay.util.PayUtil;
import com.example.ccbpay.web.PayH5Activity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CcbPayClient {

    private final CcbPay ccbPay = CcbPay.getInstance();

    public void pay(String payJson, PayListener payListener) {
        // netError reads the listener back from PayUtil, so it has to be stored before the first
        // request starts.
        PayUtil.getInstance().setPayListener(payListener);
        fetchToken(ccbPay.getAppId(), ccbPay.getAppKey(), payJson);
    }

    private void fetchToken(String appid, String appkey, String payJson) {

        CcNetUtil.httpPostJson("/v1/api/auth", combineTokenBody(appid, appkey), null,new CallBack() {
            @Override
            public void onResponse(String info) {
                CLogUtil.d("获取token Response");
                try {
                    JSONObject object = new JSONObject(info);
                    // Error bodies from CcNetUtil carry code as a string such as "503". getInt
                    // parses that string, the value is not 200, and the body's errorStr is passed
                    // on to netError.
                    if (object.getInt("code") == 200) {
                        String token = object.getString("data");
                        getPayPageUrl(payJson, token);
                    }else {
                        CLogUtil.d("获取Token失败");
                        netError(object);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // An empty object has no errorStr, so the caller receives the default message
                    // "请求失败".
                    netError(new JSONObject());
                }
            }

            @Override
            public void onFailure(Exception exception) {
                String info=String.format("获取token 失败：%s",exception.getMessage());
                try {
                    JSONObject jsonObject=new JSONObject();
                    jsonObject.put("errorStr",info);
                    netError(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                CLogUtil.d(info);

            }
        });
    }

    private void getPayPageUrl(String payJson, String token) {
        HashMap<String, String> params = new HashMap<>();
        params.put("AppId", CcbPay.getInstance().getAppId());
        params.put("Authorization", String.format("Bearer %s", token));
        CLogUtil.d("请求payPageUrl参数为:" + payJson);

        CcNetUtil.httpPostJson("/v1/api/getPayPage", payJson,params, new CallBack() {
            @Override
            public void onResponse(String info) {
                CLogUtil.d("获取payUrl请求成功：" + info);
                try {
                    JSONObject object = new JSONObject(info);
                    // optString returns "" when result is missing, so that case is treated as a
                    // failure too.
                    if (object.optString("result").equals("1")) {
                        // The server sends billPayUrl URL-encoded; it is decoded as UTF-8 before
                        // being loaded.
                        String h5 = URLDecoder.decode(object.getString("billPayUrl"), "utf-8");
                        CLogUtil.d(String.format("建行H5地址为：%s", h5));
                        CLogUtil.d("======start H5 before======");
                        // Uses the context stored by CcbPay.init, and the call is made from the
                        // network worker thread.
                        PayH5Activity.start(ccbPay.context, h5);
                    }else {
                        netError(object);
                    }

                } catch (JSONException | UnsupportedEncodingException e) {
                    e.printStackTrace();
                    netError(new JSONObject());
                }
            }

            @Override
            public void onFailure(Exception exception) {
                try {
                    JSONObject jsonObject=new JSONObject();
                    jsonObject.put("errorStr",String.format("获取payUrl失败：%s",exception.getMessage()));
                    netError(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                CLogUtil.d(String.format("获取payUrl失败：%s",exception.getMessage()));
            }
        });
    }

    /**
     * 网络错误，返回友好的提示给调用者
     */
    private void netError(JSONObject object) {
        PayResult payResult= new PayResult();
        // errorStr is used when present, and "请求失败" otherwise. payStatus 1 marks the failure, and
        // the map argument is null.
        payResult.setMessage(object.optString("errorStr", "请求失败"));
        payResult.setPayStatus(1);

        PayUtil.getInstance().payListener.payResult(payResult,null);
    }


    /**
     * Builds {"appId":…,"appKey":…} as the auth body; only appId is written to the log.
     */
    private String combineTokenBody(String appid, String appKey) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", appid);
            jsonObject.put("appKey", appKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String authJson = String.valueOf(jsonObject);
        CLogUtil.d("请求Token参数appId：" + appid);
        return authJson;
    }
}
