/*
 * Keeps a list of loaded ad adapters ordered by price and shows the highest-priced one on request.
 * configure() empties all three collections, builds one NetworkAdapter from two config values,
 * attaches loadCallback and proxyListener to it, and starts its load. Each successful load stores
 * the adapter in adsByKey under its placement id and updates readyAds, and showNext() takes the
 * head of that list. proxyListener forwards open, click and close events to the listener given to
 * setListener() and starts a new load of the adapter when its ad closes. A single shared instance
 * is created lazily by getInstance().
 */
package app.ads4;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ads.adapter.LoadCallback;
import ads.adapter.ProviderAdapterBase;
import adtypes.WaterfallAd;
import adtypes.WaterfallListener;
import app.config2.AppState;
import network.NetworkAdapter;
import util.xor.XorCodec;

public class AdManager {

    /**
     * Shared instance, created on the first getInstance() call and reused after that.
     */
    private static AdManager instance;
    private final String logTag = XorCodec.decode(new byte[]{}, "");
    /**
     * Receiver set by the app through setListener(); while it is null, events are dropped, but a
     * closed adapter is still reloaded.
     */
    private WaterfallListener listener;
    /**
     * Adapters created by configure(), whether or not they have loaded yet; hasPending() and
     * canShow() read this list, and only successful loads reach the other two collections.
     */
    private List<ProviderAdapterBase> pendingAds = null;
    private LoadCallback<ProviderAdapterBase> loadCallback = null;
    /**
     * Successfully loaded adapters keyed by placement id; a later load under the same key replaces
     * the earlier entry, so the map holds one adapter per placement.
     */
    private Map<String, ProviderAdapterBase> adsByKey = null;
    /**
     * List that showNext() draws from; once sortReadyAds() has run, index 0 holds the highest
     * price.
     */
    private List<ProviderAdapterBase> readyAds = null;
    /**
     * Taken from the config map in configure(); an adapter is created only when both this and
     * placementId are non-empty.
     */
    private String appId = null;
    private String placementId = null;
    /**
     * Listener handed to each adapter; it renames the adapter-side callbacks, so onOpened reaches
     * the app as onAdShown, onClicked as onAdClicked and onClosed as onAdClosed.
     */
    private final WaterfallListener proxyListener;

    /**
     * Private, so instances come only from getInstance(); the collections start empty and are
     * reused across configure() calls.
     */
    private AdManager() {
        this.pendingAds = new ArrayList();
        this.adsByKey = new HashMap();
        this.readyAds = new ArrayList();
        this.proxyListener = new WaterfallListener() {
            @Override
            public void onOpened(WaterfallAd mediationAd) {
                if (AdManager.this.listener != null) {
                    AdManager.this.listener.onAdShown(mediationAd);
                }
            }

            @Override
            public void onClicked(WaterfallAd mediationAd) {
                if (AdManager.this.listener != null) {
                    AdManager.this.listener.onAdClicked(mediationAd);
                }
            }

            @Override
            public void onClosed(WaterfallAd mediationAd) {
                if (AdManager.this.listener != null) {
                    AdManager.this.listener.onAdClosed(mediationAd);
                }
                // The reload happens after the app hears of the close, so the app sees the close
                // before any new load result arrives.
                if (mediationAd instanceof ProviderAdapterBase) {
                    ((ProviderAdapterBase) mediationAd).load();
                }
            }
        };
        // Load result handler shared by every adapter that configure() creates.
        this.loadCallback = new LoadCallback<ProviderAdapterBase>() {
            @Override
            public void onAdLoaded(ProviderAdapterBase adapter) {
                XorCodec.decode(new byte[]{}, "");
                String successMsg = XorCodec.decode(new byte[]{}, "") + adapter.getName() + XorCodec.decode(new byte[]{}, "") + adapter.getPrice();
                // The adapter is stored before the ready list is updated, so sortReadyAds() finds
                // the new entry in the map.
                AdManager.this.adsByKey.put(adapter.getPlacementId(), adapter);
                // With one stored adapter the list needs no ordering and the adapter is appended;
                // from the second key on, the whole list is rebuilt from the map. Example: a load
                // at price 2.0 gives [2.0]; a second placement at 5.0 makes the map size 2, and
                // the rebuild gives [5.0, 2.0].
                if (AdManager.this.adsByKey.size() > 1) {
                    AdManager.this.sortReadyAds();
                } else {
                    AdManager.this.readyAds.add(adapter);
                }
            }

            @Override
            public void onAdError(ProviderAdapterBase adapter, int errorCode, String errorMsg) {
                XorCodec.decode(new byte[]{}, "");
                String combined = XorCodec.decode(new byte[]{}, "") + adapter.getName() + XorCodec.decode(new byte[]{}, "") + errorCode + XorCodec.decode(new byte[]{}, "") + errorMsg;
            }
        };
    }

