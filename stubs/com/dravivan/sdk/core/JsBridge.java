// Stand-in for the dravivan ad SDK's JS bridge: the page posts its messages (a link and JSON
// arguments) to the ad activity, and the activity's events are sent to the page.
package com.dravivan.sdk.core;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {
    static final String NAME = "dravivan";

    private final AdActivity activity;
    private final WebView webView;

    JsBridge(AdActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @JavascriptInterface
    public String postMessage(String link, String args) throws JSONException {
        return activity.onReceiveMessage(link, args == null ? null : new JSONObject(args));
    }

    public void reportEvent(String event) {
        webView.evaluateJavascript("window.onAdEvent && window.onAdEvent('" + event + "')", null);
    }
}
