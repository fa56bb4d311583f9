/*
 * Checks that CcbPayPluginProxy.onCreate fills the CcbPay singleton with the app id, key and
 * WeChat app id expected from the manifest meta-data, and keeps the application as its context.
 */
package com.example.ccbpay;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CcbPayPluginProxyTest {

    @Test
    public void setsUpCcbPayFromTheManifestMetaData() {
        Application application = RuntimeEnvironment.getApplication();
        new CcbPayPluginProxy().onCreate(application);

        CcbPay ccbPay = CcbPay.getInstance();
        assertEquals("local-app", ccbPay.getAppId());
        assertEquals("local-key", ccbPay.getAppKey());
        assertEquals("wxlocalapp", ccbPay.getWxAppId());
        assertEquals(application, ccbPay.context);
    }
}
