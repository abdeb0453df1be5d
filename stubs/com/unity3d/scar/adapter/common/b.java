// Stand-in for Unity Ads' SCAR listener of signal collection (obfuscated name as the project calls
// it): Unity's host hands it in and receives the collected signal or the reason it failed.
package com.unity3d.scar.adapter.common;

public interface b {
    void onSignalsCollected(String signals);

    void onSignalsCollectionFailed(String error);
}
