// Stand-in for the Fyber Marketplace (Inneractive) SDK: only its version getter, which MediationSdk logs.
package com.fyber.inneractive.sdk.external;

public class InneractiveAdManager {
    public static String getVersion() {
        return "stand-in";
    }
}
