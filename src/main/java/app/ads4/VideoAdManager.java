package app.ads4;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ads.adapter2.ChainedAdapter;
import ads.adapter2.VideoAdapter;
import app.facade.SdkAccessor;
import core.AppContext;
import mediation.AdEventHandler;
import mediation.AdUnit;
import app.config2.SdkSettings;
import util.xor.XorCodec;

public class VideoAdManager {

    private static VideoAdManager instance;
    private final String logTag = XorCodec.decode(new byte[]{}, "");
    private List<AdUnit> ads = null;
    private AdEventHandler adListener = null;
    private AdEventHandler listener = null;

    public VideoAdManager() {
        this.ads = new ArrayList();
        this.adListener = new AdEventHandler() {
            @Override
            public void onAdShown(AdUnit mediationAd) {
                if (VideoAdManager.this.listener != null) {
                    VideoAdManager.this.listener.onAdShown(mediationAd);
                }
            }

            @Override
            public void onAdClicked(AdUnit mediationAd) {
                if (VideoAdManager.this.listener != null) {
                    VideoAdManager.this.listener.onAdClicked(mediationAd);
                }
            }

            @Override
            public void onAdClosed(AdUnit mediationAd) {
                if (VideoAdManager.this.listener != null) {
                    VideoAdManager.this.listener.onAdClosed(mediationAd);
                }
            }

            @Override
            public void onAdRewarded(AdUnit mediationAd) {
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
            if (adCount == 1) {
                AdUnit ad = this.ads.get(0);
                if (ad.canShow(true)) {
                    ad.show();
                }
            } else {
                List<AdUnit> readyAds = new ArrayList();

                int priceA;
                for (priceA = 0; priceA < adCount; ++priceA) {
                    AdUnit priceAd = this.ads.get(priceA);
                    if (priceAd.canShow(true)) {
                        readyAds.add(priceAd);
                    }
                }

                if (com.miterix.fyber.common.adjust.PrefsUtil.isDebugBuild(com.miterix.fyber.common.log.a.a())) {
                    for (AdUnit readyAd : readyAds) {
                        String logLine = XorCodec.decode(new byte[]{}, "") + readyAd.getName() + XorCodec.decode(new byte[]{}, "") + readyAd.getPrice();
                    }
                }

                if (readyAds.size() > 1) {
                    priceA = 0;
                    AdUnit priceAd = readyAds.get(priceA);

                    for (int i = priceA + 1; i < readyAds.size(); ++i) {
                        AdUnit adB = readyAds.get(i);
                        if (priceAd.getPrice() < adB.getPrice()) {
                            priceAd = adB;
                        }
                    }

                    priceAd.show();
                } else if (readyAds.size() == 1) {
                    AdUnit priceAd = readyAds.get(0);
                    priceAd.show();
                }
            }
        }
    }

    public void configure(Map<String, String> config) {
        this.ads.clear();
        if (SdkSettings.isPrimaryMediator()) {
            String appId = config.get(XorCodec.decode(new byte[]{}, ""));
            String placementId = config.get(XorCodec.decode(new byte[]{}, ""));
            if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(placementId)) {
                VideoAdapter miterixAdapter = new VideoAdapter(SdkAccessor.getApplication(), XorCodec.decode(new byte[]{}, ""));
                miterixAdapter.setListener(this.adListener);
                this.ads.add(miterixAdapter);
            }
        }

    }

    public void setListener(AdEventHandler listener) {
        this.listener = listener;
    }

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

    public void addFallbackAd() {
        ChainedAdapter admobVideoAdapter = new ChainedAdapter(AppContext.get(),
                XorCodec.decode(new byte[]{}, ""));

        admobVideoAdapter.setListener(this.adListener);
        this.ads.add(admobVideoAdapter);
    }

    public double getMaxPrice() {
        if (this.ads != null && this.ads.size() > 0) {
            int adCount = this.ads.size();
            double priceA;
            if (adCount == 1) {
                AdUnit ad = this.ads.get(0);
                if (ad.isReady()) {
                    priceA = ad.getPrice();
                    return priceA;
                }
            } else {
                List<AdUnit> readyAds = new ArrayList();

                int priceB;
                for (priceB = 0; priceB < adCount; ++priceB) {
                    AdUnit adb = this.ads.get(priceB);
                    if (adb.isReady()) {
                        readyAds.add(adb);
                    }
                }

                if (readyAds.size() > 1) {
                    priceB = 0;
                    AdUnit ad = readyAds.get(priceB);

                    for (int i = priceB + 1; i < readyAds.size(); ++i) {
                        AdUnit adb = readyAds.get(i);
                        if (ad.getPrice() < adb.getPrice()) {
                            ad = adb;
                        }
                    }

                    priceA = ad.getPrice();
                    return priceA;
                }

                if (readyAds.size() == 1) {
                    AdUnit firstAd = readyAds.get(0);
                    priceA = firstAd.getPrice();
                    return priceA;
                }
            }
        }

        return 0.0D;
    }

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

    public void show() {
        this.showBestAd();
    }
}
