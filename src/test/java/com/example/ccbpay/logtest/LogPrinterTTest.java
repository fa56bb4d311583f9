/*
 * Checks that a listener set on the LogPrinterT singleton receives the log lines that the plugin's
 * onCreate writes, as tag and message, and that exactly one line is written.
 */
package com.example.ccbpay.logtest;

import static org.junit.Assert.assertEquals;

import com.example.ccbpay.CcbPayPluginProxy;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogPrinterTTest {

    @Test
    public void theListenerGetsThePluginsLogLines() {
        List<String> lines = new ArrayList<>();
        LogPrinterT.get().setLogListener((tag, msg) -> lines.add(tag + ": " + msg));
        try {
            new CcbPayPluginProxy().onCreate(RuntimeEnvironment.getApplication());
        } finally {
            // The singleton outlives the test, so the listener is removed even if onCreate throws.
            LogPrinterT.get().setLogListener(null);
        }
        assertEquals(List.of("CcbPay: appid:local-app,wxAppid:wxlocalapp"), lines);
    }
}
