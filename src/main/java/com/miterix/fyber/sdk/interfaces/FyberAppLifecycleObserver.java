package com.miterix.fyber.sdk.interfaces;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.miterix.fyber.display.MediationSdk;

/** The app coming to the foreground shows its app-open ads; going to the background pauses them. */
public class FyberAppLifecycleObserver implements LifecycleEventObserver {
    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            MediationSdk.showAppOpenAds();
        } else if (event == Lifecycle.Event.ON_STOP) {
            MediationSdk.pause();
        }
    }
}
