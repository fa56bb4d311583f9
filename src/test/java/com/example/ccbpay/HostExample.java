/*
 * Walks the path a uni-app host would take, by hand. It reads the plugin registration from the
 * dcloud_uniplugins.json asset, creates the hook and module classes named there by reflection,
 * runs the hook's onCreate and then calls pay with a callback that prints. Once the cashier
 * activity starts, it opens the activity, takes the page's android JavaScript interface and calls
 * aPay as the page's script would. Results are only printed; nothing is asserted.
 */
package com.example.ccbpay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.ccbpay.web.JsInterface;
import com.example.ccbpay.web.PayH5Activity;

import io.dcloud.feature.uniapp.UniAppHookProxy;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Does the uni-app host's part, and the cashier page's, with the stub pay server running:
 * mvn test -Dtest=HostExample (the README says how). Not part of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        JSONObject registration;
        try (InputStream in = application.getAssets().open("dcloud_uniplugins.json")) {
            // Only the first nativePlugins entry, and its first plugin below, are used; an empty
            // array throws here.
            registration = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getJSONArray("nativePlugins").getJSONObject(0);
        }
        // newInstance needs a public no-argument constructor, and the cast fails if the named
        // class is not a UniAppHookProxy.
        UniAppHookProxy hook = (UniAppHookProxy) Class.forName(registration.getString("hooksClass")).newInstance();
        hook.onCreate(application);
        CcbPayModule module = (CcbPayModule) Class.forName(
                registration.getJSONArray("plugins").getJSONObject(0).getString("class")).newInstance();

        UniJSCallback callback = result -> System.out.println("JavaScript gets " + JSON.toJSONString(result));
        module.pay(JSON.parseObject("{\"orderNo\":\"A1\",\"amount\":\"0.01\"}"), callback);

        Intent started = null;
        // Waits about 10 seconds at most; if no activity starts in that time, started stays null
        // and the next line throws a NullPointerException.
        for (int i = 0; i < 100 && started == null; i++, Thread.sleep(100)) {
            started = shadowOf(application).getNextStartedActivity();
        }
        System.out.println("cashier page: " + started.getStringExtra("url"));
        PayH5Activity activity = Robolectric.buildActivity(PayH5Activity.class, started).setup().get();
        WebView webView = activity.findViewById(R.id.paywebview);
        // The object the activity registered under the name android, which the page's script
        // calls.
        JsInterface page = (JsInterface) shadowOf(webView).getJavascriptInterface("android");
        // payOrderStr is handed on as the order string: key=value pairs joined by &.
        page.aPay("{\"payType\":\"ccb\",\"payOrderStr\":\"ORDERID=A1&PAYMENT=0.01\"}");
    }
}
