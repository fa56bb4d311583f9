/*
 * Exercises the JsInterface that PayH5Activity exposes to its page. Before each test the activity
 * is opened on a cashier address, and a listener on PayUtil collects each PayResult. Each case
 * then expects exactly one result with a given status and a finishing activity, except aClosePay,
 * which must produce no result.
 */
package com.example.ccbpay.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.example.ccbpay.R;
import com.example.ccbpay.http.PayResult;
import com.example.ccbpay.util.PayUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsInterfaceTest {
    private final List<PayResult> results = new ArrayList<>();
    private PayH5Activity activity;
    private JsInterface page;

    @Before
    public void openCashier() {
        // Only the PayResult is kept; the map argument is ignored here.
        PayUtil.getInstance().setPayListener((result, map) -> results.add(result));
        Intent intent = new Intent().putExtra("url", "http://pay.example:6060/cashier?orderNo=A1");
        activity = Robolectric.buildActivity(PayH5Activity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.paywebview);
        page = (JsInterface) shadowOf(webView).getJavascriptInterface("android");
    }

    private void assertAnswered(int payStatus) {
        assertEquals(1, results.size());
        assertEquals(payStatus, results.get(0).getPayStatus());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void paysByEachMethodThroughTheBankSdk() {
        for (String payType : new String[] {"ali", "ccb", "wechat", "union"}) {
            results.clear();
            // Each pay type gets a fresh activity because the previous one is finishing;
            // openCashier also replaces activity and page.
            openCashier();
            page.aPay("{\"payType\":\"" + payType + "\",\"payOrderStr\":\"ORDERID=A1&PAYMENT=0.01\"}");
            // The payment route answers SUCCESS=N here, which counts as not paid, so every route
            // expects status 1.
            assertAnswered(1);
        }
    }

    @Test
    public void answersPaidWhenTheBankSdkSaysSuccess() {
        // Calls the result listener directly with SUCCESS=Y, skipping aPay, to reach the paid
        // branch.
        page.listener.onSuccess(Map.of("SUCCESS", "Y"));
        assertAnswered(2);
    }

    @Test
    public void answersFailedForAnEmptyOrder() {
        // An empty order string makes the payment route report onFailed, which also maps to status
        // 1.
        page.aPay("{\"payType\":\"ccb\",\"payOrderStr\":\"\"}");
        assertAnswered(1);
    }

    @Test
    public void aClosePayClosesTheCashier() {
        page.aClosePay();
        assertTrue(activity.isFinishing());
        assertTrue(results.isEmpty());
    }
}
