// Stand-in for the offerwall ad service (an ad service, not rebuilt here): after init, a placement
// loads at once and reports to the listener; showing a loaded placement opens it through the
// LinkOpener and uses it up. Before init, loads fail.
package app.offerwall;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.ads.LinkOpener;

public class OfferWallManager {
    private static final OfferWallManager instance = new OfferWallManager();
    private final Set<String> loaded = new HashSet<>();
    private final Set<String> muted = new HashSet<>();
    private Map<String, String> params;
    private OfferWallListener listener;
    private String userTag;

    public static OfferWallManager getInstance() {
        return instance;
    }

    public void init(Application application, Map<String, String> params) {
        this.params = params;
    }

    public void setListener(OfferWallListener listener) {
        this.listener = listener;
    }

    public void release(String userTag) {
        this.userTag = userTag;
    }

    public void setMuted(String placement, boolean on) {
        if (on) {
            muted.add(placement);
        } else {
            muted.remove(placement);
        }
    }

    public void loadAd(String placement) {
        if (params == null || muted.contains(placement)) {
            if (listener != null) {
                listener.onFailure(placement);
            }
            return;
        }
        loaded.add(placement);
        if (listener != null) {
            listener.onSuccess(placement);
        }
    }

    public void showAd(String format, String placement, int source) {
        if (loaded.remove(placement)) {
            LinkOpener.getInstance().open(placement);
        } else if (listener != null) {
            listener.onFailure(placement);
        }
    }

    public void showBanner(Activity activity, ViewGroup container) {
    }
}
