// Stand-in for the AdColony SDK: only its version getter, which MediationSdk logs.
package com.adcolony.sdk;

public class AdColony {
    public static String getSDKVersion() {
        return "stand-in";
    }
}
