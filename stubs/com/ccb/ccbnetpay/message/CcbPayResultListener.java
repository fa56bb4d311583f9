package com.ccb.ccbnetpay.message;

import java.util.Map;

/** Stand-in for the bank's pay SDK's answer to a payment. */
public interface CcbPayResultListener {
    void onSuccess(Map<String, String> result);

    void onFailed(String error);
}
