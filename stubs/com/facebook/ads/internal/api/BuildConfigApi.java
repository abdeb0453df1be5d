// Stand-in for the Meta Audience Network SDK: only its version getter, which MediationSdk logs.
package com.facebook.ads.internal.api;

import android.content.Context;

public class BuildConfigApi {
    public static String getVersionName(Context context) {
        return "stand-in";
    }
}