    // Maps a provider name to its network key; unknown names are logged and returned unchanged.
    private String resolveNetwork(String provider) {
        // Lowercasing first makes the match case-insensitive; the first switch then only has to
        // handle lowercase keys.
        String providerKey = provider.toLowerCase();
        // c starts at 65535, a value that no case of the second switch uses, so a name matching
        // nothing reaches the default branch.
        char c = 65535;
        // The first switch narrows the match by hashCode and then confirms it with equals(),
        // because different strings can share a hash; it only sets a case index, and the second
        // switch turns that index into the result.
        switch (providerKey.hashCode()) {
            case -2103662841:
                    if (providerKey.equals(XorCodec.decode(new byte[]{}, ""))) {
                        c = 7;
                        break;
                    }
                    break;
            case -1989488427:
                    if (providerKey.equals(XorCodec.decode(new byte[]{}, ""))) {
                        c = 26;
                        break;
                    }
                    break;
            case -1659232909:
                    if (providerKey.equals(XorCodec.decode(new byte[]{}, ""))) {
                        c = 3;
                        break;
                    }
                    break;
            case -1548324836:
                    if (providerKey.equals(XorCodec.decode(new byte[]{}, ""))) {
                        c = 32;
                        break;
                    }
                    break;
            case -1249910051:
                    if (providerKey.equals(XorCodec.decode(new byte[]{}, ""))) {
                        c = 0;
                        break;
                    }
                    break;
            case -1202339906:
                    if (providerKey.equals(XorCodec.decode(new byte[]{}, ""))) {
                        c = 11;
                        break;
                    }
                    break;
            case -1183962098:
                    if (providerKey.equals(XorCodec.decode(new byte[]{}, ""))) {
                        c = 12;
                        break;
                    }
                    break;
            case -995541405:
                    if (providerKey.equals(XorCodec.decode(new byte[]{}, ""))) {
                        c = 20;
                        break;
                    }
                    break;
            case -927389981:
                    if (providerKey.equals(XorCodec.decode(new byte[]{}, ""))) {
                        c = 13;
                        break;
                    }
                    break;
            case -925140789:
                    if (providerKey.equals(XorCodec.decode(new byte[]{}, ""))) {
                        c = 34;
                        break;
                    }
                    break;
            case -898964491:
                    if (providerKey.equals(XorCodec.decode(new byte[]{}, ""))) {
                        c = 21;
                        break;
                    }
                    break;
            case -880962223:
                    if (providerKey.equals(XorCodec.decode(new byte[]{}, ""))) {
                        c = 23;
                        break;
                    }
                    break;
            case -851629775:
                    if (providerKey.equals(XorCodec.decode(new byte[]{}, ""))) {
                        c = 31;
                        break;
                    }
                    break;
            case -805296079:
                    if (providerKey.equals(XorCodec.decode(new byte[]{}, ""))) {
                        c = 27;
                        break;
                    }
                    break;
            case -737882127:
                    if (providerKey.equals(XorCodec.decode(new byte[]{}, ""))) {
                        c = 28;
                        break;
                    }
                    break;
            case -641432653:
                    if (providerKey.equals(XorCodec.decode(new byte[]{}, ""))) {
                        c = 8;
                        break;
                    }
                    break;
            case -450782843:
                    if (providerKey.equals(XorCodec.decode(new byte[]{}, ""))) {
                        c = 24;
                        break;
                    }
                    break;
            case -114365727:
                    if (providerKey.equals(XorCodec.decode(new byte[]{}, ""))) {
                        c = 33;
                        break;
                    }
                    break;
            case 3321844:
                    if (providerKey.equals(XorCodec.decode(new byte[]{}, ""))) {
                        c = 15;
                        break;
                    }
                    break;
            case 3343802:
                    if (providerKey.equals(XorCodec.decode(new byte[]{}, ""))) {
                        c = 14;
                        break;
                    }
                    break;
            case 3377581:
                    if (providerKey.equals(XorCodec.decode(new byte[]{}, ""))) {
                        c = 18;
                        break;
                    }
                    break;
            case 3534794:
                    if (providerKey.equals(XorCodec.decode(new byte[]{}, ""))) {
                        c = 22;
                        break;
                    }
                    break;
            case 92662128:
                    if (providerKey.equals(XorCodec.decode(new byte[]{}, ""))) {
                        c = 29;
                        break;
                    }
                    break;
            case 107475191:
                    if (providerKey.equals(XorCodec.decode(new byte[]{}, ""))) {
                        c = 9;
                        break;
                    }
                    break;
            case 112097682:
                    if (providerKey.equals(XorCodec.decode(new byte[]{}, ""))) {
                        c = 30;
                        break;
                    }
                    break;
            case 120622653:
                    if (providerKey.equals(XorCodec.decode(new byte[]{}, ""))) {
                        c = 17;
                        break;
                    }
                    break;
            case 351326451:
                    if (providerKey.equals(XorCodec.decode(new byte[]{}, ""))) {
                        c = 25;
                        break;
                    }
                    break;
            case 497130182:
                    if (providerKey.equals(XorCodec.decode(new byte[]{}, ""))) {
                        c = 4;
                        break;
                    }
                    break;
            case 687417174:
                    if (providerKey.equals(XorCodec.decode(new byte[]{}, ""))) {
                        c = 10;
                        break;
                    }
                    break;
            case 858351559:
                    if (providerKey.equals(XorCodec.decode(new byte[]{}, ""))) {
                        c = 6;
                        break;
                    }
                    break;
            case 868451726:
                    if (providerKey.equals(XorCodec.decode(new byte[]{}, ""))) {
                        c = 19;
                        break;
                    }
                    break;
            case 1126045977:
                    if (providerKey.equals(XorCodec.decode(new byte[]{}, ""))) {
                        c = 16;
                        break;
                    }
                    break;
            case 1179703863:
                    if (providerKey.equals(XorCodec.decode(new byte[]{}, ""))) {
                        c = 1;
                        break;
                    }
                    break;
            case 1439331115:
                    if (providerKey.equals(XorCodec.decode(new byte[]{}, ""))) {
                        c = 2;
                        break;
                    }
                    break;
            case 1788315269:
                    if (providerKey.equals(XorCodec.decode(new byte[]{}, ""))) {
                        c = 5;
                        break;
                    }
                    break;
        }
        // Several indices fall through to one return (for example 1, 2 and 3 share one branch), so
        // several provider names resolve to the same key.
        switch (c) {
                case 0:
                    return XorCodec.decode(new byte[]{}, "");
                case 1:
                case 2:
                case 3:
                    return XorCodec.decode(new byte[]{}, "");
                case 4:
                    return XorCodec.decode(new byte[]{}, "");
                case 5:
                    return XorCodec.decode(new byte[]{}, "");
                case 6:
                case 7:
                case 8:
                    return XorCodec.decode(new byte[]{}, "");
                case 9:
                    return XorCodec.decode(new byte[]{}, "");
                case 10:
                    return XorCodec.decode(new byte[]{}, "");
                case 11:
                    return XorCodec.decode(new byte[]{}, "");
                case 12:
                    return XorCodec.decode(new byte[]{}, "");
                case 13:
                    return XorCodec.decode(new byte[]{}, "");
                case 14:
                    return XorCodec.decode(new byte[]{}, "");
                case 15:
                    return XorCodec.decode(new byte[]{}, "");
                case 16:
                    return XorCodec.decode(new byte[]{}, "");
                case 17:
                    return XorCodec.decode(new byte[]{}, "");
                case 18:
                    return XorCodec.decode(new byte[]{}, "");
                case 19:
                    return XorCodec.decode(new byte[]{}, "");
                case 20:
                    return XorCodec.decode(new byte[]{}, "");
                case 21:
                    return XorCodec.decode(new byte[]{}, "");
                case 22:
                    return XorCodec.decode(new byte[]{}, "");
                case 23:
                    return XorCodec.decode(new byte[]{}, "");
                case 24:
                    return XorCodec.decode(new byte[]{}, "");
                case 25:
                    return XorCodec.decode(new byte[]{}, "");
                case 26:
                case 27:
                    return XorCodec.decode(new byte[]{}, "");
                case 28:
                    return XorCodec.decode(new byte[]{}, "");
                case 29:
                    return XorCodec.decode(new byte[]{}, "");
                case 30:
                    return XorCodec.decode(new byte[]{}, "");
                case 31:
                case 32:
                    return XorCodec.decode(new byte[]{}, "");
                case 33:
                    return XorCodec.decode(new byte[]{}, "");
                case 34:
                    return XorCodec.decode(new byte[]{}, "");
                default:
                    // The error log and the return value both use the provider string as it was
                    // passed in, not the lowercased providerKey.
                    Log.e(logTag, XorCodec.decode(new byte[]{}, "") + provider);
                    return provider;
        }
    }

