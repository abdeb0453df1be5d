/*
 * Keeps one shared pool of ad adapters, loads them from configuration, and shows the
 * highest-priced loaded ad. configure builds up to two adapters from a parameter map and starts
 * loading them. Each successful load lands in loadCallback, which files the ad in adsById and
 * rebuilds readyAds in descending price order. showNext takes the head of readyAds, and when that
 * ad closes, forwardingListener reloads it so it re-enters the pool through the same callback. Bid
 * notices go to the head ad after normalizeType maps their type string, and all this state lives
 * in the single instance returned by getInstance.
 */
package app.ads4;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ads.adapter.AdapterBase;
import ads.adapter.LoadCallback;
import adtypes.AdListener;
import adtypes.BidAd;
import app.config2.AppState;
import adnetworks.BiddingAd;
import adnetworks.SimpleAd;
import util.xor.XorCodec;

public class AdManager2 {

    /**
     * Created lazily by getInstance, so every caller shares the same collections and listener.
     */
    private static AdManager2 instance;

    /**
     * Tag passed to Log.e when normalizeType meets an unrecognized type.
     */
    private final String logTag = XorCodec.decode(new byte[]{}, "");


    /**
     * App-facing listener set through setListener; it may stay null, in which case events are
     * dropped but close-triggered reloads still happen.
     */
    private AdListener listener;

    /**
     * Attached to every adapter built in configure; it turns adapter events into calls on
     * listener.
     */
    private final AdListener forwardingListener;

    private String clientId = null;
    private String clientSecret = null;

    /**
     * Every adapter created by the last configure call, loaded or not; hasPending and isAvailable
     * read it.
     */
    private List<AdapterBase> pendingAds = null;

    /**
     * Shared by all adapters; a load result is the only way an ad reaches adsById and readyAds.
     */
    private LoadCallback<AdapterBase> loadCallback = null;

    /**
     * Loaded ads keyed by placement id, so a second load with the same id replaces the earlier
     * entry instead of adding a duplicate.
     */
    private Map<String, AdapterBase> adsById = null;

    /**
     * Ads that can be shown, highest price first whenever sortReady has rebuilt it; index 0 is the
     * ad that showNext and the bid methods use.
     */
    private List<AdapterBase> readyAds = null;

    private AdManager2() {

        pendingAds = new ArrayList<>();

        adsById = new HashMap<String, AdapterBase>();

        readyAds = new ArrayList<AdapterBase>();

        forwardingListener = new AdListener() {
            @Override
            public void onClosed(BidAd adEvent) {
                // Events reach the app listener only when one is set; the reload below runs either
                // way.
                if (listener != null) {
                    listener.onAdClosed(adEvent);
                }
                // Reloading a closed adapter sends it back through loadCallback, so a shown ad can
                // return to readyAds without another configure call.
                if (adEvent instanceof AdapterBase) {
                    ((AdapterBase) adEvent).load();
                }
            }

            @Override
            public void onOpened(BidAd adEvent) {
                if (listener != null) {
                    listener.onAdShown(adEvent);
                }
            }

            @Override
            public void onClicked(BidAd adEvent) {
                if (listener != null) {
                    listener.onAdClicked(adEvent);
                }
            }

            @Override
            public void onShowFailed(BidAd adEvent) {
                if (listener != null) {
                    listener.onAdShowFailed(adEvent);
                }
            }
        };


        loadCallback = new LoadCallback<AdapterBase>() {
            @Override
            public void onAdLoaded(AdapterBase ad) {

                XorCodec.decode(new byte[]{}, "");
                final String logMsg = XorCodec.decode(new byte[]{}, "") + ad.getNetworkName() + XorCodec.decode(new byte[]{}, "") + ad.getPrice();

                // Filing by placement id comes before the branch, so the size check already counts
                // this ad.
                adsById.put(ad.getPlacementId(), ad);
                // With more than one entry, readyAds is rebuilt from the map in price order. With
                // exactly one, the ad is appended, because nothing needs ordering.
                if (adsById.size() > 1) {
                    sortReady();
                } else {
                    readyAds.add(ad);
                }
            }

            @Override
            public void onAdError(AdapterBase ad, int errorCode, String errorMessage) {

                // Only a message is built here; the failed ad is not put in adsById or readyAds,
                // and no reload is started.
                XorCodec.decode(new byte[]{}, "");
                final String logMsg = XorCodec.decode(new byte[]{}, "") + ad.getNetworkName() + XorCodec.decode(new byte[]{}, "") + errorCode + XorCodec.decode(new byte[]{}, "") + errorMessage;

            }
        };

    }

