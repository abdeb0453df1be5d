/*
 * A process-wide singleton that keeps overlay entries keyed by app id, plus confirmation dialogs
 * keyed the same way. loadConfig parses a JSON response and creates or updates the entries and
 * their frequency caps. show ignores app ids that loadConfig has not seen, checks the cap, shows
 * the entry, then creates a dialog for dialog-type entries. dismiss tears the entry down and drops
 * its dialog. Entries call the report methods, which log through EventLog and pass a JSON payload
 * to the AdEventListener set with setCallback.
 */
package ad.overlay;

import android.app.Activity;
import android.text.TextUtils;

import app.ads.control.AdEventListener;
import app.facade.SdkAccessor;
import util.xor.XorCodec;

import com.miterix.fyber.common.log.EventLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 浮层广告管理器
 *
 */

public class OverlayManager {

    /**
     * Created eagerly when the class loads, and shared by every OverlayEntry through getInstance.
     */
    private static final OverlayManager ourInstance = new OverlayManager();

    private AdEventListener callback;

    public static OverlayManager getInstance() {
        return ourInstance;
    }

    private Map<String, OverlayEntry> entries = new HashMap<>();
    private OverlayManager() {
    }


    private OverlayEntry findEntry(String appId) {
        if (entries.containsKey(appId)) {
            return entries.get(appId);
        }

        return null;
    }


    /**
     * The entry itself stays in the map, so a later show for the same id rebuilds its views from
     * the stored info.
     */
    public void dismiss(String appId) {
        OverlayEntry entry = findEntry(appId);
        if (entry != null) {
            entry.dismiss();
            removeDialog(appId);
        }
    }

    /**
     * Only entries with a frequency cap can be shown, and loadConfig gives every entry it creates
     * one. A capped-out entry returns before any dialog is created.
     */
    public void show(Activity activity, String app_id, int width, int height, int x, int y) {
        OverlayEntry entry = findEntry(app_id);
        if (entry != null && entry.frequencyCap != null) {
            if (!entry.frequencyCap.canShow()) {
                //  频次控制不显示
                return;
            }
            entry.show(activity, width, height, x, y);
            // The dialog is created after the entry is shown and uses the same activity.
            // createDialog skips ids that already have one.
            createDialog(activity, app_id);
        }

    }

    public void pause(String app_id) {
        OverlayEntry entry = findEntry(app_id);
        if (entry != null) {
            entry.pause();
        }
    }

    public void resume(String app_id) {
        OverlayEntry entry = findEntry(app_id);
        if (entry != null) {
            entry.resume();
        }
    }

    public void setCallback(AdEventListener callback) {
        this.callback = callback;
    }

