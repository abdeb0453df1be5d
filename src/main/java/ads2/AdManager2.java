/*
 * Holds three pools of ad sources (bid ads, waterfall ads and ad units) behind one shared instance
 * from getInstance. The load methods rebuild a pool from a config list: each adapter gets traffic
 * and priority values and that pool's forwarding listener. showAd, showAdChoice and showUnitAd
 * choose between a highest-price pick and an in-order pick based on SdkSettings.isKnownMediator().
 * When a pool is empty or nothing shows, they fall back to RewardedAdManager, WaterfallFallback or
 * UnitFallback. The forwarders relay events to the client listeners set through the setters. On
 * close, and also on load failure for units, they reload the whole pool, but only if the last
 * in-order show set that pool's refresh flag.
 */
package ads2;

import android.app.Activity;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ads3.RewardedAdManager;
import app.ads3.UnitFallback;
import app.ads3.WaterfallFallback;
import app.ads4.AdMediator;
import app.ads4.AuctionManager;
import app.ads4.VideoAdManager;
import app.config2.AppState;
import app.config2.SdkSettings;
import app.facade.SdkAccessor;
import util.xor.XorCodec;

import adtypes.AdListener;
import adtypes.AdUnit;
import adtypes.BidAd;
import adtypes.AdEventHandler;
import adtypes.WaterfallAd;
import adtypes.WaterfallListener;

import ads.adapter2.AdjustRewardAdapter;
import ads.adapter2.AdjustVideoAdapter;
import ads.adapter2.AltBannerAdapter;
import ads.adapter2.DirectAdapter;
import ads.adapter2.NativeAdapter;
import ads.adapter2.PrimaryAdUnit;
import ads.adapter2.TrackedAdapter;

public class AdManager2 {

    /**
     * Created on the first getInstance call. The constructor is private, so this is the only
     * instance the class hands out.
     */
    private static AdManager2 instance;
    private final String tag = XorCodec.decode(new byte[]{}, "");
    /**
     * Unit pool, filled by loadUnits, initAds and resetAds. List order is config order, which
     * showUnitInOrder walks front to back.
     */
    private List<AdUnit> adUnits = null;
    /**
     * Client listener for unit events. It may stay null, in which case adUnitForwarder still
     * triggers reloads but notifies no one.
     */
    private AdEventHandler adUnitListener = null;
    /**
     * Set as the listener on every AdUnit created here. It relays events to adUnitListener and
     * reloads the pool on close and on load failure.
     */
    private AdEventHandler adUnitForwarder = null;
    /**
     * Client listener for bid events. The forwarder reads it through getCallback on every event,
     * so a later setCallback also reaches adapters created earlier.
     */
    private AdListener callback;
    /**
     * Bid pool, rebuilt by loadBids or loadBidsFromMaps in config order, and extended by initAds.
     */
    private List<BidAd> bidAds = null;
    private AdListener bidAdForwarder;
    /**
     * Written only by showBidInOrder: cleared on each call, and set when that call reloaded every
     * bid. showBestBid leaves it unchanged. It gates reloadBidAds, so bid close events reload the
     * pool only after an in-order show that itself reloaded.
     */
    private boolean bidRefreshEnabled = false;
    /**
     * Same role for units: written by showUnitInOrder and read by reloadAdUnits, which also serves
     * refreshUnits.
     */
    private boolean unitRefreshEnabled = false;
    /**
     * Client listener for waterfall events, read through getItemCallback on every event.
     */
    private WaterfallListener itemCallback;
    private List<WaterfallAd> waterfallAds = null;
    /**
     * Set as the listener on every waterfall adapter created here. Close events reload the pool
     * when waterfallRefreshEnabled is set.
     */
    private WaterfallListener waterfallForwarder;
    /**
     * Written only by showWaterfallInOrder and read by reloadWaterfallAds. showBestWaterfall does
     * not touch it.
     */
    private boolean waterfallRefreshEnabled = false;

    /**
     * Creates the three empty pools and their forwarders before any load call. The pools are
     * therefore never null afterwards, and every adapter of a pool shares one forwarder.
     */
    private AdManager2() {
        bidAds = new ArrayList<>();
        // Bid events map onto AdListener calls, with onOpened reported as onAdShown. Every handler
        // checks for a null client callback first.
        bidAdForwarder = new AdListener() {
            @Override
            public void onClosed(BidAd ad) {
                if (AdManager2.this.getCallback() != null) {
                    AdManager2.this.getCallback().onAdClosed(ad);
                }
                // Runs after the client has been told of the close. reloadBidAds does nothing
                // unless bidRefreshEnabled is set.
                AdManager2.this.reloadBidAds();
            }

            @Override
            public void onLoaded(BidAd ad) {
                if (AdManager2.this.getCallback() != null) {
                    AdManager2.this.getCallback().onAdLoaded(ad);
                }
            }

            @Override
            public void onOpened(BidAd ad) {
                if (AdManager2.this.getCallback() != null) {
                    AdManager2.this.getCallback().onAdShown(ad);
                }
            }

            @Override
            public void onClicked(BidAd ad) {
                if (AdManager2.this.getCallback() != null) {
                    AdManager2.this.getCallback().onAdClicked(ad);
                }
            }
        };
        waterfallAds = new ArrayList<>();
        // Waterfall events map onto WaterfallListener calls in the same way: opened becomes
        // onAdShown, and a close triggers a gated reload.
        waterfallForwarder = new WaterfallListener() {
            @Override
            public void onLoaded(WaterfallAd ad) {
                if (AdManager2.this.getItemCallback() != null) {
                    AdManager2.this.getItemCallback().onAdLoaded(ad);
                }
            }

            @Override
            public void onOpened(WaterfallAd ad) {
                if (AdManager2.this.getItemCallback() != null) {
                    AdManager2.this.getItemCallback().onAdShown(ad);
                }
            }

            @Override
            public void onClosed(WaterfallAd ad) {
                if (AdManager2.this.getItemCallback() != null) {
                    AdManager2.this.getItemCallback().onAdClosed(ad);
                }
                // Reloads every waterfall slot only if the last showWaterfallInOrder call chose to
                // reload.
                AdManager2.this.reloadWaterfallAds();
            }
        };
        adUnits = new ArrayList<>();
        // Unlike the other two forwarders, this one also handles load failures and reloads on them
        // as well as on close.
        adUnitForwarder = new AdEventHandler() {
            @Override
            public void onLoaded(AdUnit unit) {
                if (AdManager2.this.adUnitListener != null) {
                    AdManager2.this.adUnitListener.onAdLoaded(unit);
                }
            }

            @Override
            public void onClosed(AdUnit unit) {
                if (AdManager2.this.adUnitListener != null) {
                    AdManager2.this.adUnitListener.onAdClosed(unit);
                }
                AdManager2.this.reloadAdUnits();
            }

            @Override
            public void onOpened(AdUnit unit) {
                if (AdManager2.this.adUnitListener != null) {
                    AdManager2.this.adUnitListener.onAdShown(unit);
                }
            }

            @Override
            public void onLoadFailed(AdUnit unit) {
                if (AdManager2.this.adUnitListener != null) {
                    AdManager2.this.adUnitListener.onAdFailed(unit);
                }
                // With unitRefreshEnabled set, each failed unit load starts another load of the
                // whole unit pool. With the flag cleared, failures only notify the listener.
                AdManager2.this.reloadAdUnits();
            }
        };
    }

