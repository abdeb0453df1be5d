// Stand-in for AnyThink's info on a filled ad: the network that filled it, its placement there and
// what it earned.
package com.anythink.core.api;

public class ATAdInfo {
    private final String networkType;
    private final String networkPlacementId;
    private final double revenue;

    public ATAdInfo(String networkType, String networkPlacementId, double revenue) {
        this.networkType = networkType;
        this.networkPlacementId = networkPlacementId;
        this.revenue = revenue;
    }

    public String getAdNetworkType() {
        return networkType;
    }

    public String getNetworkPlacementId() {
        return networkPlacementId;
    }

    public Double getPublisherRevenue() {
        return revenue;
    }

    public double getEcpm() {
        return revenue * 1000;
    }

    public String getEcpmPrecision() {
        return "exact";
    }

    @Override
    public String toString() {
        return networkType + " " + networkPlacementId + " " + revenue;
    }
}
