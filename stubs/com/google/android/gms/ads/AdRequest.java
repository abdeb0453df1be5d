// Stand-in for Google Mobile Ads' ad request: carries the query-info ad it was built with.
package com.google.android.gms.ads;

import com.google.android.gms.ads.query.AdInfo;

public class AdRequest {
    /** The request can't be served (no ad unit, or a query-info ad without its query). */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    final AdInfo adInfo;

    private AdRequest(Builder builder) {
        adInfo = builder.adInfo;
    }

    public static class Builder {
        private AdInfo adInfo;

        public Builder setAdInfo(AdInfo adInfo) {
            this.adInfo = adInfo;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
