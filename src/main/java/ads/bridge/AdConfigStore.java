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

    private static AdConfigStore INSTANCE = new AdConfigStore();
    private final String TAG = XorCodec.decode(new byte[]{}, "");
    private final AdConfigState state = new AdConfigState();
    private AdPrefs delegate = new LoggingConfigFallback();

    private AdConfigStore() {
    }

    public static AdConfigStore getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean saveNativeId(String data) {
        if (delegate.saveNativeId(data)) {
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
    public void clearBannerId(String key) {
        delegate.clearBannerId(key);
    }

    @Override
    public boolean saveAdList(List<TrackingInfo> adList) {
        if (delegate.saveAdList(adList)) {
            return true;
        }
        state.offers = adList;
        return false;
    }

    @Override
    public boolean saveRewardId(String rewardId) {
        if (delegate.saveRewardId(rewardId)) {
            return true;
        }
        state.source = rewardId;
        return false;
    }

    @Override
    public void clearRewardId(String key) {
        delegate.clearRewardId(key);
    }

    @Override
    public boolean saveInterstitialId(String interstitialId) {
        if (delegate.saveInterstitialId(interstitialId)) {
            return true;
        }
        state.locale = interstitialId;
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

    @Override
    public boolean saveConsent(boolean consent) {
        state.debugEnabled = consent;
        return delegate.saveConsent(consent);
    }

    @Override
    public void clearConsent(String saveConsent) {
        delegate.clearConsent(saveConsent);
    }

    @Override
    public boolean saveAppKey(String saveAppKey) {
        if (delegate.saveAppKey(saveAppKey)) {
            return true;
        }
        state.secondaryKey = saveAppKey;
        return false;
    }

    @Override
    public boolean saveUserId(String saveUserId) {
        if (delegate.saveUserId(saveUserId)) {
            return true;
        }
        state.key = saveUserId;
        return false;
    }

    public void setDelegate(AdPrefs delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean saveTrackList(List<ProfileInfo> job) {
        if (delegate.saveTrackList(job)) {
            return true;
        }
        state.banners = job;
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
    public void resetSlot(String token) {
        delegate.resetSlot(token);
    }

    @Override
    public boolean saveBlockList(List<Record> record) {
        if (delegate.saveBlockList(record)) {
            return true;
        }
        state.formats = record;
        return false;
    }

    @Override
    public void clearSlot(String token) {
        delegate.clearSlot(token);
    }

    @Override
    public void clearAppId(String token) {
        delegate.clearAppId(token);
    }

    @Override
    public void clearUserId(String token) {
        delegate.clearUserId(token);
    }

    @Override
    public boolean saveAdPlacements(List<TrackingInfo> adPlacement) {
        if (delegate.saveAdPlacements(adPlacement)) {
            return true;
        }
        state.fallbackOffers = adPlacement;
        return false;
    }

    @Override
    public boolean saveToken(String token) {
        if (delegate.saveToken(token)) {
            return true;
        }
        state.region = token;
        return false;
    }

    @Override
    public void saveEndpoint(String token) {
        delegate.saveEndpoint(token);
    }

    @Override
    public void clearToken(String token) {
        delegate.clearToken(token);
    }

    @Override
    public boolean hasKey(String data) {
        if (delegate.hasKey(data)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean hasBannerId(String bid) {
        if (delegate.hasBannerId(bid)) {
            return true;
        }
        state.placement = bid;
        return false;
    }

    @Override
    public boolean hasAppId(String saveAppId) {
        if (delegate.hasAppId(saveAppId)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean hasRewardId(String saveRewardId) {
        state.appId = saveRewardId;
        return delegate.hasRewardId(saveRewardId);
    }

    @Override
    public boolean hasConsent(String k) {
        if (delegate.hasConsent(k)) {
            return true;
        }
        return false;
    }

    @Override
    public void updateHost(String s) {
        delegate.updateHost(s);
    }


    // Values the delegate rejected, kept so loadConfig can pass them on again.
    public static class AdConfigState {
        List<TrackingInfo> offers = null;
        boolean debugEnabled;
        String appId;
        List<ProfileInfo> banners = null;
        List<TrackingInfo> fallbackOffers = null;
        List<Record> formats = null;
        String source = null;
        String host = null;
        String region = null;
        String key = null;
        String secondaryKey = null;
        String locale = null;
        String placement = null;
    }

    public void loadConfig() {
        if (SdkManager.getInstance().ready) {
            XorCodec.decode(new byte[]{}, "");
            AppTracker.getInstance().flushCache();
            AdConfigStore.getInstance().clearAll();
            boolean enabled = AppTracker.getInstance().isEnabled();
            EventLog.setUserProperty(XorCodec.decode(new byte[]{}, ""),
                    enabled ? XorCodec.decode(new byte[]{6}, "") : XorCodec.decode(new byte[]{3}, ""), true);
            saveConsent(enabled);

            if (!TextUtils.isEmpty(AppTracker.getInstance().getSessionId())) {
                hasRewardId(AppTracker.getInstance().getSessionId());
            }

            if (state.offers != null) {
                saveAdList(state.offers);
            }
            if (state.banners != null) {
                XorCodec.decode(new byte[]{}, "");
                saveTrackList(state.banners);
            }
            if (state.fallbackOffers != null) {
                saveAdPlacements(state.fallbackOffers);
            }
            if (state.formats != null) {
                saveBlockList(state.formats);
            }
            if (state.source != null) {
                saveRewardId(state.source);
            }
            if (state.host != null) {
                saveHost(state.host);
            }
            if (state.region != null) {
                saveToken(state.region);
            }
            if (state.key != null) {
                saveUserId(state.key);
            }
            if (state.secondaryKey != null) {
                saveAppKey(state.secondaryKey);
            }
            if (state.locale != null) {
                saveInterstitialId(state.locale);
            }
            if (!TextUtils.isEmpty(state.placement)) {
                hasBannerId(state.placement);
                state.placement = null;
            }
        } else {
            String endpoint = XorCodec.decode(new byte[]{}, "");
            AdConfigStore.getInstance().saveEndpoint(endpoint);
        }
    }

}
