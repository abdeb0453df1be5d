// Stand-in for the Chartboost SDK: only its version getter, which MediationSdk logs.
package com.chartboost.sdk;

public class Chartboost {
    public static String getSDKVersion() {
        return "stand-in";
    }
}
