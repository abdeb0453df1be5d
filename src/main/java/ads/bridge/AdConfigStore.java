/*
 * Forwards each AdPrefs call to a replaceable delegate and, for most setters, keeps the argument
 * locally when the delegate returns false so it can be sent again later. The delegate starts as
 * LoggingConfigFallback, whose boolean methods all return false, so values pile up in state until
 * setDelegate installs another implementation. When SdkManager reports ready, loadConfig resets
 * the delegate, records consent and the session id, and replays each cached value through the same
 * save methods. Otherwise it only passes an endpoint to saveEndpoint. setDelegate must run before
 * loadConfig, or the replay just reaches the fallback again and re-caches everything.
 */
package ads.bridge;

import android.text.TextUtils;

import com.miterix.fyber.common.log.EventLog;

import app.config2.ProfileInfo;
import app.config2.Record;
import app.config2.TrackingInfo;
import app.launcher.AppTracker;
import util.xor.XorCodec;

import java.util.List;

public class AdConfigStore implements AdPrefs {

    /**
     * Created eagerly when the class loads; loadConfig calls getInstance, so it works on this same
     * object.
     */
    private static AdConfigStore INSTANCE = new AdConfigStore();
    private final String TAG = XorCodec.decode(new byte[]{}, "");
    /**
     * Owned by the singleton: written when the delegate returns false (and unconditionally by
     * saveConsent and hasRewardId), read only by loadConfig.
     */
    private final AdConfigState state = new AdConfigState();
    /**
     * Default until setDelegate is called; with it every boolean call returns false.
     */
    private AdPrefs delegate = new LoggingConfigFallback();

    private AdConfigStore() {
    }