    public static AdManager2 getInstance() {

        // Created on first use; later calls return the same object and ignore nothing about prior
        // configuration.
        if (instance == null) {
            instance = new AdManager2();
        }
        return instance;
    }


    private String normalizeType(String type) {

        // Lowercasing first makes the match case-insensitive; a null type throws
        // NullPointerException here.
        String lowerType = type.toLowerCase();

        // Index of the matched type name; -1 when the type is unknown.
        int typeIndex = 23;
        // The hash case narrows the candidates and the equals call confirms them, so a different
        // string with the same hash falls through. A confirmed match leaves the block with break
        // match and keeps its typeIndex; every other path, an unknown hash or a failed equals,
        // reaches the assignment at the end of the block.
        match: {
            switch (lowerType.hashCode()) {
                case -2103662841:
                    if (lowerType.equals(XorCodec.decode(new byte[]{}, ""))) {
                        typeIndex = 7;
                        break match;
                    }
                    break;
                case -1989488427:
                    if (lowerType.equals(XorCodec.decode(new byte[]{}, ""))) {
                        typeIndex = 26;
                        break match;
                    }
                    break;
                case -1659232909:
                    if (lowerType.equals(XorCodec.decode(new byte[]{}, ""))) {
                        typeIndex = 3;
                        break match;
                    }
                    break;
                case -1548324836:
                    if (lowerType.equals(XorCodec.decode(new byte[]{}, ""))) {
                        typeIndex = 32;
                        break match;
                    }
                    break;
                case -1249910051:
                    if (lowerType.equals(XorCodec.decode(new byte[]{}, ""))) {
                        typeIndex = 0;
                        break match;
                    }
                    break;
                case -1202339906:
                    if (lowerType.equals(XorCodec.decode(new byte[]{}, ""))) {
                        typeIndex = 11;
                        break match;
                    }
                    break;
                case -1183962098:
                    if (lowerType.equals(XorCodec.decode(new byte[]{}, ""))) {
                        typeIndex = 12;
                        break match;
                    }
                    break;
                case -995541405:
                    if (lowerType.equals(XorCodec.decode(new byte[]{}, ""))) {
                        typeIndex = 20;
                        break match;
                    }
                    break;
                case -927389981:
                    if (lowerType.equals(XorCodec.decode(new byte[]{}, ""))) {
                        typeIndex = 13;
                        break match;
                    }
                    break;
                case -925140789:
                    if (lowerType.equals(XorCodec.decode(new byte[]{}, ""))) {
                        typeIndex = 34;
                        break match;
                    }
                    break;
                case -898964491:
                    if (lowerType.equals(XorCodec.decode(new byte[]{}, ""))) {
                        typeIndex = 21;
                        break match;
                    }
                    break;
                case -880962223:
                    if (lowerType.equals(XorCodec.decode(new byte[]{}, ""))) {
                        // This match sets nothing, so typeIndex keeps its starting value 23 and
                        // the case 23 result is returned.
                        break match;
                    }
                    break;
                case -851629775:
                    if (lowerType.equals(XorCodec.decode(new byte[]{}, ""))) {
                        typeIndex = 31;
                        break match;
                    }
                    break;
                case -805296079:
                    if (lowerType.equals(XorCodec.decode(new byte[]{}, ""))) {
                        typeIndex = 27;
                        break match;
                    }
                    break;
                case -737882127:
                    if (lowerType.equals(XorCodec.decode(new byte[]{}, ""))) {
                        typeIndex = 28;
                        break match;
                    }
                    break;
                case -641432653:
                    if (lowerType.equals(XorCodec.decode(new byte[]{}, ""))) {
                        typeIndex = 8;
                        break match;
                    }
                    break;
                case -450782843:
                    if (lowerType.equals(XorCodec.decode(new byte[]{}, ""))) {
                        typeIndex = 24;
                        break match;
                    }
                    break;
                case -114365727:
                    if (lowerType.equals(XorCodec.decode(new byte[]{}, ""))) {
                        typeIndex = 33;
                        break match;
                    }
                    break;
                case 3321844:
                    if (lowerType.equals(XorCodec.decode(new byte[]{}, ""))) {
                        typeIndex = 15;
                        break match;
                    }
                    break;
                case 3343802:
                    if (lowerType.equals(XorCodec.decode(new byte[]{}, ""))) {
                        typeIndex = 14;
                        break match;
                    }
                    break;
                case 3377581:
                    if (lowerType.equals(XorCodec.decode(new byte[]{}, ""))) {
                        typeIndex = 18;
                        break match;
                    }
                    break;
                case 3534794:
                    if (lowerType.equals(XorCodec.decode(new byte[]{}, ""))) {
                        typeIndex = 22;
                        break match;
                    }
                    break;
                case 92662128:
                    if (lowerType.equals(XorCodec.decode(new byte[]{}, ""))) {
                        typeIndex = 29;
                        break match;
                    }
                    break;
                case 107475191:
                    if (lowerType.equals(XorCodec.decode(new byte[]{}, ""))) {
                        typeIndex = 9;
                        break match;
                    }
                    break;
                case 112097682:
                    if (lowerType.equals(XorCodec.decode(new byte[]{}, ""))) {
                        typeIndex = 30;
                        break match;
                    }
                    break;
                case 120622653:
                    if (lowerType.equals(XorCodec.decode(new byte[]{}, ""))) {
                        typeIndex = 17;
                        break match;
                    }
                    break;
                case 351326451:
                    if (lowerType.equals(XorCodec.decode(new byte[]{}, ""))) {
                        typeIndex = 25;
                        break match;
                    }
                    break;
                case 497130182:
                    if (lowerType.equals(XorCodec.decode(new byte[]{}, ""))) {
                        typeIndex = 4;
                        break match;
                    }
                    break;
                case 687417174:
                    if (lowerType.equals(XorCodec.decode(new byte[]{}, ""))) {
                        typeIndex = 10;
                        break match;
                    }
                    break;
                case 858351559:
                    if (lowerType.equals(XorCodec.decode(new byte[]{}, ""))) {
                        typeIndex = 6;
                        break match;
                    }
                    break;
                case 868451726:
                    if (lowerType.equals(XorCodec.decode(new byte[]{}, ""))) {
                        typeIndex = 19;
                        break match;
                    }
                    break;
                case 1126045977:
                    if (lowerType.equals(XorCodec.decode(new byte[]{}, ""))) {
                        typeIndex = 16;
                        break match;
                    }
                    break;
                case 1179703863:
                    if (lowerType.equals(XorCodec.decode(new byte[]{}, ""))) {
                        typeIndex = 1;
                        break match;
                    }
                    break;
                case 1439331115:
                    if (lowerType.equals(XorCodec.decode(new byte[]{}, ""))) {
                        typeIndex = 2;
                        break match;
                    }
                    break;
                case 1788315269:
                    if (lowerType.equals(XorCodec.decode(new byte[]{}, ""))) {
                        typeIndex = 5;
                        break match;
                    }
                    break;
                default:
                    break;
            }
            // Reached only when no case confirmed a match.
            typeIndex = -1;
        }

        // Several indexes share one result (1 to 3, 6 to 8, 26 and 27, 31 and 32), so different
        // inputs can normalize to the same string.
        switch (typeIndex) {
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
            // Unknown types are logged and returned unchanged, in their original case rather than
            // lowercased.
            default:
                Log.e(logTag, XorCodec.decode(new byte[]{}, "") + type);
                return type;
        }
    }


