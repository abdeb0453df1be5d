// Stand-in for Unity Ads' SCAR error handler (obfuscated name as the project calls it): Unity's host
// hands it in.
package com.unity3d.scar.adapter.common;

public interface d {
    void handleError(c error);
}
