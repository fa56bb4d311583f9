package com.example.ccbpay.util;

import com.example.ccbpay.PayListener;

/**
 * Holds one lazily created instance whose public payListener carries the payment-result callback
 * from whoever sets it to the code that reads it later.
 */
public class PayUtil {

    private static PayUtil sInstance;

    private static PayUtil INSTANCE;

    public PayListener payListener;

    private PayUtil() {

    }

    public static PayUtil getInstance() {
        if (INSTANCE == null) {
            synchronized (PayUtil.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PayUtil();
                }
            }
        }
        return INSTANCE;
    }

    public void setPayListener(PayListener payListener) {
        this.payListener = payListener;
    }
}