    /**
     * Rebuilds readyAds from scratch out of adsById, so its order and contents always follow the
     * map after a rebuild; synchronized keeps two rebuilds from interleaving.
     */
    private synchronized void sortReady() {
        if (adsById != null && adsById.size() > 0) {
            readyAds.clear();
            readyAds.addAll(adsById.values());
            Collections.sort(readyAds, new Comparator<AdapterBase>() {
                @Override
                public int compare(AdapterBase ad1, AdapterBase ad2) {

                    // Subtracting ad1 from ad2 sorts in descending price. For prices 2.0 and 1.5,
                    // diff is -0.5, the result is -1, and the 2.0 ad goes first. Equal prices, or
                    // a NaN difference, give 0 and keep their current relative order.
                    double diff  = ad2.getPrice() - ad1.getPrice();
                    int result = 0;
                    if (diff < 0) {
                        result = -1;
                    } else if (diff > 0) {
                        result = 1;
                    }
                    return result;

                }
            });
        }
    }

    /**
     * Passes a price and the normalized type to the first ready ad when it supports bidding.
     */
    public void notifyBid(double price, String type) {
        // Only the head ad, the highest-priced after sorting, receives the notice, and only when
        // it supports bidding; otherwise the call does nothing.
        if (readyAds != null && readyAds.size() > 0) {
            if (readyAds.get(0) instanceof BiddingAd) {
                ((BiddingAd) readyAds.get(0)).notifyBid(price, normalizeType(type));
            }
        }
    }

