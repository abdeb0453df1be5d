// Stand-in for the Tapjoy SDK: only its version getter, which MediationSdk logs.
package com.tapjoy;

public class Tapjoy {
    public static String getVersion() {
        return "stand-in";
    }
}