    /**
     * Creates the instance on the first call; there is no locking, so the first call is expected
     * from a single thread.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }

        return instance;
    }

    // Rebuilds the ready list from all loaded ads, highest price first.
    private synchronized void sortReadyAds() {
        // An empty or null map leaves readyAds as it is instead of clearing it.
        if (this.adsByKey != null && this.adsByKey.size() > 0) {
            this.readyAds.clear();
            // The list is refilled from the map's values, so an adapter replaced under the same
            // placement id drops out of the list.
            this.readyAds.addAll(this.adsByKey.values());
            // Descending order by price: diff is o2 minus o1. Example: comparing o1 at 2.0 with o2
            // at 5.0 gives diff 3.0, so the result is 1 and 2.0 sorts after 5.0. The sign is
            // mapped to -1, 0 or 1 instead of casting diff to int, so a difference of 0.3 is not
            // truncated to 0.
            Collections.sort(this.readyAds, new Comparator<ProviderAdapterBase>() {
                @Override
                public int compare(ProviderAdapterBase o1, ProviderAdapterBase o2) {
                    double diff = o2.getPrice() - o1.getPrice();
                    int result = 0;
                    if (diff < 0.0D) {
                        result = -1;
                    } else if (diff > 0.0D) {
                        result = 1;
                    }

                    return result;
                }
            });
        }
    }

    /**
     * Shows the head of readyAds and then removes it; an empty list does nothing. The placementId
     * argument goes to the adapter and does not touch the field of the same name.
     */
    public void showNext(Activity activity, String placementId) {
        if (this.readyAds != null && this.readyAds.size() > 0) {
            ProviderAdapterBase adapter = this.readyAds.get(0);
            adapter.show(activity, placementId);
            this.readyAds.remove(0);
        }
    }