    /**
     * Same head-ad rule as notifyBid, with an extra code passed through.
     */
    public void notifyBidWithCode(double price, String type, int code) {
        if (readyAds != null && readyAds.size() > 0) {
            if (readyAds.get(0) instanceof BiddingAd) {
                ((BiddingAd) readyAds.get(0)).notifyBidWithCode(price, normalizeType(type), code);
            }
        }
    }

    public void showNext(Activity activity, String placement) {

        if (readyAds != null && readyAds.size() > 0) {
            // The ad leaves adsById before it is shown, so a sortReady triggered by another load
            // cannot put it back into readyAds; its reload after closing files it again.
            adsById.remove(readyAds.get(0).getPlacementId());
            readyAds.get(0).show(activity, placement);
            // remove ad from list of ready ads
            readyAds.remove(0);
        }

    }

    /**
     * A null map changes nothing. A non-null map clears all three collections first, dropping
     * every previously loaded ad, then creates up to two adapters.
     */
    public void configure(Map<String, String> params) {

        if (params != null) {

            pendingAds.clear();


            adsById.clear();


            readyAds.clear();



            clientId = params.get(XorCodec.decode(new byte[]{}, ""));
            clientSecret = params.get(XorCodec.decode(new byte[]{}, ""));

            // The bidding adapter is built only when both values are present; TextUtils.isEmpty
            // treats null and an empty string alike.
            if (!(TextUtils.isEmpty(clientId) || TextUtils.isEmpty(clientSecret))) {
                AdapterBase biddingAd = new BiddingAd(AppState.getApplication(), XorCodec.decode(new byte[]{}, ""), clientId, clientSecret);
                // Callback and listener are attached before load so an early result is not lost.
                biddingAd.setLoadCallback(loadCallback);
                biddingAd.setAdListener(forwardingListener);
                pendingAds.add(biddingAd);
                biddingAd.load();
            }

            String appId = params.get(XorCodec.decode(new byte[]{}, ""));
            String adUnitId = params.get(XorCodec.decode(new byte[]{}, ""));
            String adUnitNativeBannerId = params.get(XorCodec.decode(new byte[]{}, ""));

            // The second adapter needs all three values; with any one missing or empty it is
            // skipped while the bidding adapter may still exist.
            if (!(TextUtils.isEmpty(appId) || TextUtils.isEmpty(adUnitId) || TextUtils.isEmpty(adUnitNativeBannerId))) {
                AdapterBase simpleAd = new SimpleAd(AppState.getApplication(), XorCodec.decode(new byte[]{}, ""), adUnitNativeBannerId);
                simpleAd.setLoadCallback(loadCallback);
                simpleAd.setAdListener(forwardingListener);
                pendingAds.add(simpleAd);
                simpleAd.load();
            }
        }
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * True once configure created any adapter, whether or not it has finished loading.
     */
    public boolean hasPending() {
        return pendingAds.size() > 0;
    }

    /**
     * True when at least one loaded ad waits to be shown.
     */
    public boolean hasReady() {
        return readyAds.size() > 0;
    }

    /**
     * Returns 0 with no ready ads. Otherwise it scans every ad instead of trusting the head, so
     * with prices 1.2 and 3.4 it returns 3.4. Because it starts from the first ad's price,
     * all-negative prices return the largest negative, not 0.
     */
    public double maxPrice() {

        double maxPrice = 0;

        if (readyAds != null && readyAds.size() > 0) {
            maxPrice = readyAds.get( 0).getPrice();
            if (readyAds.size() > 1) {
                for (AdapterBase ad : readyAds) {
                    if (maxPrice < ad.getPrice()) {
                        maxPrice = ad.getPrice();
                    }
                }
            }
        }

        return maxPrice;

    }

    /**
     * Scans the created adapters in order and stops at the first whose network name equals network
     * and that reports ready; TextUtils.equals treats two nulls as equal. An empty list gives
     * false.
     */
    public boolean isAvailable(String network) {
        boolean available = false;
        if (pendingAds != null && pendingAds.size() > 0) {
            for (int index = 0; index < pendingAds.size(); index++) {
                available = TextUtils.equals(pendingAds.get(index).getNetworkName(), network) && pendingAds.get(index).isReady();
                if (available) {
                    break;
                }
            }
        }
        return available;
    }
}
