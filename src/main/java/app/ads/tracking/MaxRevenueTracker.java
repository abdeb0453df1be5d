/*
 * Turns MAX ad callbacks into analytics reports. trackAdRevenue sends the ad's revenue, network,
 * unit and placement to Adjust, but only when MediationSdk reports ready. logAdEvent normalizes
 * the network name through normalizeNetworkName, writes a record to EventLog, fans the event out
 * to AdjustSdk and PublishSdk through reportEvent, and for one ad type also builds a JSON summary
 * handed to MediationSdk.notifyListener. All members are static and the only shared state is the
 * TAG used for error logging.
 */
package app.ads.tracking;

import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.mediation.MaxAd;
import com.miterix.fyber.common.adjust.AdjustSdk;
import com.miterix.fyber.common.log.EventLog;
import com.miterix.fyber.common.publish.PublishSdk;
import com.miterix.fyber.display.MediationSdk;

import org.json.JSONObject;

import java.util.Locale;

import util.xor.XorCodec;

public class MaxRevenueTracker {
    /**
     * Log tag used when normalizeNetworkName meets a name it does not recognise.
     */
    private static String TAG = XorCodec.decode(new byte[]{}, "");

    // Maps a mediated network name to its canonical name; unknown names are logged and returned unchanged.
    public static String normalizeNetworkName(String networkName) {
        // Lowercased with Locale.ROOT so matching ignores case and does not change with the device
        // locale, such as the Turkish dotless i; a null name throws here.
        String lowerCase = networkName.toLowerCase(Locale.ROOT);
        // 65535 is the largest char and serves as the no-match sentinel; it equals none of the
        // cases 0 to 34 in the second switch, so it falls to the default branch.
        char index = 65535;
        // Two-stage lookup: this switch picks a bucket by String.hashCode and then confirms with
        // equals, since different strings can share a hash; the index it sets chooses the return
        // value in the second switch.
        switch (lowerCase.hashCode()) {
            // A matching hash whose string is not equal breaks out with index unchanged, which
            // leads to the default branch.
            case -2103662841:
                if (lowerCase.equals(XorCodec.decode(new byte[]{}, ""))) {
                    index = 7;
                    break;
                }
                break;
            case -1989488427:
                if (lowerCase.equals(XorCodec.decode(new byte[]{}, ""))) {
                    index = 26;
                    break;
                }
                break;
            case -1659232909:
                if (lowerCase.equals(XorCodec.decode(new byte[]{}, ""))) {
                    index = 3;
                    break;
                }
                break;
            case -1548324836:
                if (lowerCase.equals(XorCodec.decode(new byte[]{}, ""))) {
                    index = 32;
                    break;
                }
                break;
            case -1249910051:
                if (lowerCase.equals(XorCodec.decode(new byte[]{}, ""))) {
                    index = 0;
                    break;
                }
                break;
            case -1202339906:
                if (lowerCase.equals(XorCodec.decode(new byte[]{}, ""))) {
                    index = 11;
                    break;
                }
                break;
            case -1183962098:
                if (lowerCase.equals(XorCodec.decode(new byte[]{}, ""))) {
                    index = 12;
                    break;
                }
                break;
            case -995541405:
                if (lowerCase.equals(XorCodec.decode(new byte[]{}, ""))) {
                    index = 20;
                    break;
                }
                break;
            case -927389981:
                if (lowerCase.equals(XorCodec.decode(new byte[]{}, ""))) {
                    index = 13;
                    break;
                }
                break;
            case -925140789:
                if (lowerCase.equals(XorCodec.decode(new byte[]{}, ""))) {
                    index = 34;
                    break;
                }
                break;
            case -898964491:
                if (lowerCase.equals(XorCodec.decode(new byte[]{}, ""))) {
                    index = 21;
                    break;
                }
                break;
            case -880962223:
                if (lowerCase.equals(XorCodec.decode(new byte[]{}, ""))) {
                    index = 23;
                    break;
                }
                break;
            case -851629775:
                if (lowerCase.equals(XorCodec.decode(new byte[]{}, ""))) {
                    index = 31;
                    break;
                }
                break;
            case -805296079:
                if (lowerCase.equals(XorCodec.decode(new byte[]{}, ""))) {
                    index = 27;
                    break;
                }
                break;
            case -737882127:
                if (lowerCase.equals(XorCodec.decode(new byte[]{}, ""))) {
                    index = 28;
                    break;
                }
                break;
            case -641432653:
                if (lowerCase.equals(XorCodec.decode(new byte[]{}, ""))) {
                    index = 8;
                    break;
                }
                break;
            case -450782843:
                if (lowerCase.equals(XorCodec.decode(new byte[]{}, ""))) {
                    index = 24;
                    break;
                }
                break;
            case -114365727:
                if (lowerCase.equals(XorCodec.decode(new byte[]{}, ""))) {
                    index = 33;
                    break;
                }
                break;
            case 3321844:
                if (lowerCase.equals(XorCodec.decode(new byte[]{}, ""))) {
                    index = 15;
                    break;
                }
                break;
            case 3343802:
                if (lowerCase.equals(XorCodec.decode(new byte[]{}, ""))) {
                    index = 14;
                    break;
                }
                break;
            case 3377581:
                if (lowerCase.equals(XorCodec.decode(new byte[]{}, ""))) {
                    index = 18;
                    break;
                }
                break;
            case 3534794:
                if (lowerCase.equals(XorCodec.decode(new byte[]{}, ""))) {
                    index = 22;
                    break;
                }
                break;
            case 92662128:
                if (lowerCase.equals(XorCodec.decode(new byte[]{}, ""))) {
                    index = 29;
                    break;
                }
                break;
            case 107475191:
                if (lowerCase.equals(XorCodec.decode(new byte[]{}, ""))) {
                    index = 9;
                    break;
                }
                break;
            case 112097682:
                if (lowerCase.equals(XorCodec.decode(new byte[]{}, ""))) {
                    index = 30;
                    break;
                }
                break;
            case 120622653:
                if (lowerCase.equals(XorCodec.decode(new byte[]{}, ""))) {
                    index = 17;
                    break;
                }
                break;
            case 351326451:
                if (lowerCase.equals(XorCodec.decode(new byte[]{}, ""))) {
                    index = 25;
                    break;
                }
                break;
            case 497130182:
                if (lowerCase.equals(XorCodec.decode(new byte[]{}, ""))) {
                    index = 4;
                    break;
                }
                break;
            case 687417174:
                if (lowerCase.equals(XorCodec.decode(new byte[]{}, ""))) {
                    index = 10;
                    break;
                }
                break;
            case 858351559:
                if (lowerCase.equals(XorCodec.decode(new byte[]{}, ""))) {
                    index = 6;
                    break;
                }
                break;
            case 868451726:
                if (lowerCase.equals(XorCodec.decode(new byte[]{}, ""))) {
                    index = 19;
                    break;
                }
                break;
            case 1126045977:
                if (lowerCase.equals(XorCodec.decode(new byte[]{}, ""))) {
                    index = 16;
                    break;
                }
                break;
            case 1179703863:
                if (lowerCase.equals(XorCodec.decode(new byte[]{}, ""))) {
                    index = 1;
                    break;
                }
                break;
            case 1439331115:
                if (lowerCase.equals(XorCodec.decode(new byte[]{}, ""))) {
                    index = 2;
                    break;
                }
                break;
            case 1788315269:
                if (lowerCase.equals(XorCodec.decode(new byte[]{}, ""))) {
                    index = 5;
                    break;
                }
                break;
        }
        // Several indices share one return, so different input spellings map to the same canonical
        // name, for example indices 1, 2 and 3.
        switch (index) {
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
                // Unrecognised names are logged at error level with the name as passed in, not the
                // lowercased form, and then returned unchanged so callers still get a usable
                // value.
                Log.e(TAG, XorCodec.decode(new byte[]{}, "") + networkName);
                return networkName;
        }
    }

