// Stand-in for the InMobi SDK: only its version getter, which MediationSdk logs.
package com.inmobi.sdk;

public class InMobiSdk {
    public static String getVersion() {
        return "stand-in";
    }
}
