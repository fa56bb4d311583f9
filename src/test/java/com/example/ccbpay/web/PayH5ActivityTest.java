/*
 * Opens PayH5Activity with a url extra and checks how it set up its WebView. The loaded address
 * must equal the extra exactly, JavaScript must be on, mixed content must never be allowed, and a
 * JsInterface must be registered under the name android for the page's script.
 */
package com.example.ccbpay.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.example.ccbpay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PayH5ActivityTest {

    @Test
    public void showsTheCashierPageWithTheAndroidInterface() {
        Intent intent = new Intent().putExtra("url", "http://pay.example:6060/cashier?orderId=7");
        PayH5Activity activity = Robolectric.buildActivity(PayH5Activity.class, intent).setup().get();

        WebView webView = activity.findViewById(R.id.paywebview);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("http://pay.example:6060/cashier?orderId=7", shadow.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // MIXED_CONTENT_NEVER_ALLOW stops a secure page from loading insecure http resources.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());
        assertTrue(shadow.getJavascriptInterface("android") instanceof JsInterface);
    }
}
