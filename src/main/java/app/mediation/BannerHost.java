/*
 * Singleton whose init shows a banner in the given container, then registers listeners on
 * MediationSdk and SdkFacade. Each callback forwards its string argument to a method of the
 * AdConfigStore singleton, and one also feeds analytics trackers. logEvent and reportState forward
 * to the store the same way, but post the call to the handler from AppState.getMainHandler rather
 * than running it directly.
 */
package app.mediation;

import android.app.Activity;
import android.view.ViewGroup;

import com.miterix.fyber.display.MediationSdk;

import ads.bridge.AdConfigStore;

import ads2.EngagementTracker;

import app.ads.control.AdEventListener;

import app.ads3.Callback;

import app.analytics.AnalyticsTracker;

import app.callback.AdCallback;

import app.config2.AppState;
import app.config2.SdkSettings;

import app.events.EventTracker;

import app.facade.SdkFacade;

import app.offerwall.MessageListener;
import app.offerwall.OfferWallListener;

import util.xor.XorCodec;

public class BannerHost {
    /**
     * Created eagerly, so getInstance never returns null and needs no locking.
     */
    private static final BannerHost instance = new BannerHost();

    private BannerHost() {
    }

    public static final BannerHost getInstance() {
        return instance;
    }

    public void init(Activity appActivity, ViewGroup bannerContainer) {
        SdkFacade.getInstance().showBannerIn(appActivity, bannerContainer);
        // Each token is stored first and then sent for revenue tracking. It goes to
        // AnalyticsTracker only when SdkSettings reports a campaign is set, and to EventTracker
        // every time.
        MediationSdk.setListener(new Callback() {
            @Override
            public void onEvent(String token) {
                AdConfigStore.getInstance().saveAppKey(token);
                if (SdkSettings.isCampaignSet()) {
                    AnalyticsTracker.getInstance().trackAdRevenue(token);
                }
                EventTracker.getInstance().trackRevenueJson(token);
            }
        });

        // The try covers only the three AdCallback registrations. If one throws, the later ones in
        // this block are skipped, but the event, purchase, offer-wall and link listeners below are
        // still registered.
        try {
            // Bid ad callbacks: load, reward, load failure and close each update the store. Close
            // also counts a watched ad in EngagementTracker before clearing the token. Clicks and
            // show failures are ignored.
            SdkFacade.getInstance().setBidAdListener(new AdCallback() {
                @Override
                public void onLoaded(String placementId) {
                    AdConfigStore.getInstance().updateHost(placementId);
                }

                @Override
                public void onRewarded(String reward) {
                    AdConfigStore.getInstance().saveRewardId(reward);
                }

                @Override
                public void onClicked(String info) {

                }

                @Override
                public void onShowFailed(String info) {
                }

                @Override
                public void onLoadFailed(String placementId) {
                    AdConfigStore.getInstance().clearHost(placementId);
                }

                @Override
                public void onClosed(String placementId) {
                    EngagementTracker.getInstance().onAdWatched();
                    AdConfigStore.getInstance().clearToken(placementId);
                }
            });
            // Here load, load failure and close map to store updates; the other three events do
            // nothing.
            SdkFacade.getInstance().setAdListener(new AdCallback() {
                @Override
                public void onLoaded(String placementId) {
                    AdConfigStore.getInstance().clearUserId(placementId);
                }

                @Override
                public void onLoadFailed(String placementId) {
                    AdConfigStore.getInstance().clearBannerId(placementId);
                }

                @Override
                public void onClosed(String placementId) {
                    AdConfigStore.getInstance().resetSlot(placementId);
                }

                @Override
                public void onRewarded(String placementId) {

                }

                @Override
                public void onClicked(String placementId) {

                }

                @Override
                public void onShowFailed(String placementId) {
                }
            });
            // Banner callbacks follow the same pattern: only load, load failure and close are
            // forwarded.
            SdkFacade.getInstance().setBannerListener(new AdCallback() {
                @Override
                public void onRewarded(String placementId) {
                }

                @Override
                public void onClicked(String info) {
                }

                @Override
                public void onShowFailed(String info) {
                }

                @Override
                public void onLoaded(String placementId) {
                    AdConfigStore.getInstance().clearAppId(placementId);
                }

                @Override
                public void onLoadFailed(String placementId) {
                    AdConfigStore.getInstance().clearSlot(placementId);
                }

                @Override
                public void onClosed(String placementId) {
                    AdConfigStore.getInstance().clearConsent(placementId);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // All four events make the same hasAppId call with their payload, so the store cannot tell
        // which event fired.
        SdkFacade.getInstance().setEventListener(new AdEventListener() {
            @Override
            public void notifyClicked(String payload) {
                AdConfigStore.getInstance().hasAppId(payload);
            }

            @Override
            public void notifyCancelled(String payload) {
                AdConfigStore.getInstance().hasAppId(payload);
            }

            @Override
            public void notifyConfirmed(String payload) {
                AdConfigStore.getInstance().hasAppId(payload);
            }

            @Override
            public void notifyShown(String payload) {
                AdConfigStore.getInstance().hasAppId(payload);
            }
        });

        // Each purchase message is passed straight to saveAppId.
        SdkFacade.getInstance().setPurchaseListener(new ads.callback.MessageListener() {
            @Override
            public void onEvent(String msg) {
                AdConfigStore.getInstance().saveAppId(msg);
            }
        });

        // Success and failure go to different store setters, so the two outcomes are kept apart.
        SdkFacade.getInstance().setCallback(new OfferWallListener() {
            @Override
            public void onSuccess(String adId) {
                AdConfigStore.getInstance().saveToken(adId);
            }

            @Override
            public void onFailure(String key) {
                AdConfigStore.getInstance().saveBannerId(key);
            }
        });

        SdkFacade.getInstance().setLinkListener(new MessageListener() {
            @Override
            public void onMessage(String message) {
                // Link messages are stored as they arrive, with no filtering.
                AdConfigStore.getInstance().saveSplashId(message);
            }
        });
    }

    public void logEvent(String key) {
        // post always enqueues, so the store call runs later on the handler's looper, after
        // logEvent has returned.
        AppState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                AdConfigStore.getInstance().hasBannerId(key);
            }
        });
    }

    public void reportState(boolean state) {
        AppState.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                String info = "";
                // The flag only chooses which of two XorCodec-decoded strings is saved.
                if (state) {
                    info = XorCodec.decode(new byte[]{}, "");
                } else {
                    info = XorCodec.decode(new byte[]{}, "");
                }

                AdConfigStore.getInstance().saveInterstitialId(info);
            }
        });
    }
}