    /**
     * Shows the first waterfall slot whose canShow(false) is true, then decides whether to reload
     * every slot. Example with three slots: slot 0 is neither showable nor loading, which sets
     * reloadAll; slot 1 is showable and is shown, then the loop stops. exhausted stays false
     * because 1 is not the last index. All three slots are reloaded afterwards.
     */
    private void showWaterfallInOrder(Activity activity, String placementId) {
        // An empty pool skips the selection and refresh logic entirely and goes straight to
        // WaterfallFallback. waterfallRefreshEnabled keeps its old value.
        if (waterfallAds == null || waterfallAds.size() <= 0) {
            WaterfallFallback.getInstance().show(activity, placementId);
            return;
        }
        int size = waterfallAds.size();
        boolean shown;
        boolean reloadAll;
        // With a single slot, reloadAll starts true, so that slot is reloaded after every call
        // whether or not it was shown.
        if (size == 1) {
            shown = false;
            reloadAll = true;
            WaterfallAd sample = waterfallAds.get(0);
            if (sample.canShow(false)) {
                sample.show(activity, placementId);
                shown = true;
            }
        } else {
            shown = false;
            reloadAll = false;
            // Shows the first available slot; reloadAll marks that every slot gets reloaded afterwards
            for (int i = 0; i < size; i++) {
                WaterfallAd slot = waterfallAds.get(i);
                if (slot.canShow(false)) {
                    shown = true;
                    // Only the last slot can force a reload by being shown, and only when
                    // shouldRefresh(false) reports true. A showable earlier slot ends the loop
                    // without adding a reason to reload.
                    boolean exhausted = slot.shouldRefresh(false) && i == size - 1;
                    slot.show(activity, placementId);
                    if (exhausted) {
                        reloadAll = true;
                    }
                    break;
                } else if (!slot.isLoading(false) || i == size - 1) {
                    reloadAll = true;
                }
            }
        }
        // Second pass: takes any slot that isLoaded reports, and only after that the fallback. The
        // refresh decision below still uses reloadAll from the first pass.
        if (!shown) {
            showFirstReadyWaterfall(activity, placementId);
        }
        // The flag is cleared on every call and set again only when this call reloads, so later
        // close events reload the pool only if this call did.
        waterfallRefreshEnabled = false;
        if (reloadAll) {
            waterfallRefreshEnabled = true;
            // Each slot is reloaded in list order right after the show attempt, including the slot
            // just shown.
            for (int i = 0; i < waterfallAds.size(); i++) {
                waterfallAds.get(i).load();
            }
        }
    }

