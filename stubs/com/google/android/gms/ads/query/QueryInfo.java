// Stand-in for Google Mobile Ads' query info (the SCAR signal): generating one answers at once
// with a new query string for the format asked for.
package com.google.android.gms.ads.query;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;

import java.util.UUID;

public class QueryInfo {
    private final String query;

    private QueryInfo(String query) {
        this.query = query;
    }

    public static void generate(Context context, AdFormat format, AdRequest request, QueryInfoGenerationCallback callback) {
        if (context == null || format == null) {
            callback.onFailure("context and format are required");
            return;
        }
        callback.onSuccess(new QueryInfo(format.name().toLowerCase() + ":" + UUID.randomUUID()));
    }

    public String getQuery() {
        return query;
    }
}
