/*
 * Holds a list of video ad units and shows the highest-priced one that can show. configure()
 * empties the list and, when SdkSettings reports the primary mediator and both config values are
 * non-empty, adds one VideoAdapter; addFallbackAd() appends a ChainedAdapter without clearing.
 * Every unit gets adListener, which forwards open, click, close and reward events to the listener
 * from setListener(). show() picks among units passing canShow(true), while getMaxPrice() and
 * hasReady() use isReady().
 */
package app.ads4;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ads.adapter2.ChainedAdapter;
import ads.adapter2.VideoAdapter;
import app.facade.SdkAccessor;
import adtypes.AdEventHandler;
import adtypes.AdUnit;
import app.config2.AppState;
import app.config2.SdkSettings;
import util.xor.XorCodec;

public class VideoAdManager {

    /**
     * Shared instance created by getInstance() on first use.
     */
    private static VideoAdManager instance;
    private final String logTag = XorCodec.decode(new byte[]{}, "");
    /**
     * Units to choose from; configure() clears the list and addFallbackAd() appends, so each
     * addFallbackAd() call adds one more unit.
     */
    private List<AdUnit> ads = null;
    private AdEventHandler adListener = null;
    /**
     * App-side receiver; while it is null, events from the units are dropped.
     */
    private AdEventHandler listener = null;

    /**
     * The constructor is public, so getInstance() is not the only way to create a manager; each
     * separate instance keeps its own list.
     */
    public VideoAdManager() {
        this.ads = new ArrayList();
        this.adListener = new AdEventHandler() {
            @Override
            public void onOpened(AdUnit mediationAd) {
                if (VideoAdManager.this.listener != null) {
                    VideoAdManager.this.listener.onAdShown(mediationAd);
                }
            }

            @Override
            public void onClicked(AdUnit mediationAd) {
                if (VideoAdManager.this.listener != null) {
                    VideoAdManager.this.listener.onAdClicked(mediationAd);
                }
            }

            @Override
            public void onClosed(AdUnit mediationAd) {
                if (VideoAdManager.this.listener != null) {
                    VideoAdManager.this.listener.onAdClosed(mediationAd);
                }
            }

            @Override
            public void onRewarded(AdUnit mediationAd) {
                if (VideoAdManager.this.listener != null) {
                    VideoAdManager.this.listener.onAdRewarded(mediationAd);
                }
            }
        };
    }

    public static VideoAdManager getInstance() {
        if (instance == null) {
            instance = new VideoAdManager();
        }

        return instance;
    }

    // Shows the available ad with the highest price.
    private void showBestAd() {
        if (this.ads != null && this.ads.size() > 0) {
            int adCount = this.ads.size();
            // With a single unit no filtered list is built; it is shown only if canShow(true)
            // passes, and nothing happens otherwise.
            if (adCount == 1) {
                AdUnit ad = this.ads.get(0);
                if (ad.canShow(true)) {
                    ad.show();
                }
            } else {
                // Collects only the units that pass canShow(true); units that fail are never
                // considered for showing.
                List<AdUnit> readyAds = new ArrayList();

                int index;
                for (index = 0; index < adCount; ++index) {
                    AdUnit ad = this.ads.get(index);
                    if (ad.canShow(true)) {
                        readyAds.add(ad);
                    }
                }

                if (com.miterix.fyber.common.adjust.PrefsUtil.isDebugBuild(AppState.getApplication())) {
                    for (AdUnit readyAd : readyAds) {
                        String logLine = XorCodec.decode(new byte[]{}, "") + readyAd.getName() + XorCodec.decode(new byte[]{}, "") + readyAd.getPrice();
                    }
                }

                // The highest price wins. Only a strictly greater price replaces bestAd, so a tie
                // keeps the earlier unit. Example: prices 3.0, 4.0, 4.0 pick the second unit. When
                // no unit is ready, nothing is shown.
                if (readyAds.size() > 1) {
                    index = 0;
                    AdUnit bestAd = readyAds.get(index);

                    for (int i = index + 1; i < readyAds.size(); ++i) {
                        AdUnit ad = readyAds.get(i);
                        if (bestAd.getPrice() < ad.getPrice()) {
                            bestAd = ad;
                        }
                    }

                    bestAd.show();
                } else if (readyAds.size() == 1) {
                    AdUnit ad = readyAds.get(0);
                    ad.show();
                }
            }
        }
    }