    /**
     * Reports whether any unit is a PrimaryAdUnit. Returns false for a null or empty pool. initAds
     * uses it to avoid adding a second one.
     */
    private boolean hasPrimaryAdUnit() {
        if (adUnits != null && adUnits.size() > 0) {
            for (AdUnit unit : adUnits) {
                if (unit instanceof PrimaryAdUnit) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Gates the preload step at the end of each load method. Without it, adapters are only loaded
     * later by load() calls.
     */
    private boolean isFirstOpenToday() {
        return SdkAccessor.isFirstOpenToday();
    }

    /**
     * Used by initAds so the bid pool holds no more than one AdjustRewardAdapter added that way.
     */
    private boolean hasAdjustRewardAd() {
        if (bidAds != null && bidAds.size() > 0) {
            for (BidAd bid : bidAds) {
                if (bid instanceof AdjustRewardAdapter) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Only the first PrimaryAdUnit in the pool is considered. If it is not loaded, the method
     * returns without showing anything and without a fallback.
     */
    private void showPrimaryAdUnit() {
        if (adUnits != null && adUnits.size() > 0) {
            for (AdUnit unit : adUnits) {
                if (unit instanceof PrimaryAdUnit) {
                    PrimaryAdUnit primaryUnit = (PrimaryAdUnit) unit;
                    if (primaryUnit.isLoaded()) {
                        primaryUnit.show();
                        return;
                    }
                    return;
                }
            }
        }
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AdManager2 getInstance() {
        if (instance == null) {
            instance = new AdManager2();
        }

        return instance;
    }

    /**
     * Highest-price pick among bids that pass canShow(true). Example: showable prices 1.5, 3.0 and
     * 2.0 show the 3.0 bid. RewardedAdManager is used only when the pool is empty. A lone bid that
     * fails canShow(true) leaves the call with no show. Refresh flags are not touched.
     */
    private void showBestBid(Activity activity, String placementId) {
        if (bidAds != null && bidAds.size() > 0) {
            if (bidAds.size() == 1) {
                BidAd singleAd = bidAds.get(0);
                if (singleAd.canShow(true)) {
                    singleAd.show(activity, placementId);
                }
            } else {
                // Candidates are gathered in pool order. That order matters for ties below and for
                // the two-bid handling inside sortBidsByPrice.
                List<BidAd> candidates = new ArrayList<>();
                int i = 0;
                while (true) {
                    if (i >= bidAds.size()) {
                        break;
                    }
                    BidAd ad = bidAds.get(i);
                    if (ad.canShow(true)) {
                        candidates.add(ad);
                    }

                    i++;
                }

                // Sorts candidates in place, highest price first, and for exactly two candidates
                // passes price data between them. It does nothing unless
                // SdkSettings.isAudienceSet() holds.
                sortBidsByPrice(candidates);
                if (com.miterix.fyber.common.adjust.PrefsUtil.isDebugBuild(AppState.getApplication())) {
                    for (BidAd ad : candidates) {
                        String line = XorCodec.decode(new byte[]{}, "") + ad.getNetworkName()
                                + XorCodec.decode(new byte[]{}, "") + ad.getPrice();
                    }
                }

                // This max-price scan gives the same winner whether or not the sort ran. Only a
                // strictly higher price replaces best, so a tie keeps the earlier candidate:
                // prices 2.0 and 2.0 show the first.
                if (candidates.size() > 1) {
                    BidAd best = candidates.get(0);
                    for (int j = 1; j < candidates.size(); j++) {
                        BidAd other = candidates.get(j);
                        if (best.getPrice() < other.getPrice()) {
                            best = other;
                        }
                    }

                    best.show(activity, placementId);
                } else if (candidates.size() == 1) {
                    BidAd ad = candidates.get(0);
                    ad.show(activity, placementId);
                }
            }
        } else {
            RewardedAdManager.getInstance().show(activity, placementId);
        }
    }

    /**
     * Bid version of the in-order walk that showWaterfallInOrder uses, with the same reloadAll
     * rules. When nothing passes canShow(false), showFirstReadyBid tries any loaded bid and then
     * RewardedAdManager.
     */
    private void showBidInOrder(Activity activity, String placementId) {
        if (bidAds == null || bidAds.size() <= 0) {
            RewardedAdManager.getInstance().show(activity, placementId);
            return;
        }
        int size = bidAds.size();
        boolean shown;
        boolean reloadAll;
        // A single bid always ends with reloadAll true, so it is reloaded after each call.
        if (size == 1) {
            shown = false;
            reloadAll = true;
            BidAd sample = bidAds.get(0);
            if (sample.canShow(false)) {
                sample.show(activity, placementId);
                shown = true;
            }
        } else {
            shown = false;
            reloadAll = false;
            // Shows the first available slot; reloadAll marks that every slot gets reloaded afterwards
            for (int i = 0; i < size; i++) {
                BidAd slot = bidAds.get(i);
                if (slot.canShow(false)) {
                    shown = true;
                    // Only the last bid in the list can set reloadAll by being shown, and only
                    // when its shouldRefresh(false) is true.
                    boolean exhausted = slot.shouldRefresh(false) && i == size - 1;
                    slot.show(activity, placementId);
                    if (exhausted) {
                        reloadAll = true;
                    }
                    break;
                } else if (!slot.isLoading(false) || i == size - 1) {
                    reloadAll = true;
                }
            }
        }
        if (!shown) {
            showFirstReadyBid(activity, placementId);
        }
        // Cleared on each in-order call and set only when this call reloads. The bid forwarder's
        // close handler depends on this value.
        bidRefreshEnabled = false;
        if (reloadAll) {
            bidRefreshEnabled = true;
            for (int i = 0; i < bidAds.size(); i++) {
                bidAds.get(i).load();
            }
        }
    }

    /**
     * In-order walk over units with the same reloadAll rules as the bid and waterfall versions.
     * The difference: when nothing shows, it goes straight to UnitFallback, with no isLoaded pass.
     */
    private void showUnitInOrder() {
        if (adUnits == null || adUnits.size() <= 0) {
            UnitFallback.getInstance().show();
            return;
        }
        int size = adUnits.size();
        boolean shown;
        boolean reloadAll;
        // One unit always ends with reloadAll true and is reloaded after each call.
        if (size == 1) {
            shown = false;
            reloadAll = true;
            AdUnit sample = adUnits.get(0);
            if (sample.canShow(false)) {
                sample.show();
                shown = true;
            }
        } else {
            shown = false;
            reloadAll = false;
            // Shows the first available slot; reloadAll marks that every slot gets reloaded afterwards
            for (int i = 0; i < size; i++) {
                AdUnit slot = adUnits.get(i);
                if (slot.canShow(false)) {
                    shown = true;
                    // A shown unit forces a full reload only if it is the last unit and its
                    // shouldRefresh(false) is true.
                    boolean exhausted = slot.shouldRefresh(false) && i == size - 1;
                    slot.show();
                    if (exhausted) {
                        reloadAll = true;
                    }
                    break;
                } else if (!slot.isLoading(false) || i == size - 1) {
                    reloadAll = true;
                }
            }
        }
        // Here the fallback runs for any call that showed nothing, even when some unit is loaded
        // but failed canShow(false).
        if (!shown) {
            UnitFallback.getInstance().show();
        }
        // Cleared on each call and set when this call reloads. This also decides whether
        // refreshUnits and unit close or failure events reload anything.
        unitRefreshEnabled = false;
        if (reloadAll) {
            unitRefreshEnabled = true;
            for (int i = 0; i < adUnits.size(); i++) {
                adUnits.get(i).load();
            }
        }
    }

    /**
     * Highest-price pick among units that pass canShow(true), without the sort step used for bids.
     * UnitFallback runs only for an empty pool. A lone unit that fails canShow(true) means no
     * show.
     */
    private void showBestUnit() {
        if (adUnits != null && adUnits.size() > 0) {
            int size = adUnits.size();
            if (size == 1) {
                AdUnit sample = adUnits.get(0);
                if (sample.canShow(true)) {
                    sample.show();
                }
            } else {
                List<AdUnit> candidates = new ArrayList<>();
                int i = 0;
                while (true) {
                    AdUnit chosen;
                    // Once i passes the last index, the candidate list is complete: the best
                    // candidate is chosen and shown, then the loop exits. Before that, each
                    // iteration appends one showable unit.
                    if (i >= size) {
                        if (com.miterix.fyber.common.adjust.PrefsUtil.isDebugBuild(AppState.getApplication())) {
                            Iterator<AdUnit> inspector = candidates.iterator();
                            while (inspector.hasNext()) {
                                chosen = inspector.next();
                                StringBuilder debugText = new StringBuilder();
                                debugText.append(XorCodec.decode(new byte[]{}, "")).append(chosen.getNetworkName()).append(XorCodec.decode(new byte[]{}, "")).append(chosen.getPrice());
                            }
                        }

                        // Only a strictly higher price replaces chosen, so ties keep the earlier
                        // unit in pool order. Example: 1.0, 4.0, 4.0 shows the first 4.0 unit.
                        if (candidates.size() > 1) {
                            chosen = candidates.get(0);
                            for (int j = 1; j < candidates.size(); j++) {
                                AdUnit challenger = candidates.get(j);
                                if (chosen.getPrice() < challenger.getPrice()) {
                                    chosen = challenger;
                                }
                            }

                            chosen.show();
                        } else if (candidates.size() == 1) {
                            chosen = candidates.get(0);
                            chosen.show();
                        }
                        break;
                    }

                    chosen = adUnits.get(i);
                    if (chosen.canShow(true)) {
                        candidates.add(chosen);
                    }

                    i++;
                }
            }
        } else {
            UnitFallback.getInstance().show();
        }
    }

    /**
     * Called from the waterfall close handler. Loads every slot when waterfallRefreshEnabled is
     * set, and does nothing otherwise.
     */
    private void reloadWaterfallAds() {
        if (waterfallRefreshEnabled) {
            if (waterfallAds != null && waterfallAds.size() > 0) {
                for (int i = 0; i < waterfallAds.size(); i++) {
                    waterfallAds.get(i).load();
                }
            }
        }
    }

    /**
     * Shows the first slot in list order that isLoaded reports. If none is loaded, or the pool is
     * empty, the call goes to WaterfallFallback.
     */
    private void showFirstReadyWaterfall(Activity activity, String placementId) {
        boolean shown = false;
        if (waterfallAds != null && waterfallAds.size() > 0) {
            for (int i = 0; i < waterfallAds.size(); i++) {
                WaterfallAd item = waterfallAds.get(i);
                if (item.isLoaded()) {
                    item.show(activity, placementId);
                    shown = true;
                    break;
                }
            }
        }

        if (!shown) {
            WaterfallFallback.getInstance().show(activity, placementId);
        }
    }

    /**
     * Called from the bid close handler. Loads every bid only when bidRefreshEnabled is set.
     */
    private void reloadBidAds() {
        if (bidRefreshEnabled) {
            if (bidAds != null && bidAds.size() > 0) {
                for (int i = 0; i < bidAds.size(); i++) {
                    bidAds.get(i).load();
                }
            }
        }
    }

    /**
     * Public entry to the unit reload. It is gated by unitRefreshEnabled, so it does nothing until
     * showUnitInOrder has set that flag.
     */
    public void refreshUnits() {
        reloadAdUnits();
    }

    /**
     * Shared by refreshUnits and by the unit forwarder's close and failure handlers.
     */
    private void reloadAdUnits() {
        if (unitRefreshEnabled) {
            if (adUnits != null && adUnits.size() > 0) {
                for (int i = 0; i < adUnits.size(); i++) {
                    adUnits.get(i).load();
                }
            }
        }
    }

    /**
     * The comparator returns -1 when b1 is priced higher. Example: b1 = 3.0 and b2 = 1.0 give diff
     * = -2.0, so b1 sorts first. The list passed in is reordered in place, so the caller's
     * candidates change order.
     */
    private void sortBidsByPrice(List<BidAd> list) {
        if (SdkSettings.isAudienceSet()) {
            try {
                if (list != null && list.size() > 0) {
                    Collections.sort(list, new Comparator<BidAd>() {
                        @Override
                        public int compare(BidAd b1, BidAd b2) {
                            double diff = b2.getPrice() - b1.getPrice();
                            return diff < 0.0 ? -1 : (diff > 0 ? 1 : 0);
                        }
                    });
                    // With exactly two bids, the reward adapter is told about the other bid's price
                    if (list.size() == 2) {
                        // After sorting, index 0 holds the higher price. The two-bid exchange
                        // below depends on which adapter class ends up in each position.
                        BidAd floor = list.get(0);
                        // If the higher bid is the AdjustRewardAdapter, it gets the other bid's
                        // price and unit id. That bid is cast to TrackedAdapter; when it is
                        // another type, the cast throws and the catch below takes over.
                        if (floor instanceof AdjustRewardAdapter) {
                            ((AdjustRewardAdapter) floor).setPrice(((TrackedAdapter) list.get(1)).getPrice(), ((TrackedAdapter) list.get(1)).getUnitId());
                        } else if (floor instanceof TrackedAdapter && list.get(1) instanceof AdjustRewardAdapter) {
                            ((AdjustRewardAdapter) list.get(1)).requestAd(floor.getPrice(), floor.getUnitId(), 102);
                        }
                    }
                }
            } catch (Exception error) {
                // Any exception from the sort or the two-bid exchange is printed and swallowed.
                // The list keeps whatever order it had reached.
                error.printStackTrace();
            }

        }
    }

    /**
     * Returns the first AdjustRewardAdapter in the bid pool, or null. loadBids calls it right
     * after clearing the pool, so it only finds one added earlier in the same config.
     */
    private AdjustRewardAdapter findAdjustRewardAdapter() {
        if (bidAds != null && bidAds.size() > 0) {
            for (BidAd bid : bidAds) {
                if (bid instanceof AdjustRewardAdapter) {
                    return (AdjustRewardAdapter) bid;
                }
            }
        }

        return null;
    }

    /**
     * Waterfall version of the highest-price pick: collect slots that pass canShow(true), then
     * keep the first slot with the strictly highest price. WaterfallFallback runs only for an
     * empty pool. Refresh flags are untouched.
     */
    private void showBestWaterfall(Activity activity, String placementId) {
        if (waterfallAds != null && waterfallAds.size() > 0) {
            int size = waterfallAds.size();
            if (size == 1) {
                WaterfallAd singleAd = waterfallAds.get(0);
                if (singleAd.canShow(true)) {
                    singleAd.show(activity, placementId);
                }
            } else {
                List<WaterfallAd> candidates = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    WaterfallAd ad = waterfallAds.get(i);
                    if (ad.canShow(true)) {
                        candidates.add(ad);
                    }
                }

                if (com.miterix.fyber.common.adjust.PrefsUtil.isDebugBuild(AppState.getApplication())) {
                    for (WaterfallAd ad : candidates) {
                        String line = XorCodec.decode(new byte[]{}, "") + ad.getNetworkName()
                                + XorCodec.decode(new byte[]{}, "") + ad.getPrice();
                    }
                }

                if (candidates.size() > 1) {
                    WaterfallAd best = candidates.get(0);
                    for (int i = 1; i < candidates.size(); i++) {
                        WaterfallAd other = candidates.get(i);
                        if (best.getPrice() < other.getPrice()) {
                            best = other;
                        }
                    }

                    best.show(activity, placementId);
                } else if (candidates.size() == 1) {
                    candidates.get(0).show(activity, placementId);
                }
            }
        } else {
            WaterfallFallback.getInstance().show(activity, placementId);
        }
    }

    /**
     * Used by initAds so no second AdjustVideoAdapter is appended when one already sits in the
     * waterfall pool.
     */
    private boolean hasAdjustVideoAd() {
        if (waterfallAds != null && waterfallAds.size() > 0) {
            for (WaterfallAd item : waterfallAds) {
                if (item instanceof AdjustVideoAdapter) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Shows the first bid in list order that isLoaded reports. If none is loaded, or the pool is
     * empty, the call goes to RewardedAdManager.
     */
    private void showFirstReadyBid(Activity activity, String placementId) {
        boolean shown = false;
        if (bidAds != null && bidAds.size() > 0) {
            for (int i = 0; i < bidAds.size(); i++) {
                BidAd item = bidAds.get(i);
                if (item.isLoaded()) {
                    item.show(activity, placementId);
                    shown = true;
                    break;
                }
            }
        }

        if (!shown) {
            RewardedAdManager.getInstance().show(activity, placementId);
        }
    }

    /**
     * Returns the first PrimaryAdUnit or null. loadUnits calls it after clearing, so it finds only
     * a unit added earlier in the same config.
     */
    private PrimaryAdUnit findPrimaryAdUnit() {
        if (adUnits != null && adUnits.size() > 0) {
            for (AdUnit unit : adUnits) {
                if (unit instanceof PrimaryAdUnit) {
                    return (PrimaryAdUnit) unit;
                }
            }
        }

        return null;
    }

    /**
     * Returns the first AdjustVideoAdapter or null. Like the other finders, it sees only what the
     * current load pass has added so far.
     */
    private AdjustVideoAdapter findAdjustVideoAdapter() {
        if (waterfallAds != null && waterfallAds.size() > 0) {
            for (WaterfallAd item : waterfallAds) {
                if (item instanceof AdjustVideoAdapter) {
                    return (AdjustVideoAdapter) item;
                }
            }
        }

        return null;
    }

    public WaterfallListener getItemCallback() {
        return itemCallback;
    }

    /**
     * The bid forwarder calls this on every event, so a null result just skips the notification.
     */
    public AdListener getCallback() {
        return callback;
    }

    /**
     * Takes effect for all existing bid adapters at once, because they share bidAdForwarder rather
     * than holding the callback.
     */
    public void setCallback(AdListener callback) {
        this.callback = callback;
    }

    public void setItemCallback(WaterfallListener itemCallback) {
        this.itemCallback = itemCallback;
    }

    /**
     * The unit forwarder reads adUnitListener directly on each event, so replacing it affects
     * later events only.
     */
    public void setAdUnitListener(AdEventHandler adUnitListener) {
        this.adUnitListener = adUnitListener;
    }

    /**
     * Replaces the bid pool from a JSON array. Traffic and priority are parsed with
     * Double.parseDouble and truncated to int: "3.7" gives 3 and "-0.5" gives 0. Unparseable
     * values give -1. A non-object element makes optJSONObject return null, so entry.opt throws
     * inside the inner try. That entry then keeps the default id and -1 values and still adds an
     * adapter.
     */
    public void loadBids(JSONArray bidConfig) {
        XorCodec.decode(new byte[]{}, "");

        try {
            if (bidConfig != null && bidConfig.length() > 0) {
                // The pool is cleared only after the array is found non-empty. Adapters from the
                // previous config, including any added by initAds, are dropped.
                bidAds.clear();

                for (int i = 0; i < bidConfig.length(); ++i) {
                    JSONObject entry = bidConfig.optJSONObject(i);
                    String networkId = XorCodec.decode(new byte[]{}, "");

                    // -1 is kept when a field is missing or unparseable, and is passed to the
                    // adapter as is.
                    int traffic = -1;
                    int priority = -1;
                    try {
                        // If the id value is not a String, the cast throws. networkId keeps its
                        // initial default, and parsing of traffic and priority for this entry is
                        // skipped.
                        networkId = (String) entry.opt(XorCodec.decode(new byte[]{}, ""));
                        Object trafficObj = entry.opt(XorCodec.decode(new byte[]{}, ""));
                        if (trafficObj != null) {
                            try {
                                traffic = (int) Double.parseDouble(trafficObj.toString());
                            } catch (Exception parseError) {
                                traffic = -1;
                            }
                        }

                        Object priorityObj = entry.opt(XorCodec.decode(new byte[]{}, ""));
                        if (priorityObj != null) {
                            try {
                                priority = (int) Double.parseDouble(priorityObj.toString());
                            } catch (Exception parseError) {
                                priority = -1;
                            }
                        }

                        String summary = XorCodec.decode(new byte[]{}, "") + networkId + XorCodec.decode(new byte[]{}, "") + traffic + XorCodec.decode(new byte[]{}, "") + priority;
                    } catch (Exception entryError) {
                        entryError.printStackTrace();
                    }

                    // The id is matched against constants in order, and the first match decides
                    // the adapter class. The AdjustRewardAdapter branch also requires
                    // isAudienceSet(); otherwise that id is tested against the remaining branches.
                    if (TextUtils.equals(networkId, XorCodec.decode(new byte[]{}, ""))) {
                        TrackedAdapter myMobAdapter = new TrackedAdapter(SdkAccessor.getApplication(), networkId);
                        myMobAdapter.setTraffic(traffic);
                        myMobAdapter.setPriority(priority);
                        myMobAdapter.setListener(bidAdForwarder);
                        bidAds.add(myMobAdapter);
                    } else if (SdkSettings.isAudienceSet() && TextUtils.equals(networkId, XorCodec.decode(new byte[]{}, ""))) {
                        // A repeated matching entry in the same config gets the adapter already
                        // added. That same object is then added to the list a second time.
                        AdjustRewardAdapter adjustAdapter = findAdjustRewardAdapter();
                        if (adjustAdapter == null) {
                            adjustAdapter = new AdjustRewardAdapter(SdkAccessor.getApplication(), networkId);
                        }

                        // prepare runs every time this branch is taken, including when the adapter
                        // is reused.
                        adjustAdapter.prepare();
                        adjustAdapter.setTraffic(traffic);
                        adjustAdapter.setPriority(priority);
                        adjustAdapter.setListener(bidAdForwarder);
                        bidAds.add(adjustAdapter);
                    } else if (TextUtils.equals(networkId, XorCodec.decode(new byte[]{}, ""))) {
                        DirectAdapter directAdapter = new DirectAdapter(SdkAccessor.getApplication(), networkId);
                        directAdapter.setTraffic(traffic);
                        directAdapter.setPriority(priority);
                        directAdapter.setListener(bidAdForwarder);
                        bidAds.add(directAdapter);
                    } else {
                        TrackedAdapter trackedAdapter = new TrackedAdapter(SdkAccessor.getApplication(), networkId);
                        trackedAdapter.setTraffic(traffic);
                        trackedAdapter.setPriority(priority);
                        trackedAdapter.setListener(bidAdForwarder);
                        bidAds.add(trackedAdapter);
                    }
                }
            } else {
                // A null or empty array leaves exactly one TrackedAdapter with a default id and no
                // traffic or priority set. Add at index 0 on the just-cleared list places it
                // first.
                bidAds.clear();
                TrackedAdapter gmsAdapter = new TrackedAdapter(SdkAccessor.getApplication(), XorCodec.decode(new byte[]{}, ""));
                gmsAdapter.setListener(bidAdForwarder);
                bidAds.add(0, gmsAdapter);
            }
        } catch (Exception configError) {
            // An exception escaping the loop discards any adapters already added for this config.
            // The pool is reset to the single default adapter.
            bidAds.clear();
            TrackedAdapter gmsAdapter = new TrackedAdapter(SdkAccessor.getApplication(), XorCodec.decode(new byte[]{}, ""));
            gmsAdapter.setListener(bidAdForwarder);
            bidAds.add(0, gmsAdapter);
        }

        // Preloading happens only on the first open of the day. It covers every adapter, including
        // the default one.
        if (isFirstOpenToday()) {
            if (bidAds != null && bidAds.size() > 0) {
                for (int i = 0; i < bidAds.size(); ++i) {
                    bidAds.get(i).preload();
                }
            }
        }

    }

    /**
     * Same parsing rules as loadBids, applied to maps, but with a different branch set. The
     * AdjustRewardAdapter branch needs no isAudienceSet() and always creates a new adapter without
     * prepare. There is no DirectAdapter branch. A null map entry throws inside the inner try and
     * gives default values.
     */
    public void loadBidsFromMaps(List<Map<String, Object>> bidConfigs) {
        XorCodec.decode(new byte[]{}, "");

        try {
            // A null or empty list, or an exception escaping the loop, leaves one default
            // TrackedAdapter, appended to the cleared pool.
            if (bidConfigs != null && bidConfigs.size() > 0) {
                bidAds.clear();

                for (int i = 0; i < bidConfigs.size(); ++i) {
                    Map<String, Object> entry = bidConfigs.get(i);
                    String networkId = XorCodec.decode(new byte[]{}, "");

                    int traffic = -1;
                    int priority = -1;
                    try {
                        networkId = (String) entry.get(XorCodec.decode(new byte[]{}, ""));
                        Object trafficObj = entry.get(XorCodec.decode(new byte[]{}, ""));
                        if (trafficObj != null) {
                            try {
                                traffic = (int) Double.parseDouble(trafficObj.toString());
                            } catch (Exception parseError) {
                                traffic = -1;
                            }
                        }

                        Object priorityObj = entry.get(XorCodec.decode(new byte[]{}, ""));
                        if (priorityObj != null) {
                            try {
                                priority = (int) Double.parseDouble(priorityObj.toString());
                            } catch (Exception parseError) {
                                priority = -1;
                            }
                        }

                        String summary = XorCodec.decode(new byte[]{}, "") + networkId + XorCodec.decode(new byte[]{}, "") + traffic + XorCodec.decode(new byte[]{}, "") + priority;
                    } catch (Exception entryError) {
                        entryError.printStackTrace();
                    }

                    if (TextUtils.equals(networkId, XorCodec.decode(new byte[]{}, ""))) {
                        TrackedAdapter myMobAdapter = new TrackedAdapter(SdkAccessor.getApplication(), networkId);
                        myMobAdapter.setTraffic(traffic);
                        myMobAdapter.setPriority(priority);
                        myMobAdapter.setListener(bidAdForwarder);
                        bidAds.add(myMobAdapter);
                    } else if (TextUtils.equals(networkId, XorCodec.decode(new byte[]{}, ""))) {
                        AdjustRewardAdapter adjustAdapter = new AdjustRewardAdapter(SdkAccessor.getApplication(), networkId);
                        adjustAdapter.setTraffic(traffic);
                        adjustAdapter.setPriority(priority);
                        adjustAdapter.setListener(bidAdForwarder);
                        bidAds.add(adjustAdapter);
                    } else {
                        TrackedAdapter trackedAdapter = new TrackedAdapter(SdkAccessor.getApplication(), networkId);
                        trackedAdapter.setTraffic(traffic);
                        trackedAdapter.setPriority(priority);
                        trackedAdapter.setListener(bidAdForwarder);
                        bidAds.add(trackedAdapter);
                    }
                }
            } else {
                bidAds.clear();
                TrackedAdapter gmsAdapter = new TrackedAdapter(SdkAccessor.getApplication(), XorCodec.decode(new byte[]{}, ""));
                gmsAdapter.setListener(bidAdForwarder);
                bidAds.add(gmsAdapter);
            }
        } catch (Exception configError) {
            bidAds.clear();
            TrackedAdapter gmsAdapter = new TrackedAdapter(SdkAccessor.getApplication(), XorCodec.decode(new byte[]{}, ""));
            gmsAdapter.setListener(bidAdForwarder);
            bidAds.add(gmsAdapter);
        }

        if (isFirstOpenToday()) {
            if (bidAds != null && bidAds.size() > 0) {
                for (int i = 0; i < bidAds.size(); ++i) {
                    bidAds.get(i).preload();
                }
            }
        }

    }

    /**
     * Rebuilds the waterfall pool from a JSON array with the same field parsing as loadBids.
     * Entries become AltBannerAdapter objects, except one id that becomes an AdjustVideoAdapter
     * when isAudienceSet() holds. A null, empty or failing config leaves one default
     * AltBannerAdapter.
     */
    public void loadWaterfall(JSONArray waterfallConfig) {
        XorCodec.decode(new byte[]{}, "");

        try {
            if (waterfallConfig != null && waterfallConfig.length() > 0) {
                waterfallAds.clear();

                for (int i = 0; i < waterfallConfig.length(); ++i) {
                    JSONObject entry = waterfallConfig.optJSONObject(i);
                    String networkId = XorCodec.decode(new byte[]{}, "");

                    int traffic = -1;
                    int priority = -1;
                    try {
                        networkId = (String) entry.opt(XorCodec.decode(new byte[]{}, ""));
                        Object trafficObj = entry.opt(XorCodec.decode(new byte[]{}, ""));
                        if (trafficObj != null) {
                            try {
                                traffic = (int) Double.parseDouble(trafficObj.toString());
                            } catch (Exception parseError) {
                                traffic = -1;
                            }
                        }

                        Object priorityObj = entry.opt(XorCodec.decode(new byte[]{}, ""));
                        if (priorityObj != null) {
                            try {
                                priority = (int) Double.parseDouble(priorityObj.toString());
                            } catch (Exception parseError) {
                                priority = -1;
                            }
                        }

                        String summary = XorCodec.decode(new byte[]{}, "") + networkId + XorCodec.decode(new byte[]{}, "") + traffic + XorCodec.decode(new byte[]{}, "") + priority;
                    } catch (Exception entryError) {
                        entryError.printStackTrace();
                    }

                    // The first and last branches create the same adapter class; the difference is
                    // only which id reaches the constructor.
                    if (TextUtils.equals(networkId, XorCodec.decode(new byte[]{}, ""))) {
                        AltBannerAdapter myMobAdapter = new AltBannerAdapter(SdkAccessor.getApplication(), networkId);
                        myMobAdapter.setTraffic(traffic);
                        myMobAdapter.setPriority(priority);
                        myMobAdapter.setListener(waterfallForwarder);
                        waterfallAds.add(myMobAdapter);
                    } else if (SdkSettings.isAudienceSet() && TextUtils.equals(networkId, XorCodec.decode(new byte[]{}, ""))) {
                        // The lookup runs on the pool cleared above, so reuse happens only for a
                        // repeated entry in this same array, which then appears twice in the list.
                        AdjustVideoAdapter adjustAdapter = findAdjustVideoAdapter();
                        if (adjustAdapter == null) {
                            adjustAdapter = new AdjustVideoAdapter(SdkAccessor.getApplication(), networkId);
                        }

                        adjustAdapter.prepare();
                        adjustAdapter.setTraffic(traffic);
                        adjustAdapter.setPriority(priority);
                        adjustAdapter.setListener(waterfallForwarder);
                        waterfallAds.add(adjustAdapter);
                    } else {
                        AltBannerAdapter altAdapter = new AltBannerAdapter(SdkAccessor.getApplication(), networkId);
                        altAdapter.setTraffic(traffic);
                        altAdapter.setPriority(priority);
                        altAdapter.setListener(waterfallForwarder);
                        waterfallAds.add(altAdapter);
                    }
                }
            } else {
                // The default slot gets no traffic or priority and keeps the adapter's own initial
                // values.
                waterfallAds.clear();
                AltBannerAdapter myMobAdapter = new AltBannerAdapter(SdkAccessor.getApplication(), XorCodec.decode(new byte[]{}, ""));
                myMobAdapter.setListener(waterfallForwarder);
                waterfallAds.add(myMobAdapter);
            }
        } catch (Exception configError) {
            waterfallAds.clear();
            AltBannerAdapter myMobAdapter = new AltBannerAdapter(SdkAccessor.getApplication(), XorCodec.decode(new byte[]{}, ""));
            myMobAdapter.setListener(waterfallForwarder);
            waterfallAds.add(myMobAdapter);
        }

        // Preload is gated only by isFirstOpenToday here. loadUnits also requires
        // isPrimaryMediator.
        if (isFirstOpenToday()) {
            if (waterfallAds != null && waterfallAds.size() > 0) {
                for (int i = 0; i < waterfallAds.size(); ++i) {
                    waterfallAds.get(i).preload();
                }
            }
        }

    }

    /**
     * Rebuilds the unit pool. The score value goes to setTraffic. level is parsed with
     * Integer.parseInt, not through a double: "2" gives 2, while "2.0" fails and gives 0. Entries
     * whose id matches neither branch add nothing, so such a config can leave the pool empty.
     * showUnitInOrder and showBestUnit then use UnitFallback.
     */
    public void loadUnits(JSONArray unitConfig) {
        XorCodec.decode(new byte[]{}, "");

        try {
            if (unitConfig != null && unitConfig.length() > 0) {
                adUnits.clear();

                for (int i = 0; i < unitConfig.length(); ++i) {
                    JSONObject entry = unitConfig.optJSONObject(i);
                    String adUnitId = XorCodec.decode(new byte[]{}, "");

                    int score = -1;
                    int priority = -1;
                    // The default is 0 rather than -1. It is the only field passed through
                    // setOption, and only NativeAdapter receives it.
                    int level = 0;
                    try {
                        adUnitId = (String) entry.opt(XorCodec.decode(new byte[]{}, ""));
                        Object scoreObj = entry.opt(XorCodec.decode(new byte[]{}, ""));
                        if (scoreObj != null) {
                            try {
                                score = (int) Double.parseDouble(scoreObj.toString());
                            } catch (Exception parseError) {
                                score = -1;
                            }
                        }

                        Object priorityObj = entry.opt(XorCodec.decode(new byte[]{}, ""));
                        if (priorityObj != null) {
                            try {
                                priority = (int) Double.parseDouble(priorityObj.toString());
                            } catch (Exception parseError) {
                                priority = -1;
                            }
                        }

                        Object levelObj = entry.opt(XorCodec.decode(new byte[]{}, ""));
                        if (levelObj != null) {
                            try {
                                level = Integer.parseInt(levelObj.toString());
                            } catch (Exception parseError) {
                                level = 0;
                            }
                        }

                        String summary = XorCodec.decode(new byte[]{}, "") + adUnitId + XorCodec.decode(new byte[]{}, "") + score + XorCodec.decode(new byte[]{}, "") + priority;
                    } catch (Exception entryError) {
                        entryError.printStackTrace();
                    }

                    if (TextUtils.equals(adUnitId, XorCodec.decode(new byte[]{}, ""))) {
                        NativeAdapter admobAdapter = new NativeAdapter(SdkAccessor.getApplication(), adUnitId);
                        admobAdapter.setTraffic(score);
                        admobAdapter.setPriority(priority);
                        admobAdapter.setOption(level);
                        admobAdapter.setListener(adUnitForwarder);
                        adUnits.add(admobAdapter);
                    } else if (SdkSettings.isAudienceSet() && TextUtils.equals(adUnitId, XorCodec.decode(new byte[]{}, ""))) {
                        // Because adUnits was just cleared, a unit is found only if an earlier
                        // entry of this array created it. It is then added again.
                        PrimaryAdUnit primaryUnit = findPrimaryAdUnit();
                        if (primaryUnit == null) {
                            primaryUnit = new PrimaryAdUnit(SdkAccessor.getApplication(), adUnitId);
                        }

                        primaryUnit.prepare();
                        primaryUnit.setTraffic(score);
                        primaryUnit.setPriority(priority);
                        primaryUnit.setListener(adUnitForwarder);
                        adUnits.add(primaryUnit);
                    }
                }
            } else {
                // A null or empty array, like an exception, leaves one default NativeAdapter with
                // its listener set and no traffic, priority or option.
                adUnits.clear();
                AdUnit admobAdapter = new NativeAdapter(SdkAccessor.getApplication(), XorCodec.decode(new byte[]{}, ""));
                admobAdapter.setListener(adUnitForwarder);
                adUnits.add(admobAdapter);
            }
        } catch (Exception configError) {
            adUnits.clear();
            AdUnit admobAdapter = new NativeAdapter(SdkAccessor.getApplication(), XorCodec.decode(new byte[]{}, ""));
            admobAdapter.setListener(adUnitForwarder);
            adUnits.add(admobAdapter);
        }

        // Units are preloaded only when both isPrimaryMediator and first-open-today hold.
        if (SdkSettings.isPrimaryMediator() && isFirstOpenToday()) {
            if (adUnits != null && adUnits.size() > 0) {
                for (int i = 0; i < adUnits.size(); ++i) {
                    adUnits.get(i).preload();
                }
            }
        }

    }

    /**
     * When isAudienceSet() holds, appends at most one extra adapter to each pool: only when that
     * pool lacks one of the type and the matching manager reports availability. Appended adapters
     * come last in the in-order walks. Any later load call clears the pools and drops them.
     */
    public void initAds() {
        if (SdkSettings.isAudienceSet()) {
            if (!hasAdjustRewardAd()) {
                if (AdMediator.getInstance().hasSdkAd()) {
                    AdjustRewardAdapter adjustBidAd = new AdjustRewardAdapter(SdkAccessor.getApplication(), XorCodec.decode(new byte[]{}, ""));
                    adjustBidAd.setListener(bidAdForwarder);
                    bidAds.add(adjustBidAd);
                }
            }

            // The waterfall check is independent of the bid check, so either pool can gain an
            // adapter without the other.
            if (!hasAdjustVideoAd()) {
                if (AuctionManager.getInstance().hasNetworkItem()) {
                    AdjustVideoAdapter adjustWaterfallAd = new AdjustVideoAdapter(SdkAccessor.getApplication(), XorCodec.decode(new byte[]{}, ""));
                    adjustWaterfallAd.setListener(waterfallForwarder);
                    waterfallAds.add(adjustWaterfallAd);
                }
            }

            // PrimaryAdUnit is added through the AdUnit type with the unit forwarder, matching how
            // loadUnits wires its units.
            if (!hasPrimaryAdUnit()) {
                if (VideoAdManager.getInstance().hasNetworkAd()) {
                    AdUnit primaryAd = new PrimaryAdUnit(SdkAccessor.getApplication(), XorCodec.decode(new byte[]{}, ""));
                    primaryAd.setListener(adUnitForwarder);
                    adUnits.add(primaryAd);
                }
            }
        }

    }

    /**
     * Replaces the bid and waterfall pools with one default adapter each. The unit pool is
     * replaced only when isPrimaryMediator holds. Nothing is preloaded and the refresh flags keep
     * their values.
     */
    public void resetAds() {
        bidAds.clear();
        TrackedAdapter trackedBidAd = new TrackedAdapter(SdkAccessor.getApplication(), XorCodec.decode(new byte[]{}, ""));
        trackedBidAd.setListener(bidAdForwarder);
        bidAds.add(trackedBidAd);
        waterfallAds.clear();
        AltBannerAdapter appLovinWaterfallAd = new AltBannerAdapter(SdkAccessor.getApplication(), XorCodec.decode(new byte[]{}, ""));
        appLovinWaterfallAd.setListener(waterfallForwarder);
        waterfallAds.add(appLovinWaterfallAd);
        if (SdkSettings.isPrimaryMediator()) {
            adUnits.clear();
            AdUnit admobAdapter = new NativeAdapter(SdkAccessor.getApplication(), XorCodec.decode(new byte[]{}, ""));
            admobAdapter.setListener(adUnitForwarder);
            adUnits.add(admobAdapter);
        }

    }

    /**
     * Chooses between the highest-price pick and the in-order walk for bids. Only the in-order
     * path updates bidRefreshEnabled and reloads bids.
     */
    public void showAd(Activity activity, String placementId) {
        if (SdkSettings.isKnownMediator()) {
            showBestBid(activity, placementId);
        } else {
            showBidInOrder(activity, placementId);
        }

    }

    /**
     * True if any bid reports isLoaded. The loop has no early exit, so isLoaded is called on every
     * bid. placementId is used only when the pool is empty, through RewardedAdManager.isReady.
     */
    public boolean canShowBid(String placementId) {
        boolean ready = false;
        if (bidAds != null && bidAds.size() > 0) {
            for (int i = 0; i < bidAds.size(); ++i) {
                // Evaluating isLoaded before the OR means it runs on every element even after
                // ready is already true.
                ready = (bidAds.get(i)).isLoaded() || ready;
            }
        } else {
            ready = RewardedAdManager.getInstance().isReady(placementId);
        }

        return ready;
    }

    /**
     * True if any unit reports isLoaded; it stops at the first one. An empty pool returns false,
     * with no fallback check, unlike canShowBid and canShowWaterfall.
     */
    public boolean canShowUnit() {
        boolean ready = false;
        if (adUnits != null && adUnits.size() > 0) {
            for (int i = 0; i < adUnits.size(); ++i) {
                ready = (adUnits.get(i)).isLoaded() || ready;
                if (ready) {
                    break;
                }
            }
        }

        return ready;
    }

    /**
     * Waterfall counterpart of showAd. Only the in-order path changes waterfallRefreshEnabled and
     * reloads slots.
     */
    public void showAdChoice(Activity activity, String placementId) {
        if (SdkSettings.isKnownMediator()) {
            showBestWaterfall(activity, placementId);
        } else {
            showWaterfallInOrder(activity, placementId);
        }

    }

    /**
     * True if any waterfall slot reports isLoaded, calling isLoaded on each slot. An empty pool
     * defers to WaterfallFallback.isReady for the placement.
     */
    public boolean canShowWaterfall(String placementId) {
        boolean ready = false;
        if (waterfallAds != null && waterfallAds.size() > 0) {
            for (int i = 0; i < waterfallAds.size(); ++i) {
                ready = (waterfallAds.get(i)).isLoaded() || ready;
            }
        } else {
            ready = WaterfallFallback.getInstance().isReady(placementId);
        }

        return ready;
    }

    /**
     * With a known mediator, AppState.isBiddingEnabled picks between the highest-price unit and
     * the first PrimaryAdUnit. Otherwise the in-order walk runs, and only that path updates
     * unitRefreshEnabled.
     */
    public void showUnitAd() {
        if (SdkSettings.isKnownMediator()) {
            if (AppState.isBiddingEnabled()) {
                showBestUnit();
            } else {
                showPrimaryAdUnit();
            }
        } else {
            showUnitInOrder();
        }

    }
}