    /**
     * Sends one ad revenue record to Adjust per call; while MediationSdk.isReady is false nothing
     * is sent and nothing is kept for later.
     */
    public static void trackAdRevenue(MaxAd maxAd) {
        if (MediationSdk.isReady()) {
            try {
                // A new record is built on each call, so no state carries over between ads.
                AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue(XorCodec.decode(new byte[]{}, ""));
                // The revenue is the value MAX reports, paired with a fixed currency code; the
                // network name below is passed raw here, unlike logAdEvent, which normalizes it.
                adjustAdRevenue.setRevenue(maxAd.getRevenue(), XorCodec.decode(new byte[]{}, ""));
                adjustAdRevenue.setAdRevenueNetwork(maxAd.getNetworkName());
                adjustAdRevenue.setAdRevenueUnit(maxAd.getAdUnitId());
                adjustAdRevenue.setAdRevenuePlacement(maxAd.getPlacement());
                Adjust.trackAdRevenue(adjustAdRevenue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Records one ad lifecycle event; adType and eventName come from the caller, and maxAd must be
     * non-null because its network name is read first.
     */
    public static void logAdEvent(String adType, String eventName, MaxAd maxAd) {
        // Normalized once and reused for both EventLog and reportEvent, so both receive the same
        // canonical name.
        String networkName = normalizeNetworkName(maxAd.getNetworkName());
        // The ad unit id is passed in two argument positions, and the placement comes from
        // getNetworkPlacement rather than getPlacement.
        EventLog.logAdEvent(XorCodec.decode(new byte[]{}, ""), eventName, maxAd.getAdUnitId(), XorCodec.decode(new byte[]{}, ""), adType, maxAd.getRevenue(), XorCodec.decode(new byte[]{}, ""), maxAd.getAdUnitId(), networkName, maxAd.getNetworkPlacement());
        // Runs outside the try below, so only reportEvent's own catch blocks keep Adjust or
        // publish failures from interrupting the JSON step.
        reportEvent(eventName, adType, networkName);
        try {
            // Only one adType value produces the JSON summary; TextUtils.equals accepts a null
            // adType, which just fails the match.
            if (TextUtils.equals(adType, XorCodec.decode(new byte[]{}, ""))) {
                // A new JSONObject per event; put can throw JSONException, for example on a NaN or
                // infinite revenue, and the outer catch absorbs it.
                JSONObject json = new JSONObject();
                json.put(XorCodec.decode(new byte[]{}, ""), eventName);
                // Revenue is stored under two keys, alongside the event name, the raw network
                // name, the ad format's display name and the unit id.
                json.put(XorCodec.decode(new byte[]{}, ""), maxAd.getRevenue());
                json.put(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""));
                json.put(XorCodec.decode(new byte[]{}, ""), maxAd.getNetworkName());
                json.put(XorCodec.decode(new byte[]{}, ""), maxAd.getFormat().getDisplayName());
                json.put(XorCodec.decode(new byte[]{}, ""), maxAd.getAdUnitId());
                json.put(XorCodec.decode(new byte[]{}, ""), maxAd.getRevenue());
                json.put(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""));
                // The listener receives the JSON as a string; any exception from building or
                // delivering it is swallowed with no log at all.
                MediationSdk.notifyListener(json.toString());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Entry point for callers that hold an untyped ad; anything that is not a MaxAd fails with
     * ClassCastException before any logging happens.
     */
    public static void logAdEventFromObject(String adType, String eventName, Object ad) {
        logAdEvent(adType, eventName, (MaxAd) ad);
    }

    /**
     * Builds one event key by joining eventName, a fixed middle string and adType in that order,
     * then reports that key to AdjustSdk with no extra value and to PublishSdk with the normalized
     * network name as its value.
     */
    private static void reportEvent(String eventName, String adType, String networkName) {
        placeholder(adType, eventName);
        String eventKey = eventName + XorCodec.decode(new byte[]{}, "") + adType;
        try {
            // Each tracker call has its own try, so a failure in AdjustSdk does not stop the
            // PublishSdk report.
            AdjustSdk.trackEvent(eventKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            PublishSdk.trackEventWithValue(com.miterix.fyber.display.ContextHolder.getContext(), eventKey, networkName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void placeholder(String adType, String eventName) {
    }
}
