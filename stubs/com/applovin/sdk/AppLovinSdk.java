// Stand-in for AppLovin MAX's SDK entry (there is no ad server here): it initialises at once and keeps
// the mediation provider, user id and settings it is given.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    public static final String VERSION = "stand-in";
    private static AppLovinSdk instance;
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private boolean initialized;
    private boolean debuggerShown;
    private String mediationProvider;
    private String userIdentifier;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static AppLovinSdk getInstance(Context context) {
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }

    /**
     * Here initialisation finishes, and the listener gets an empty configuration, before this
     * returns; the real SDK initialises in the background and calls the listener later.
     */
    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        AppLovinSdk sdk = getInstance(context);
        sdk.initialized = true;
        if (listener != null) listener.onSdkInitialized(new AppLovinSdkConfiguration());
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setMediationProvider(String provider) {
        mediationProvider = provider;
    }

    public String getMediationProvider() {
        return mediationProvider;
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }

    public String getUserIdentifier() {
        return userIdentifier;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    /**
     * Here this only sets a flag; the real SDK opens the debugger screen.
     */
    public void showMediationDebugger() {
        debuggerShown = true;
    }

    public boolean isMediationDebuggerShown() {
        return debuggerShown;
    }
}
