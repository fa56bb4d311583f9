/*
 * Receives the outcome of a pay call; CcbPayClient passes a null map.
 */
package com.example.ccbpay;

import com.example.ccbpay.http.PayResult;

import java.util.Map;

public interface PayListener {
    void payResult(PayResult result, Map<String, String> map);
}
