package com.ccb.ccbnetpay.activity.appresult;

import android.app.Activity;
import android.os.Bundle;

/** Stand-in for the bank's pay SDK's screen that takes a WeChat result (CCBPARAM): it closes. */
public class ResultActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
