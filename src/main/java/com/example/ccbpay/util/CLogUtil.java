package com.example.ccbpay.util;

import android.util.Log;

public class CLogUtil {

  public static final String TAG = "CcbPay";

  public static void d(String msg) {
    Log.d(TAG, msg);
  }
}