    /**
     * The list is cleared before the mediator check, so when SdkSettings.isPrimaryMediator() is
     * false the manager ends up with no units.
     */
    public void configure(Map<String, String> config) {
        this.ads.clear();
        if (SdkSettings.isPrimaryMediator()) {
            String appId = config.get(XorCodec.decode(new byte[]{}, ""));
            String placementId = config.get(XorCodec.decode(new byte[]{}, ""));
            if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(placementId)) {
                // appId and placementId only decide whether the unit is created; neither is passed
                // to the VideoAdapter.
                VideoAdapter miterixAdapter = new VideoAdapter(SdkAccessor.getApplication(), XorCodec.decode(new byte[]{}, ""));
                miterixAdapter.setListener(this.adListener);
                this.ads.add(miterixAdapter);
            }
        }

    }

    public void setListener(AdEventHandler listener) {
        this.listener = listener;
    }

    /**
     * Checks the type only, not readiness: true whenever a VideoAdapter is in the list.
     */
    public boolean hasNetworkAd() {
        if (this.ads != null && this.ads.size() > 0) {
            Iterator<AdUnit> iterator = this.ads.iterator();

            while (iterator.hasNext()) {
                AdUnit ad = iterator.next();
                if (ad instanceof VideoAdapter) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Appends without clearing; a later configure() removes this unit again, because configure()
     * clears the list.
     */
    public void addFallbackAd() {
        ChainedAdapter admobVideoAdapter = new ChainedAdapter(AppState.getApplication(),
                XorCodec.decode(new byte[]{}, ""));

        admobVideoAdapter.setListener(this.adListener);
        this.ads.add(admobVideoAdapter);
    }

    /**
     * Returns the highest price among units reporting isReady(), or 0.0 when none is ready or the
     * list is empty. Ties keep the earlier unit, which does not change the returned value.
     */
    public double getMaxPrice() {
        if (this.ads != null && this.ads.size() > 0) {
            int adCount = this.ads.size();
            if (adCount == 1) {
                AdUnit ad = this.ads.get(0);
                if (ad.isReady()) {
                    return ad.getPrice();
                }
            } else {
                List<AdUnit> readyAds = new ArrayList();

                int index;
                for (index = 0; index < adCount; ++index) {
                    AdUnit ad = this.ads.get(index);
                    if (ad.isReady()) {
                        readyAds.add(ad);
                    }
                }

                if (readyAds.size() > 1) {
                    index = 0;
                    AdUnit bestAd = readyAds.get(index);

                    for (int i = index + 1; i < readyAds.size(); ++i) {
                        AdUnit ad = readyAds.get(i);
                        if (bestAd.getPrice() < ad.getPrice()) {
                            bestAd = ad;
                        }
                    }

                    return bestAd.getPrice();
                }

                if (readyAds.size() == 1) {
                    AdUnit firstAd = readyAds.get(0);
                    return firstAd.getPrice();
                }
            }
        }

        return 0.0D;
    }

    /**
     * True as soon as any unit reports isReady().
     */
    public boolean hasReady() {
        if (this.ads != null && this.ads.size() > 0) {
            Iterator<AdUnit> iterator = this.ads.iterator();

            while (iterator.hasNext()) {
                AdUnit ad = iterator.next();
                if (ad.isReady()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Shows nothing when no unit passes canShow(true).
     */
    public void show() {
        this.showBestAd();
    }
}
