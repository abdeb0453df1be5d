// Stand-in for the Adjust SDK (there is no attribution server here): it keeps the config, the events
// and ad revenue it is given and whether the app is paused; an attribution reaches the app only through
// attributionChanged, which a test calls in the server's place.
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.List;

public class Adjust {
    public static final List<AdjustEvent> trackedEvents = new ArrayList<>();
    public static final List<AdjustAdRevenue> trackedAdRevenue = new ArrayList<>();
    private static AdjustConfig config;
    private static AdjustAttribution attribution;
    private static boolean paused = true;

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static AdjustConfig getConfig() {
        return config;
    }

    public static void onResume() {
        paused = false;
    }

    public static void onPause() {
        paused = true;
    }

    public static boolean isPaused() {
        return paused;
    }

    public static AdjustAttribution getAttribution() {
        return attribution;
    }

    public static void attributionChanged(AdjustAttribution changed) {
        attribution = changed;
        if (config != null && config.attributionListener != null) {
            config.attributionListener.onAttributionChanged(changed);
        }
    }

    public static void trackEvent(AdjustEvent event) {
        trackedEvents.add(event);
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        trackedAdRevenue.add(adRevenue);
    }

    public static String getSdkVersion() {
        return "stand-in";
    }
}