    public static AdConfigStore getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the delegate's answer unchanged and caches nothing, so loadConfig has no native id
     * to replay; saveBannerId, saveAppId and saveSplashId behave the same.
     */
    @Override
    public boolean saveNativeId(String nativeId) {
        if (delegate.saveNativeId(nativeId)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean saveBannerId(String bannerId) {
        if (delegate.saveBannerId(bannerId)) {
            return true;
        }
        return false;
    }

    @Override
    public void clearBannerId(String value) {
        delegate.clearBannerId(value);
    }

    /**
     * Pattern shared by the caching setters: a true result ends the call, and a false one
     * overwrites the cached field and returns false. Example: with the fallback delegate,
     * saveAdList(x) logs, returns false and leaves state.adList == x.
     */
    @Override
    public boolean saveAdList(List<TrackingInfo> adList) {
        if (delegate.saveAdList(adList)) {
            return true;
        }
        state.adList = adList;
        return false;
    }

    @Override
    public boolean saveRewardId(String rewardId) {
        if (delegate.saveRewardId(rewardId)) {
            return true;
        }
        state.rewardId = rewardId;
        return false;
    }

    @Override
    public void clearRewardId(String value) {
        delegate.clearRewardId(value);
    }

    @Override
    public boolean saveInterstitialId(String interstitialId) {
        if (delegate.saveInterstitialId(interstitialId)) {
            return true;
        }
        state.interstitialId = interstitialId;
        return false;
    }

    @Override
    public void clearAll() {
        delegate.clearAll();
    }

    @Override
    public boolean saveAppId(String appId) {
        if (delegate.saveAppId(appId)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean saveSplashId(String splashId) {
        if (delegate.saveSplashId(splashId)) {
            return true;
        }
        return false;
    }

    /**
     * Stores consent before delegating, whatever the delegate returns.
     */
    @Override
    public boolean saveConsent(boolean consent) {
        state.consent = consent;
        return delegate.saveConsent(consent);
    }

    @Override
    public void clearConsent(String value) {
        delegate.clearConsent(value);
    }

    @Override
    public boolean saveAppKey(String appKey) {
        if (delegate.saveAppKey(appKey)) {
            return true;
        }
        state.appKey = appKey;
        return false;
    }

    @Override
    public boolean saveUserId(String userId) {
        if (delegate.saveUserId(userId)) {
            return true;
        }
        state.userId = userId;
        return false;
    }

    /**
     * Takes effect for the next call only; cached values are not re-sent until loadConfig runs.
     */
    public void setDelegate(AdPrefs delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean saveTrackList(List<ProfileInfo> trackList) {
        if (delegate.saveTrackList(trackList)) {
            return true;
        }
        state.trackList = trackList;
        return false;
    }

    @Override
    public boolean saveHost(String host) {
        if (delegate.saveHost(host)) {
            return true;
        }
        state.host = host;
        return false;
    }

    @Override
    public void clearHost(String host) {
        delegate.clearHost(host);
    }

    @Override
    public void resetSlot(String value) {
        delegate.resetSlot(value);
    }

    @Override
    public boolean saveBlockList(List<Record> blockList) {
        if (delegate.saveBlockList(blockList)) {
            return true;
        }
        state.blockList = blockList;
        return false;
    }

    @Override
    public void clearSlot(String value) {
        delegate.clearSlot(value);
    }

    @Override
    public void clearAppId(String value) {
        delegate.clearAppId(value);
    }

    @Override
    public void clearUserId(String value) {
        delegate.clearUserId(value);
    }

    @Override
    public boolean saveAdPlacements(List<TrackingInfo> adPlacements) {
        if (delegate.saveAdPlacements(adPlacements)) {
            return true;
        }
        state.adPlacements = adPlacements;
        return false;
    }

    @Override
    public boolean saveToken(String token) {
        if (delegate.saveToken(token)) {
            return true;
        }
        state.token = token;
        return false;
    }

    @Override
    public void saveEndpoint(String endpoint) {
        delegate.saveEndpoint(endpoint);
    }

    @Override
    public void clearToken(String token) {
        delegate.clearToken(token);
    }

    @Override
    public boolean hasKey(String value) {
        if (delegate.hasKey(value)) {
            return true;
        }
        return false;
    }

    /**
     * Although named as a query, a false result caches the banner id, which loadConfig later
     * replays through this same method.
     */
    @Override
    public boolean hasBannerId(String bannerId) {
        if (delegate.hasBannerId(bannerId)) {
            return true;
        }
        state.bannerId = bannerId;
        return false;
    }

    @Override
    public boolean hasAppId(String appId) {
        if (delegate.hasAppId(appId)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean hasRewardId(String rewardId) {
        // Writes the argument into state.appId before delegating, on every call.
        state.appId = rewardId;
        return delegate.hasRewardId(rewardId);
    }

    @Override
    public boolean hasConsent(String value) {
        if (delegate.hasConsent(value)) {
            return true;
        }
        return false;
    }

    @Override
    public void updateHost(String host) {
        delegate.updateHost(host);
    }


    // Values the delegate rejected, kept so loadConfig can pass them on again.
    public static class AdConfigState {
        List<TrackingInfo> adList = null;
        boolean consent;
        String appId;
        List<ProfileInfo> trackList = null;
        List<TrackingInfo> adPlacements = null;
        List<Record> blockList = null;
        String rewardId = null;
        String host = null;
        String token = null;
        String userId = null;
        String appKey = null;
        String interstitialId = null;
        String bannerId = null;
    }

    /**
     * Nothing happens here unless called; the flag check picks between the full reset-and-replay
     * path and the endpoint-only path.
     */
    public void loadConfig() {
        if (SdkManager.getInstance().ready) {
            XorCodec.decode(new byte[]{}, "");
            AppTracker.getInstance().reportSessionStatus();
            // clearAll reaches only the delegate and leaves state untouched, so the cached values
            // replayed below survive it.
            AdConfigStore.getInstance().clearAll();
            boolean enabled = AppTracker.getInstance().isEnabled();
            EventLog.setUserProperty(XorCodec.decode(new byte[]{}, ""),
                    enabled ? XorCodec.decode(new byte[]{6}, "") : XorCodec.decode(new byte[]{3}, ""), true);
            // The consent sent here comes from AppTracker, replacing whatever state.consent held
            // before.
            saveConsent(enabled);

            // An empty or null session id is skipped, so state.appId keeps its previous value.
            if (!TextUtils.isEmpty(AppTracker.getInstance().getSessionId())) {
                hasRewardId(AppTracker.getInstance().getSessionId());
            }

            // Each replay goes through the normal save method, so a value the delegate still
            // rejects is stored back into the same field. Fields are not nulled after success, so
            // a later loadConfig sends them again.
            if (state.adList != null) {
                saveAdList(state.adList);
            }
            if (state.trackList != null) {
                XorCodec.decode(new byte[]{}, "");
                saveTrackList(state.trackList);
            }
            if (state.adPlacements != null) {
                saveAdPlacements(state.adPlacements);
            }
            if (state.blockList != null) {
                saveBlockList(state.blockList);
            }
            if (state.rewardId != null) {
                saveRewardId(state.rewardId);
            }
            if (state.host != null) {
                saveHost(state.host);
            }
            if (state.token != null) {
                saveToken(state.token);
            }
            if (state.userId != null) {
                saveUserId(state.userId);
            }
            if (state.appKey != null) {
                saveAppKey(state.appKey);
            }
            if (state.interstitialId != null) {
                saveInterstitialId(state.interstitialId);
            }
            // The banner id uses isEmpty, so "" is skipped as well as null. It is nulled after the
            // call: if hasBannerId returns false it re-caches the id, but the next line still
            // clears it. The replay is therefore attempted once.
            if (!TextUtils.isEmpty(state.bannerId)) {
                hasBannerId(state.bannerId);
                state.bannerId = null;
            }
        } else {
            // Not-ready path: no replay and no reset; the cached state stays for a later ready
            // call.
            String endpoint = XorCodec.decode(new byte[]{}, "");
            AdConfigStore.getInstance().saveEndpoint(endpoint);
        }
    }

}
