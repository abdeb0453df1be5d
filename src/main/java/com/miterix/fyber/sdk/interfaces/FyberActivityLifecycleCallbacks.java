/*
 * To get these callbacks, register an instance with the Application. Only activity creation,
 * start, stop and destruction reach MediationSdk, each with the activity itself, so the ad stack
 * can follow which activities exist and which are visible.
 */
package com.miterix.fyber.sdk.interfaces;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.miterix.fyber.display.MediationSdk;

/** Hands each activity's lifecycle to the ad stack. */
public class FyberActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        MediationSdk.onActivityCreated(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        MediationSdk.onActivityStarted(activity);
    }

    /**
     * Resume, pause and saving instance state are not passed on; these three methods do nothing.
     */
    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        MediationSdk.onActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        MediationSdk.onActivityDestroyed(activity);
    }
}