    /**
     * The payload carries the app id, a constant value, the click type and the event name. When
     * info is null or the JSON build fails, a constant fallback string is returned.
     */
    private String buildPayload(AdInfo info, String event) {
        try {
            if (info != null) {
                JSONObject object = new JSONObject();
                object.putOpt(XorCodec.decode(new byte[]{}, ""), info.appId);
                object.putOpt(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""));
                object.putOpt(XorCodec.decode(new byte[]{}, ""), info.clickType);
                object.putOpt(XorCodec.decode(new byte[]{}, ""), event);
                return object.toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return XorCodec.decode(new byte[]{}, "");
    }

    /**
     * Confirm and cancel are only passed to the callback and are not logged. Shown and click
     * events are logged even without a callback.
     */
    public void reportConfirm(OverlayEntry entry) {
        if (callback != null && entry != null && entry.info != null) {
            callback.notifyConfirmed(buildPayload(entry.info, XorCodec.decode(new byte[]{}, "")));
        }
    }

    public void reportCancel(OverlayEntry entry) {
        if (callback != null && entry != null && entry.info != null) {
            callback.notifyCancelled(buildPayload(entry.info, XorCodec.decode(new byte[]{}, "")));
        }
    }

    /**
     * A showing produces three outputs in order: an ad event log entry, a JSON event through
     * reportEvent, and the callback notification.
     */
    public void reportShown(OverlayEntry entry) {
        if (entry != null && entry.info != null) {
            logEventDetails(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""), entry.info.appId, XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""),
                    0, "", "", XorCodec.decode(new byte[]{}, ""), entry.info.appId);
            reportEvent(entry, XorCodec.decode(new byte[]{}, ""));
            if (callback != null) {
                callback.notifyShown(buildPayload(entry.info, XorCodec.decode(new byte[]{}, "")));
            }
        }
    }

    public void reportClick(OverlayEntry entry) {
        if (entry != null && entry.info != null) {
            logEventDetails(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""), entry.info.appId, XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""),
                    0, "", "", XorCodec.decode(new byte[]{}, ""), entry.info.appId);


            reportEvent(entry, XorCodec.decode(new byte[]{}, ""));
            if (callback != null) {
                callback.notifyClicked(buildPayload(entry.info, XorCodec.decode(new byte[]{}, "")));
            }
        }
    }

    /**
     * Each URL is sent together with its String.hashCode as a decimal string. For example, "abc"
     * gives "96354". This requires a non-null image URL, which means the entry's layout must still
     * exist, and a non-null info.url.
     */
    private void reportEvent(OverlayEntry entry, String event) {
        String imageUrl = entry.getImageUrl();
        String imageUrlHash = Integer.toString(imageUrl.hashCode());
        String url = entry.info.url;
        String urlHash = Integer.toString(url.hashCode());

        sendEvent(event, XorCodec.decode(new byte[]{}, ""), 0, "", "",
                XorCodec.decode(new byte[]{}, ""), entry.info.appId, imageUrlHash, imageUrl, urlHash, url);
    }

    /**
     * All eleven arguments go into one data object. That object is wrapped with a constant entry
     * and passed to EventLog.logJsonEvent. Any exception is printed and dropped, so a logging
     * failure never reaches the caller.
     */
    private void sendEvent(String event, String category, double value, String label, String instanceId,
                           String sessionId, String placeId, String imageUrlHash, String imageUrl, String urlHash, String url) {
        try {
            JSONObject event_value = new JSONObject();
            JSONObject data = new JSONObject();
            data.put(XorCodec.decode(new byte[]{}, ""), event);
            data.put(XorCodec.decode(new byte[]{}, ""), category);
            data.put(XorCodec.decode(new byte[]{}, ""), label);
            data.put(XorCodec.decode(new byte[]{}, ""), instanceId);
            data.put(XorCodec.decode(new byte[]{}, ""), sessionId);
            data.put(XorCodec.decode(new byte[]{}, ""), placeId);
            data.put(XorCodec.decode(new byte[]{}, ""), value);

            data.put(XorCodec.decode(new byte[]{}, ""), imageUrlHash);
            data.put(XorCodec.decode(new byte[]{}, ""), imageUrl);
            data.put(XorCodec.decode(new byte[]{}, ""), urlHash);
            data.put(XorCodec.decode(new byte[]{}, ""), url);

            event_value.put(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""));
            event_value.put(XorCodec.decode(new byte[]{}, ""), data);
            EventLog.logJsonEvent(XorCodec.decode(new byte[]{}, ""), event_value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes straight through to EventLog.logAdEvent with the same argument order.
     */
    private void logEventDetails(String category, String action, String unit, String type, String source,
                                 double value, String label, String placement, String network, String extra) {
        EventLog.logAdEvent(category, action, unit, type, source, value, label, placement, network, extra);
    }

    /**
     * Walks one nested array of items in the response. Items without an app id are skipped. An
     * existing entry is updated in place, so reloading refreshes its info and limits while keeping
     * its layout, dialog and stored count. On a JSONException, entries processed before the error
     * stay loaded.
     */
    public void loadConfig(String response) {

        if (SdkAccessor.isDebuggable(SdkAccessor.getApplication())) {

            XorCodec.decode(new byte[]{}, "");
        }
        try {
            JSONObject allData = new JSONObject(response);
            JSONObject data = allData.optJSONObject(XorCodec.decode(new byte[]{}, ""));
            if (data != null) {
                JSONArray entry = data.optJSONArray(XorCodec.decode(new byte[]{}, ""));
                if (entry != null) {
                    for (int i = 0; i < entry.length(); ++i) {
                        JSONObject item = entry.optJSONObject(i);
                        if (item != null) {
                            String app_id = item.optString(XorCodec.decode(new byte[]{}, ""));
                            if (!TextUtils.isEmpty(app_id)) {
                                OverlayEntry overlayEntry = findEntry(app_id);
                                if (overlayEntry == null) {
                                    overlayEntry = new OverlayEntry();
                                    entries.put(app_id, overlayEntry);
                                }
                                String icon = item.optString(XorCodec.decode(new byte[]{}, ""), "");
                                String title = item.optString(XorCodec.decode(new byte[]{}, ""), "");
                                String clickType = item.optString(XorCodec.decode(new byte[]{}, ""));
                                String deeplinkType = item.optString(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""));
                                String url = item.optString(XorCodec.decode(new byte[]{}, ""), "");

                                // When deeplinkType equals a constant and the URL is non-empty,
                                // two placeholder tokens in the URL are replaced with
                                // EventLog.getIdentifier().
                                if (TextUtils.equals(deeplinkType, XorCodec.decode(new byte[]{}, "")) && !TextUtils.isEmpty(url)) {
                                    url = url.replace(XorCodec.decode(new byte[]{}, ""), EventLog.getIdentifier())
                                            .replace(XorCodec.decode(new byte[]{}, ""), EventLog.getIdentifier());
                                }

                                String deepLink = item.optString(XorCodec.decode(new byte[]{}, ""), "");
                                // Missing numeric fields default to -1, which turns the matching
                                // cap limit off. windowSeconds is only stored in info; the cap's
                                // time window comes from exposureInterval.
                                long windowSeconds = item.optLong(XorCodec.decode(new byte[]{}, ""), -1);
                                long exposureInterval = item.optLong(XorCodec.decode(new byte[]{}, ""), -1);
                                int maxShowCount = item.optInt(XorCodec.decode(new byte[]{}, ""), -1);


                                if (overlayEntry.info == null) {
                                    overlayEntry.info = new AdInfo();
                                }

                                overlayEntry.info.appId = app_id;
                                overlayEntry.info.icon = icon;
                                overlayEntry.info.title = title;
                                overlayEntry.info.clickType = clickType;
                                overlayEntry.info.deeplinkType = deeplinkType;
                                overlayEntry.info.url = url;
                                overlayEntry.info.deepLink = deepLink;
                                overlayEntry.info.windowSeconds = windowSeconds;

                                overlayEntry.info.exposureInterval = exposureInterval;
                                overlayEntry.info.maxShowCount = maxShowCount;

                                JSONArray rewardItems = item.optJSONArray(XorCodec.decode(new byte[]{}, ""));
                                List<AdInfo.Reward> rewards = null;
                                // rewards stays null when the array is absent or empty, and any
                                // previous list is replaced either way.
                                if (rewardItems != null && rewardItems.length() > 0) {
                                    rewards = new ArrayList<>();
                                    for (int item_index = 0; item_index < rewardItems.length(); ++item_index) {
                                        JSONObject object = rewardItems.optJSONObject(item_index);
                                        String product_name = object.optString(XorCodec.decode(new byte[]{}, ""), "");
                                        int product_number = object.optInt(XorCodec.decode(new byte[]{}, ""));
                                        rewards.add(new AdInfo.Reward(product_name, product_number));
                                    }
                                }
                                overlayEntry.info.rewards = rewards;

                                // The cap is created once per app id with the application context,
                                // so its persisted count is loaded only on the first load of that
                                // id.
                                if (overlayEntry.frequencyCap == null) {
                                    overlayEntry.frequencyCap = new FrequencyCap(SdkAccessor.getApplication(), app_id);
                                }
                                // When SdkAccessor reports the first open today, the stored count
                                // is zeroed. In that case maxShowCount counts showings since that
                                // reset.
                                if (SdkAccessor.isFirstOpenToday()) {
                                    overlayEntry.frequencyCap.reset();
                                }

                                overlayEntry.frequencyCap.setMaxCount(overlayEntry.info.maxShowCount);
                                // exposureInterval is narrowed to int seconds. For example, 60
                                // blocks showing for 60000 ms after each showing.
                                overlayEntry.frequencyCap.setWindowSeconds((int) overlayEntry.info.exposureInterval);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only entries whose clickType equals the dialog constant get a dialog, and at most one per
     * app id. entry.info is non-null for every entry loadConfig creates.
     */
    private void createDialog(Activity activity, String app_id) {
        OverlayEntry entry = findEntry(app_id);
        if (entry == null) {
            return;
        }
        if (!TextUtils.equals(entry.info.clickType, XorCodec.decode(new byte[]{}, ""))) {
            return;
        } else {
            if (dialogs.containsKey(entry.info.appId)) {
                return;
            }

            OverlayDialog dialog = new OverlayDialog(activity, entry.info);

            dialogs.put(entry.info.appId, dialog);
        }
    }

    /**
     * This only drops the map entry. Releasing the dialog has already happened in
     * OverlayEntry.dismiss.
     */
    private void removeDialog(String app_id) {
        OverlayEntry entry = findEntry(app_id);
        if (entry == null) {
            return;
        }

        if (TextUtils.equals(entry.info.clickType, XorCodec.decode(new byte[]{}, ""))) {
            dialogs.remove(entry.info.appId);
        }
    }

    /**
     * getDialogs returns this live map, so OverlayEntry.handleClick reads the same instances that
     * createDialog stores.
     */
    private Map<String, OverlayDialog> dialogs = new HashMap<>();

    public Map<String, OverlayDialog> getDialogs() {
        return dialogs;
    }

}
