// Stand-in for the dravivan ad SDK's event reports: there is no dravivan server here, so each report
// is recorded (kind, placement, ad type, detail) where a test can read it.
package com.dravivan.sdk.ad.utils;

import java.util.ArrayList;
import java.util.List;

public class AdsUtil {
    public static final List<String> reports = new ArrayList<>();

    private static void report(String kind, String placementId, int adType, Object detail) {
        reports.add(kind + " " + placementId + " " + adType + (detail == null ? "" : " " + detail));
    }

    public static void callAdCloseReport(String placementId, int adType, String position) {
        report("close", placementId, adType, position);
    }

    public static void callAdClickReport(String placementId, int adType, String position) {
        report("click", placementId, adType, position);
    }

    public static void callAdClickTrumpetReport(String placementId, int adType, int isMute) {
        report("trumpet", placementId, adType, isMute);
    }

    public static void callAdVideoImplReport(String placementId, int adType, long delaySeconds) {
        report("video_imp", placementId, adType, delaySeconds);
    }

    public static void callAdVideoCompletedReport(String placementId, int adType) {
        report("video_completed", placementId, adType, null);
    }
}
