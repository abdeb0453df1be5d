/*
 * Answers one yes-or-no question for callers that need to know whether a network request can go
 * out now. It asks the system connectivity service for the active network and checks it.
 */
package com.miterix.fyber.common.log;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Whether the device has a connected network. */
public class NetworkState {
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, and the check gives false rather than failing.
        return info != null && info.isConnected();
    }
}
