/*
 * Shows a payment web page in a WebView with JavaScript enabled and a JsInterface bound under the
 * name "android", so the page can start payment or close the screen. start passes the URL as an
 * extra; onCreate colours the status bar, configures settings and the client, then loads it. Every
 * navigation stays inside the WebView and any SSL error cancels the load.
 */
package com.example.ccbpay.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.example.ccbpay.R;
import com.example.ccbpay.util.CLogUtil;

public class PayH5Activity extends AppCompatActivity {

    private WebView payWebView;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, PayH5Activity.class);
        // NEW_TASK lets start be called from a non-Activity context such as the application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Window window = getWindow();
        // Status bar colouring needs API 21, so older releases keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //由窗口绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(Color.BLACK);
        }
        super.onCreate(savedInstanceState);
        CLogUtil.d("========onCreate H5=======");
        setContentView(R.layout.activity_pay_h5);

        String url = getIntent().getStringExtra("url");

        payWebView = findViewById(R.id.paywebview);
        payWebView.requestFocusFromTouch();
        // Settings and client are applied before loadUrl so the first page already runs with
        // JavaScript and the bridge in place.
        initWebViewSetting();
        initWebClient();
        payWebView.loadUrl(url);
    }

    private void initWebClient() {
        payWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each link is loaded again in this same WebView, and returning true keeps the
                // system from handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();// 证书错误时中止加载
            }
        });
    }

    private void initWebViewSetting() {
        WebSettings settings = payWebView.getSettings();
        settings.setSupportZoom(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//不加载不安全的请求
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        /**
         * 自适应页面
         */
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        /**
         * 字符设置
         */
        settings.setDefaultTextEncodingName("utf-8");//设置编码格式
        /**
         * 自动加载图片
         */
        settings.setLoadsImagesAutomatically(true);
        /**
         * js 交互接口
         */
        settings.setJavaScriptEnabled(true);
        // The page reaches this as window.android.aPay(json) or window.android.aClosePay();
        // passing this activity lets the callbacks finish it.
        payWebView.addJavascriptInterface(new JsInterface(this), "android");
        /**
         * 支持DOM
         */
        saveData(settings);
    }

    private void saveData(WebSettings webSetting) {
        //开启DOM storage API功能
        webSetting.setDomStorageEnabled(true);
        //开启database storage API功能
        webSetting.setDatabaseEnabled(true);
        //开启Application Cache功能
        webSetting.setAppCacheEnabled(true);
        String cacheDirPath = getApplication().getCacheDir().getAbsolutePath();
        //设置缓存路径
        webSetting.setAppCachePath(cacheDirPath);
    }
}
