// Stand-in for Unity Ads' SCAR ad error (obfuscated name as the project calls it), with the
// factories for an ad that has no query info (g) and one that is shown before it loaded (a).
package com.unity3d.scar.adapter.common;

import ads.core.AdInfo;

public class c {
    public static final int NO_QUERY_INFO = 1;
    public static final int NOT_LOADED = 2;

    public final int code;
    public final String message;

    public c(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static c g(AdInfo info) {
        return new c(NO_QUERY_INFO, "Missing queryInfo for ad " + info.getPlacementId());
    }

    public static c a(AdInfo info) {
        return new c(NOT_LOADED, "Cannot show ad that is not loaded for placement " + info.getPlacementId());
    }
}
