/*
 * Shows a payment page in a WebView for the device and product named in the launching intent, and
 * returns RESULT_OK to the caller when the page reports success. onCreate exposes a
 * PurchaseJsBridge to page script as "Android", enables JavaScript and DOM storage, logs a view
 * event for the product and loads the payment URL. Success arrives back through onFaxEvent.
 */
package com.symeno.symeno.views;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.symeno.symeno.R;
import com.symeno.symeno.utils.ServerConfig;

import app.fax.task.FaxEventListener;
import app.helpers.PurchaseJsBridge;
import app.util2.AnalyticsTracker;
import app.util2.AppConfig;

public class MobilePaymentWebView extends AppCompatActivity implements FaxEventListener {

    public WebView webView = null;

    @Override
    public void onFaxEvent(String eventName) {
        // Only this exact event name finishes the screen; RESULT_OK is returned with an empty
        // intent and other events are ignored.
        if (eventName.equals("purchase_successs_and_go_back")) {
            // report success to the calling activity
            Intent returnIntent = new Intent();
            setResult(RESULT_OK, returnIntent);
            finish();
        }
    }

    @Override
    @SuppressLint({ "SetJavaScriptEnabled" })
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_payment_webview);

        webView = (WebView) findViewById(R.id.web_view);
        final MobilePaymentWebView activity = this;
        // All three bridge arguments are this same activity, which is also the FaxEventListener
        // that receives the success event.
        webView.addJavascriptInterface(new PurchaseJsBridge(this, this, activity), "Android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                return true;
            }

        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        webSettings.setDomStorageEnabled(true);

        Intent i = getIntent();
        String deviceId = i.getStringExtra("deviceId");
        String productId = i.getStringExtra("productId");

        AnalyticsTracker tracker = AnalyticsTracker.getInstanceForActivity(this);
        tracker.init(this);
        tracker.logEvent(tracker.currentScreen, AnalyticsTracker.AnalyticsEvent.view, productId, 1);

        // With deviceId "d1" and productId "p1" the URL is baseUrl + paymentPath +
        // "?device_id=d1&product_id=p1"; values are appended without encoding, and a missing extra
        // becomes the text "null".
        String url = ServerConfig.getInstance().baseUrl + AppConfig.paymentPath + "?device_id=" + deviceId + "&product_id=" + productId;
        Log.d("url", url);
        webView.loadUrl(url);
    }

}
