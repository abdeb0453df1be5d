// Stand-in for the SDK's own rewarded ad that app.ads4.AdMediator holds (the code does not name its network): it is
// loaded at once, a show opens and closes it at once, and the next ad loads at once after.
package ads.adapter2;

import android.content.Context;

public class SdkAd extends DefaultAd {
    public SdkAd(Context context, String adUnitId) {
        super(context, adUnitId);
    }
}
