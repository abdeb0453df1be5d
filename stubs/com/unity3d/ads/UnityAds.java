// Stand-in for the Unity Ads SDK: only its version getter, which MediationSdk logs.
package com.unity3d.ads;

public class UnityAds {
    public static String getVersion() {
        return "stand-in";
    }
}
