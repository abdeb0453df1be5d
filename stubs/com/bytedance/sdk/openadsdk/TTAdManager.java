// Stand-in for the Pangle (TTAdSdk) SDK's ad manager: only its version getter.
package com.bytedance.sdk.openadsdk;

public class TTAdManager {
    public String getSDKVersion() {
        return "stand-in";
    }
}
