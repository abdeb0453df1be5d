package com.miterix.fyber.common.adjust;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * What AdjustSdk keeps between calls: the application it was started with and the map of
 * event names to Adjust event tokens that the remote config gives.
 */
public class EnvironmentChecks {
    private static Application application;
    private static Map<String, String> eventTokens = new HashMap<>();

    public static void init(Application app) {
        application = app;
    }

    public static Context getContext() {
        return application;
    }

    public static void setEventTokens(Map<String, String> map) {
        eventTokens = map;
    }

    public static Map<String, String> getEventTokens() {
        return eventTokens;
    }
}
