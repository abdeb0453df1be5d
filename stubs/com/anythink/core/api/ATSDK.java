// Stand-in for the AnyThink (TopOn) SDK entry point: there is no ad network here, so it keeps what it
// is given (app id and key, custom map, debug switches) where the auto ads and a test can read it.
package com.anythink.core.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ATSDK {
    public static String appId;
    public static String appKey;
    public static final Map<String, Object> customMap = new HashMap<>();
    public static boolean networkLogDebug;
    public static boolean integrationChecked;

    public static void init(Context context, String id, String key) {
        appId = id;
        appKey = key;
    }

    public static boolean isInited() {
        return appId != null;
    }

    public static void initCustomMap(Map<String, Object> map) {
        customMap.putAll(map);
    }

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
    }

    public static void integrationChecking(Context context) {
        integrationChecked = true;
    }
}
