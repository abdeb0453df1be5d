// Stand-in for the ironSource SDK: only its version getter, which MediationSdk logs.
package com.ironsource.mediationsdk.utils;

public class IronSourceUtils {
    public static String getSDKVersion() {
        return "stand-in";
    }
}
