package adtypes;

import android.content.Context;

/** A rewarded unit asked per placement, which may fall back to another ad. */
public abstract class RewardedPlacementAd extends InterstitialPlacementAd {

    public RewardedPlacementAd(Context context, String adUnitId) {
        super(context, adUnitId);
    }
}