    public void onBidWon(double bidPrice, String format) {
    }

    public void onBidLost(double bidPrice, String format, int lossReason) {
    }

    /**
     * A null config leaves the current state in place. Otherwise all three collections are cleared
     * first, so no adapter from an earlier configuration is shown. If either id is empty, nothing
     * is created and the manager stays empty.
     */
    public void configure(Map<String, String> config) {
        if (config != null) {
            this.pendingAds.clear();
            this.adsByKey.clear();
            this.readyAds.clear();
            this.appId = config.get(XorCodec.decode(new byte[]{}, ""));
            this.placementId = config.get(XorCodec.decode(new byte[]{}, ""));
            if (!TextUtils.isEmpty(this.appId) && !TextUtils.isEmpty(this.placementId)) {
                // The adapter is built with the application object from AppState, not with an
                // Activity, so it does not depend on any one screen.
                NetworkAdapter adManagerAdapter = new NetworkAdapter(AppState.getApplication(),
                        XorCodec.decode(new byte[]{}, ""), this.appId, this.placementId);
                // Both callbacks are attached before load() is started, so a quick result or event
                // already reaches this manager.
                adManagerAdapter.setLoadCallback(loadCallback);
                adManagerAdapter.setAdConfig(proxyListener);
                this.pendingAds.add(adManagerAdapter);
                adManagerAdapter.load();
            }
        }
    }

    public void setListener(WaterfallListener listener) {
        this.listener = listener;
    }

    /**
     * True as soon as configure() has created an adapter, even before its load finishes.
     */
    public boolean hasPending() {
        return this.pendingAds.size() > 0;
    }

    /**
     * True only after at least one successful load, and false again once showNext() has taken
     * every entry.
     */
    public boolean hasReady() {
        return this.readyAds.size() > 0;
    }

    /**
     * Returns 0.0 when nothing is loaded. With more than one entry it scans every entry, index 0
     * included, and keeps the largest price. Example: [5.0, 2.0] returns 5.0.
     */
    public double getMaxPrice() {
        double price = 0.0D;
        if (this.readyAds != null && this.readyAds.size() > 0) {
            price = this.readyAds.get(0).getPrice();
            if (this.readyAds.size() > 1) {
                Iterator<ProviderAdapterBase> iterator = this.readyAds.iterator();

                while (iterator.hasNext()) {
                    WaterfallAd ad = iterator.next();
                    if (price < ad.getPrice()) {
                        price = ad.getPrice();
                    }
                }
            }
        }

        return price;
    }

    /**
     * Reads pendingAds only: true as soon as any adapter reports isReady(), false when none does
     * or the list is empty or null.
     */
    public boolean canShow(String placement) {
        if (this.pendingAds != null && this.pendingAds.size() > 0) {
            boolean ready = false;
            for (int i = 0; i < this.pendingAds.size(); i++) {
                ready = this.pendingAds.get(i).isReady();
                if (ready) {
                    break;
                }
            }

            return ready;
        } else {
            return false;
        }
    }
}
