/*
 * Drives WXPayEntryActivity with the launch intent the WeChat open SDK itself builds for a pay
 * response, then checks what the activity passes on. handOn lets MMessageActV2 produce that
 * intent, replays it into a freshly built activity and reads CCBPARAM from the ResultActivity
 * start it records. errCode 0 and -2 must map to SUCCESS=Y and SUCCESS=N.
 */
package com.elsara.zzsh.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.ccb.ccbnetpay.activity.appresult.ResultActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    /** Starts WXPayEntryActivity with the intent that WeChat sends for a pay response, returns the CCBPARAM it hands on. */
    private String handOn(int errCode) {
        Application application = RuntimeEnvironment.getApplication();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = application.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = new Bundle();
        // toBundle writes the response's fields, errCode among them, into the extras that the send
        // call below carries.
        resp.toBundle(args.bundle);
        args.launchMode = 0;
        // send ends in a startActivity call, which Robolectric only records; the recorded intent
        // is taken back on the next line.
        MMessageActV2.send(application, args);
        // Adds the token extra that the SDK's handleIntent checks for before it parses a message.
        Intent fromWeChat = shadowOf(application).getNextStartedActivity()
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);

        // setup runs create through resume, so anything onCreate starts is already recorded on the
        // activity's shadow.
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat).setup().get();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        return started.getStringExtra("CCBPARAM");
    }

    @Test
    public void handsWeChatsResultToTheBankSdk() {
        // 0 is the SDK's success code and -2 its user-cancel code; both results carry TYPE=1.
        assertEquals("SUCCESS=Y&TYPE=1", handOn(0));
        assertEquals("SUCCESS=N&TYPE=1", handOn(-2));
    }
}
