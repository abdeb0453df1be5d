// Stand-in support for AppLovin MAX (there is no ad network here): what the stand-in network answers.
// Each load is answered at once with an ad that carries the network name and revenue set here, unless
// a test has set failLoads, the number of loads to answer with "no fill"; with clickOnShow a shown ad
// is also clicked.
package com.applovin.mediation;

public final class MaxStandIn {
    public static String networkName = "AppLovin";
    public static double revenue;
    public static int failLoads;
    public static boolean clickOnShow;

    private MaxStandIn() {
    }

    /** Answers a load: the ad, or null after telling the listener that nothing filled. */
    public static MaxAd fill(String adUnitId, MaxAdFormat format, MaxAdListener listener) {
        if (failLoads > 0) {
            failLoads--;
            listener.onAdLoadFailed(adUnitId, new MaxError(204, "No fill"));
            return null;
        }
        MaxAd ad = new Ad(format, adUnitId, networkName, revenue, null);
        listener.onAdLoaded(ad);
        return ad;
    }

    public static MaxAd placed(MaxAd ad, String placement) {
        return new Ad(ad.getFormat(), ad.getAdUnitId(), ad.getNetworkName(), ad.getRevenue(), placement);
    }

    private static final class Ad implements MaxAd {
        private final MaxAdFormat format;
        private final String adUnitId;
        private final String networkName;
        private final double revenue;
        private final String placement;

        Ad(MaxAdFormat format, String adUnitId, String networkName, double revenue, String placement) {
            this.format = format;
            this.adUnitId = adUnitId;
            this.networkName = networkName;
            this.revenue = revenue;
            this.placement = placement;
        }

        public MaxAdFormat getFormat() {
            return format;
        }

        public String getAdUnitId() {
            return adUnitId;
        }

        public String getNetworkName() {
            return networkName;
        }

        public String getNetworkPlacement() {
            return adUnitId;
        }

        public String getPlacement() {
            return placement;
        }

        public double getRevenue() {
            return revenue;
        }
    }
}
