package com.example.ccbpay.util;

import android.util.Log;

import com.example.ccbpay.logtest.LogListener;
import com.example.ccbpay.logtest.LogPrinterT;

/**
 * Logs a debug message under the CcbPay tag and also forwards it to the LogListener held by
 * LogPrinterT, if one is set.
 */
public class CLogUtil {

  public static final String TAG = "CcbPay";

  public static void d(String msg) {
    Log.d(TAG, msg);
    LogListener logListener = LogPrinterT.get().getLogListener();
    if (logListener != null) {
      logListener.printer(TAG, msg);
    }
  }
}
