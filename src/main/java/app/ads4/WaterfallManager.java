/*
 * Keeps an ordered list of rewarded bid ads built from JSON or map config and shows the first
 * showable one. parseJson and parseMaps rebuild the list and preload each item when the SDK is
 * ready. showFirstReady shows items in list order; when it meets an item that is neither showable
 * nor loading, it reloads all items and sets pendingReload. A shared internal listener forwards
 * events, including rewards, to the external listener. On close it reloads every item again if the
 * last show attempt set pendingReload. With an empty list, show requests go to BigoAdManager
 * instead.
 */
package app.ads4;

import android.app.Activity;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import adtypes.WaterfallAd;
import adtypes.WaterfallListener;
import app.ads2.BigoAdManager;
import app.config2.AppState;
import rewarded.RewardedBidAd;
import util.xor.XorCodec;

public class WaterfallManager {
    private static WaterfallManager instance;
    private final String logTag;
    private WaterfallListener listener;
    private WaterfallListener internalListener;
    private List<WaterfallAd> items;
    /**
     * Written by showFirstReady and read on close. After a show attempt that needed a reload, the
     * next close reloads all items once more.
     */
    private boolean pendingReload;

    /**
     * Preloading is skipped while AppState reports the SDK is not ready. Items built then are not
     * preloaded later by this class.
     */
    private boolean isEnabled() {

        return AppState.isSdkReady();
    }

    private WaterfallManager() {

        logTag = XorCodec.decode(new byte[]{}, "");
        listener = null;
        internalListener = null;
        items = null;
        pendingReload = false;
        items = new ArrayList<WaterfallAd>();
        internalListener = new WaterfallListener() {

            @Override
            public void onClosed(WaterfallAd waterfallAd) {

                if (getListener() != null) {
                    getListener().onAdClosed(waterfallAd);
                }

                // Runs after the close has been forwarded.
                refreshItems();
            }

            @Override
            public void onOpened(WaterfallAd waterfallAd) {

                if (getListener() != null) {
                    getListener().onAdShown(waterfallAd);
                }
            }

            @Override
            public void onClicked(WaterfallAd waterfallAd) {

                if (getListener() != null) {
                    getListener().onAdClicked(waterfallAd);
                }
            }

            @Override
            public void onRewarded(WaterfallAd waterfallAd) {

                if (getListener() != null) {
                    getListener().onRewarded(waterfallAd);
                }
            }

        };
    }

    private void refreshItems() {

        if (pendingReload) {

            if (items != null && items.size() > 0) {

                for (int i = 0; i < items.size(); i++) {
                    items.get(i).reload();
                }
            }
        }
    }

    public static WaterfallManager getInstance() {

        if (instance == null) {
            instance = new WaterfallManager();
        }
        return instance;
    }

    /**
     * Price is ignored here: the first showable item in list order is shown.
     */
    public void showFirstReady(Activity activity, String pid) {

        if (items != null && items.size() > 0) {

            int count = items.size();

            boolean isShowing = false;

            boolean isPending = false;

            for (int i = 0; i < count; i++) {

                boolean ready = items.get(i).isShowable(false);

                if (ready) {

                    boolean expired = items.get(i).isExpired(false);

                    // An expired item is still shown. If it is the last item, the list is also
                    // reloaded.
                    if (expired && i == count - 1) {

                        isPending = true;
                    }

                    items.get(i).show(activity, pid);
                    isShowing = true;
                    break;
                }

                boolean fetching = items.get(i).isLoading(false);

                // Marks a reload when a non-showable item is idle, or when the last item is
                // reached without showing. Example: A loading, B showable gives B shown and no
                // reload; A idle, B showable gives B shown and every item reloaded.
                if (fetching == false || i == count - 1) {
                    isPending = true;
                }
            }

            if (isShowing == false) {
                String msg = XorCodec.decode(new byte[]{}, "");
            }

            // Reset on every call, so pendingReload reflects only this attempt.
            pendingReload = false;

            if (isPending) {

                pendingReload = true;

                for (int i = 0; i < items.size(); i++) {

                    items.get(i).reload();

                    // Reloads every item, including the one just shown, and flags each as needing
                    // a reload.
                    items.get(i).setNeedsReload(true);
                }
            }

            return;
        }

        // Reached only when the list is null or empty, such as after clearItems or a parseMaps
        // call with no matching entries.
        BigoAdManager.getInstance().showRewardVideoAd();

    }

    public void setListener(WaterfallListener listener) {

        this.listener = listener;
    }

