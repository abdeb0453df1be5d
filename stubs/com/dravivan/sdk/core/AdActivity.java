// Stand-in for the dravivan ad SDK's full-screen ad activity: it reads the placement, ad type and
// page from its intent, finds the placement's ad manager, shows the page in a WebView with the
// SDK's JS bridge, and hands the ad's events to the manager on the UI thread.
package com.dravivan.sdk.core;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.dravivan.sdk.ad.utils.error.Error;
import com.dravivan.sdk.utils.HandlerUtil;

import org.json.JSONObject;

public abstract class AdActivity extends Activity {
    public static final String EXTRA_PLACEMENT_ID = "placement_id";
    public static final String EXTRA_AD_TYPE = "ad_type";
    public static final String EXTRA_ADS_BODY = "ads_body";

    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    protected JsBridge mJsBridge;
    protected String mPlacementId;
    protected int adType;
    protected AdsManager mAdsManager;
    protected WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPlacementId = getIntent().getStringExtra(EXTRA_PLACEMENT_ID);
        adType = getIntent().getIntExtra(EXTRA_AD_TYPE, 0);
        mAdsManager = AdsManager.get(mPlacementId);
        initViewAndLoad(getIntent().getStringExtra(EXTRA_ADS_BODY));
    }

    protected void initViewAndLoad(String adsBody) {
        mWebView = new WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mJsBridge = new JsBridge(this, mWebView);
        mWebView.addJavascriptInterface(mJsBridge, JsBridge.NAME);
        setContentView(mWebView);
    }

    /** Loads the ad's page: a URL, or the page's HTML itself. */
    protected void loadAdUrl(String adsBody) {
        if (adsBody.startsWith("http://") || adsBody.startsWith("https://")) {
            mWebView.loadUrl(adsBody);
        } else {
            mWebView.loadDataWithBaseURL(null, adsBody, "text/html", "UTF-8", null);
        }
    }

    /** A message from the page, with its JSON arguments (or null); returns the answer to the page. */
    public abstract String onReceiveMessage(String link, JSONObject args);

    protected void callbackAdShowOnUIThread() {
        HandlerUtil.runOnUiThread(() -> {
            if (mAdsManager != null) {
                mAdsManager.listener.onAdShowed();
            }
        });
    }

    protected void callbackAdShowFailedOnUIThread(final Error error) {
        HandlerUtil.runOnUiThread(() -> {
            if (mAdsManager != null) {
                mAdsManager.listener.onAdShowFailed(error);
            }
        });
    }

    protected void callbackAdCloseOnUIThread() {
        HandlerUtil.runOnUiThread(() -> {
            if (mAdsManager != null) {
                mAdsManager.listener.onAdClosed();
            }
        });
    }

    protected void callbackAdClickOnUIThread() {
        HandlerUtil.runOnUiThread(() -> {
            if (mAdsManager != null) {
                mAdsManager.listener.onAdClicked();
            }
        });
    }
}
