/*
 * Receives the payment response routed to this activity, turns its error code into a SUCCESS=Y or
 * SUCCESS=N parameter and opens ResultActivity with it, then closes itself. onCreate registers an
 * IWXAPI under an app id from manifest meta-data and hands it the launching intent, which calls
 * back onReq or onResp with this activity as handler.
 */
package com.elsara.zzsh.wxapi;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.ccb.ccbnetpay.activity.appresult.ResultActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 *	微信支付回调
 */
public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
	public static final String TAG = "\u5fae\u4fe1\u652f\u4ed8";
	private IWXAPI wxapi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			ApplicationInfo appInfo = getPackageManager()
					.getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA);
			// If the manifest has no meta-data at all, metaData is null, the exception is caught
			// below and no callback ever runs.
			String appId = appInfo.metaData.getString("CCBPAY_WX_APPID", "");
			wxapi = WXAPIFactory.createWXAPI(this,null);
			wxapi.registerApp(appId);
			wxapi.handleIntent(getIntent(), this);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	@Override
	public void onReq(BaseReq req) {
		Log.d(TAG,req.toString());
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG,resp.toString());
		// Only ERR_OK counts as success; any other code yields SUCCESS=N.
		String successParam = resp.errCode == BaseResp.ErrCode.ERR_OK ? "SUCCESS=Y" : "SUCCESS=N";
		Intent intent = new Intent(this, ResultActivity.class);
		// Example: an ERR_OK response gives the CCBPARAM extra "SUCCESS=Y&TYPE=1".
		intent.putExtra("CCBPARAM", successParam.concat("&TYPE=1"));
		startActivity(intent);
		finish();
	}
}
