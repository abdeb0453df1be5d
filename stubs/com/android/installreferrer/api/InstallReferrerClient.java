// Stand-in for Play Install Referrer's client: there is no Play Store here. The referrer of this
// install is what a test puts in (details); with none, the service is unavailable. A test may also
// have the service drop the next connections (dropConnections) before they are set up.
package com.android.installreferrer.api;

import android.content.Context;

public class InstallReferrerClient {
    /** What the Play Store knows of this install, as a test puts it in. */
    public static ReferrerDetails details;
    /** How many coming connections the service drops before they are set up, as a test sets it. */
    public static int dropConnections;

    private boolean ready;

    private InstallReferrerClient() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(InstallReferrerStateListener listener) {
        if (dropConnections > 0) {
            dropConnections--;
            listener.onInstallReferrerServiceDisconnected();
            return;
        }
        if (details == null) {
            listener.onInstallReferrerSetupFinished(InstallReferrerResponse.SERVICE_UNAVAILABLE);
            return;
        }
        ready = true;
        listener.onInstallReferrerSetupFinished(InstallReferrerResponse.OK);
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    public ReferrerDetails getInstallReferrer() {
        if (!ready) {
            throw new IllegalStateException("Service not connected. Please start a connection before using the service.");
        }
        return details;
    }

    public static final class Builder {
        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }

    public static final class InstallReferrerResponse {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int SERVICE_UNAVAILABLE = 1;
        public static final int FEATURE_NOT_SUPPORTED = 2;
    }
}