    public void parseJson(JSONArray items) {

        String type;

        type = XorCodec.decode(new byte[]{}, "");

        try {

            if (items != null && items.length() > 0) {

                // The list is cleared only for non-empty input; a null or empty array takes the
                // default branch.
                this.items.clear();

                for (int i = 0; i < items.length(); i++) {

                    JSONObject item = items.optJSONObject(i);

                    String name = XorCodec.decode(new byte[]{}, "");
                    // -1 means not configured. Values that fail to parse keep -1, because the
                    // inner catch ignores the error.
                    int time = -1;
                    int wait = -1;

                    try {

                        Object nameObj = item.opt(XorCodec.decode(new byte[]{}, ""));

                        if (nameObj != null) {
                            name = nameObj.toString();
                        }

                        Object timeObj = item.opt(XorCodec.decode(new byte[]{}, ""));

                        if (timeObj != null) {

                            String timeStr = timeObj.toString();

                            try {
                                // Values are parsed as double and then truncated, so "2.9" and 2.9
                                // both give 2.
                                time = (int) Double.parseDouble(timeStr);

                            } catch (Exception e) {

                            }
                        }

                        Object waitObj = item.opt(XorCodec.decode(new byte[]{}, ""));

                        if (waitObj != null) {

                            String waitStr = waitObj.toString();

                            try {
                                wait = (int) Double.parseDouble(waitStr);

                            } catch (Exception e) {

                            }
                        }

                        String msg = XorCodec.decode(new byte[]{}, "") + name
                                + XorCodec.decode(new byte[]{}, "") + time
                                + XorCodec.decode(new byte[]{}, "") + wait;

                    } catch (Exception e) {

                    }

                    // Only entries whose name matches the decoded value become RewardedBidAd
                    // items. An array with no match leaves the list empty.
                    if (TextUtils.equals(name, XorCodec.decode(new byte[]{}, ""))) {

                        RewardedBidAd ba = new RewardedBidAd(AppState.getApplication(), name);
                        ba.setTimeout(time);
                        ba.setWaitTime(wait);
                        ba.setListener(internalListener);
                        this.items.add(ba);
                    }
                }

            } else {

                // Null or empty input falls back to one default RewardedBidAd, with no timeout or
                // wait set.
                this.items.clear();

                WaterfallAd ba = new RewardedBidAd(AppState.getApplication(), XorCodec.decode(new byte[]{}, ""));
                ba.setListener(internalListener);
                this.items.add(ba);
            }

        } catch (Exception e) {

            // An error that escapes the per-item handling also replaces the list with the single
            // default ad, discarding the items already added.
            this.items.clear();

            WaterfallAd ba = new RewardedBidAd(AppState.getApplication(), XorCodec.decode(new byte[]{}, ""));
            ba.setListener(internalListener);
            this.items.add(ba);
        }

        // Each item in the rebuilt list is preloaded, whether it came from config or is the
        // default.
        if (isEnabled()) {

            if (this.items != null && this.items.size() > 0) {

                for (int i = 0; i < this.items.size(); i++) {

                    this.items.get(i).preload();
                }
            }

        }

    }

    /**
     * Returns true at the first ready item in list order; an empty list gives false.
     */
    public boolean hasAvailable(String pid) {

        if (items != null && items.size() > 0) {

            boolean result = false;

            for (int i = 0; i < items.size(); i++) {

                result = items.get(i).isReady();

                if (result) {
                    return true;
                }
            }

            return result;
        }

        return false;
    }

    public WaterfallListener getListener() {

        return listener;
    }

    /**
     * After clearing, showFirstReady falls back to BigoAdManager until config is parsed again.
     */
    public void clearItems() {

        items.clear();
    }

    /**
     * Unlike parseJson, null or empty input keeps the current list, and errors are printed rather
     * than replaced by a default ad.
     */
    public void parseMaps(List<Map<String, Object>> items) {

        String type;

        type = XorCodec.decode(new byte[]{}, "");

        try {

            if (items != null && items.size() > 0) {

                this.items.clear();

                for (int i = 0; i < items.size(); i++) {

                    Map<String, Object> item = items.get(i);

                    String name = XorCodec.decode(new byte[]{}, "");
                    int time = -1;
                    int wait = -1;

                    try {

                        // A name that is not a String throws here. The inner catch then leaves
                        // name at its initial value and skips reading time and wait.
                        name = (String) item.get(XorCodec.decode(new byte[]{}, ""));

                        Object timeObj = item.get(XorCodec.decode(new byte[]{}, ""));

                        if (timeObj != null) {

                            String timeStr = timeObj.toString();

                            try {
                                time = (int) Double.parseDouble(timeStr);

                            } catch (Exception e) {

                            }
                        }

                        Object waitObj = item.get(XorCodec.decode(new byte[]{}, ""));

                        if (waitObj != null) {

                            String waitStr = waitObj.toString();

                            try {
                                wait = (int) Double.parseDouble(waitStr);

                            } catch (Exception e) {

                            }
                        }

                        String msg = XorCodec.decode(new byte[]{}, "") + name
                                + XorCodec.decode(new byte[]{}, "") + time
                                + XorCodec.decode(new byte[]{}, "") + wait;

                    } catch (Exception e) {

                    }

                    if (TextUtils.equals(name, XorCodec.decode(new byte[]{}, ""))) {

                        RewardedBidAd ba = new RewardedBidAd(AppState.getApplication(), name);
                        ba.setTimeout(time);
                        ba.setWaitTime(wait);
                        ba.setListener(internalListener);
                        this.items.add(ba);
                    }
                }

            }

        } catch (Exception e) {

            e.printStackTrace();
        }

        // Preloads just as parseJson does, including items kept from an earlier parse when the
        // input was empty.
        if (isEnabled()) {

            if (this.items != null && this.items.size() > 0) {

                for (int i = 0; i < this.items.size(); i++) {

                    this.items.get(i).preload();
                }
            }

        }

    }
}
