// Stand-in for the Pangle (TTAdSdk) SDK: only its ad manager's version getter, which MediationSdk logs.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final TTAdManager manager = new TTAdManager();

    public static TTAdManager getAdManager() {
        return manager;
    }
}
