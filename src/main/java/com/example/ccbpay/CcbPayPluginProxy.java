/*
 * At application start, reads the CCBPAY_APPID, CCBPAY_APPKEY and CCBPAY_WX_APPID meta-data from
 * the manifest and passes them to CcbPay.init, so the configuration is in place before any pay
 * call. Missing keys become empty strings. If lookup fails or metaData is absent, the exception is
 * caught and init is skipped.
 */
package com.example.ccbpay;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import io.dcloud.feature.uniapp.UniAppHookProxy;

public class CcbPayPluginProxy implements UniAppHookProxy {

    @Override
    public void onCreate(Application application) {
        try {
            ApplicationInfo applicationInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            
            // 从manifest的meta-data读取配置
            String appId = bundle.getString("CCBPAY_APPID", "");
            String appKey = bundle.getString("CCBPAY_APPKEY", "");
            String wxAppId = bundle.getString("CCBPAY_WX_APPID", "");
            
            CcbPay.getInstance().init(application.getApplicationContext(),appId, appKey, wxAppId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No configuration is set up in subprocesses.
     */
    @Override
    public void onSubProcessCreate(Application application) {

    }

}
