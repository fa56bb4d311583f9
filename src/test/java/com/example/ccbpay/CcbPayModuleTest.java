/*
 * Runs CcbPayModule.pay against a pay server started on port 6060 in each test and checks the two
 * outcomes. Either a cashier activity opens with the order's page address, or the callback
 * receives a PayResult with status 1. The plugin is started before each test so its settings are
 * in place, and the server is stopped after each test so the port is free again. Answers come
 * asynchronously, so the tests wait for them instead of reading them at once.
 */
package com.example.ccbpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.example.ccbpay.http.PayResult;
import com.example.ccbpay.web.PayH5Activity;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import merchant.PayServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class CcbPayModuleTest {
    /**
     * A blocking queue lets the tests wait in poll until the callback delivers an answer, up to
     * the timeout.
     */
    private final BlockingQueue<Object> answers = new LinkedBlockingQueue<>();
    private HttpServer server;

    @Before
    public void startPlugin() {
        // Must run before pay: it loads the appId and appKey into the shared CcbPay instance, and
        // the server checks those values.
        new CcbPayPluginProxy().onCreate(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        // answersAnUnreachableServerAsFailed starts no server, so this field stays null there.
        if (server != null) {
            // Stopping with no delay frees port 6060 for the next test's server.
            server.stop(0);
        }
    }

    private void pay() {
        JSONObject order = new JSONObject();
        // The space shows the encoding: it must come back as A+1 in the cashier address.
        order.put("orderNo", "A 1");
        new CcbPayModule().pay(order, answers::add);
    }

    @Test
    public void opensTheCashierPageOfTheOrder() throws Exception {
        server = PayServer.start("local-app", "local-key");
        pay();

        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        Intent started = null;
        // Up to 100 tries 100 ms apart, about 10 seconds, waiting for the activity start that
        // follows the server's answer; the sleep sits in the update clause so it runs between
        // tries.
        for (int i = 0; i < 100 && started == null; i++, Thread.sleep(100)) {
            started = application.getNextStartedActivity();
        }
        assertEquals(PayH5Activity.class.getName(), started.getComponent().getClassName());
        // The server sends billPayUrl URL-encoded,
        // https%3A%2F%2Fpay.example%3A6060%2Fcashier%3ForderNo%3DA%2B1, and the module must decode
        // it once to get this address.
        assertEquals("https://pay.example:6060/cashier?orderNo=A+1", started.getStringExtra("url"));
        assertTrue(answers.isEmpty());
    }

    @Test
    public void answersAWrongAppKeyWithTheServersError() throws Exception {
        // The server expects a different key, so auth fails and its errorStr reaches the callback
        // as the message.
        server = PayServer.start("local-app", "other-key");
        pay();

        PayResult result = (PayResult) answers.poll(10, TimeUnit.SECONDS);
        assertEquals(1, result.getPayStatus());
        assertEquals("wrong appId or appKey", result.getMessage());
    }

    @Test
    public void answersRepliesThatLackTheirFieldsAsFailed() throws Exception {
        server = PayServer.start("local-app", "local-key");
        // The pay-page handler is replaced with one that reports result 1 but gives no billPayUrl.
        reply("/v1/api/getPayPage", "{\"result\":\"1\"}");
        pay();
        assertEquals(1, ((PayResult) answers.poll(10, TimeUnit.SECONDS)).getPayStatus());

        // An auth reply with code 500 and no errorStr, so the module must fall back to its own
        // message.
        reply("/v1/api/auth", "{\"code\":500}");
        pay();
        PayResult result = (PayResult) answers.poll(10, TimeUnit.SECONDS);
        assertEquals(1, result.getPayStatus());
        assertEquals("请求失败", result.getMessage());
    }

    private void reply(String path, String json) {
        // removeContext throws when no handler is registered for the path; start registers both
        // paths used here.
        server.removeContext(path);
        server.createContext(path, exchange -> {
            // A length of 0 selects chunked encoding, so the body can be written without knowing
            // its size first.
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    @Test
    public void answersAnUnreachableServerAsFailed() throws Exception {
        // No server is started, so the request cannot complete and the module must answer with a
        // failure.
        pay();

        PayResult result = (PayResult) answers.poll(10, TimeUnit.SECONDS);
        assertEquals(1, result.getPayStatus());
    }
}
