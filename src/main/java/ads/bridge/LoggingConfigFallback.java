package ads.bridge;

import android.util.Log;

import app.config2.ProfileInfo;
import app.config2.Record;
import app.config2.TrackingInfo;
import util.xor.XorCodec;

import java.util.List;

public class LoggingConfigFallback implements AdPrefs {
    /**
     * Static, so every instance shares it; it is the tag for every Log.e call below.
     */
    private static String TAG = XorCodec.decode(new byte[]{}, "");

    /**
     * The only method that neither logs nor appends anything; AdConfigStore does not cache native
     * ids, so the false result is simply returned to the caller.
     */
    @Override
    public boolean saveNativeId(String nativeId) {
        return false;
    }

    @Override
    public boolean saveBannerId(String bannerId) {
        Log.e(TAG, XorCodec.decode(new byte[]{}, ""));
        return false;
    }

    /**
     * Appends the argument with string concatenation, so a null value prints as "null" rather than
     * throwing.
     */
    @Override
    public void clearBannerId(String value) {
        Log.e(TAG, XorCodec.decode(new byte[]{}, "") + value);
    }

    @Override
    public boolean saveAdList(List<TrackingInfo> adList) {
        Log.e(TAG, XorCodec.decode(new byte[]{}, ""));
        return false;
    }

    @Override
    public boolean saveRewardId(String rewardId) {
        Log.e(TAG, XorCodec.decode(new byte[]{}, ""));
        return false;
    }

    @Override
    public void clearRewardId(String value) {
        Log.e(TAG, XorCodec.decode(new byte[]{}, "") + value);
    }

    @Override
    public boolean saveInterstitialId(String interstitialId) {
        Log.e(TAG, XorCodec.decode(new byte[]{}, ""));
        return false;
    }

    /**
     * AdConfigStore.loadConfig calls this on every ready pass, so the message repeats each time
     * while this class is the delegate.
     */
    @Override
    public void clearAll() {
        Log.e(TAG, XorCodec.decode(new byte[]{}, ""));
    }

    @Override
    public boolean saveAppId(String appId) {
        Log.e(TAG, XorCodec.decode(new byte[]{}, ""));
        return false;
    }

    @Override
    public boolean saveSplashId(String splashId) {
        Log.e(TAG, XorCodec.decode(new byte[]{}, ""));
        return false;
    }

    /**
     * The boolean is appended as "true" or "false"; the false return is ignored for consent, which
     * AdConfigStore has already stored.
     */
    @Override
    public boolean saveConsent(boolean consent) {
        Log.e(TAG, XorCodec.decode(new byte[]{}, "") + consent);
        return false;
    }

    @Override
    public void clearConsent(String value) {
        Log.e(TAG, XorCodec.decode(new byte[]{}, ""));
    }

    @Override
    public boolean saveAppKey(String appKey) {
        Log.e(TAG, XorCodec.decode(new byte[]{}, ""));
        return false;
    }

    @Override
    public boolean saveUserId(String userId) {
        Log.e(TAG, XorCodec.decode(new byte[]{}, ""));
        return false;
    }

    @Override
    public boolean saveTrackList(List<ProfileInfo> trackList) {
        Log.e(TAG, XorCodec.decode(new byte[]{}, ""));
        return false;
    }

    @Override
    public boolean saveHost(String host) {
        Log.e(TAG, XorCodec.decode(new byte[]{}, ""));
        return false;
    }

    @Override
    public void clearHost(String host) {
        Log.e(TAG, XorCodec.decode(new byte[]{}, "") + host);
    }

    @Override
    public void resetSlot(String value) {
        Log.e(TAG, XorCodec.decode(new byte[]{}, "") + value);
    }

    @Override
    public boolean saveBlockList(List<Record> blockList) {
        Log.e(TAG, XorCodec.decode(new byte[]{}, ""));
        return false;
    }

    @Override
    public void clearSlot(String value) {
        Log.e(TAG, XorCodec.decode(new byte[]{}, ""));
    }

    @Override
    public void clearAppId(String value) {
        Log.e(TAG, XorCodec.decode(new byte[]{}, ""));
    }

    @Override
    public void clearUserId(String value) {
        Log.e(TAG, XorCodec.decode(new byte[]{}, "") + value);
    }

    @Override
    public boolean saveAdPlacements(List<TrackingInfo> adPlacements) {
        Log.e(TAG, XorCodec.decode(new byte[]{}, ""));
        return false;
    }

    @Override
    public boolean saveToken(String token) {
        Log.e(TAG, XorCodec.decode(new byte[]{}, ""));
        return false;
    }

    /**
     * Reached from loadConfig's not-ready branch; the endpoint itself is not included in the
     * message.
     */
    @Override
    public void saveEndpoint(String endpoint) {
        Log.e(TAG, XorCodec.decode(new byte[]{}, ""));
    }

    @Override
    public void clearToken(String token) {
        Log.e(TAG, XorCodec.decode(new byte[]{}, "") + token);
    }

    @Override
    public boolean hasKey(String value) {
        Log.e(TAG, XorCodec.decode(new byte[]{}, ""));
        return false;
    }

    /**
     * Returning false here makes AdConfigStore keep the banner id in its state.
     */
    @Override
    public boolean hasBannerId(String bannerId) {
        Log.e(TAG, XorCodec.decode(new byte[]{}, ""));
        return false;
    }

    @Override
    public boolean hasAppId(String appId) {
        Log.e(TAG, XorCodec.decode(new byte[]{}, ""));
        return false;
    }

    /**
     * Appends the argument, which from loadConfig is the non-empty session id.
     */
    @Override
    public boolean hasRewardId(String rewardId) {
        Log.e(TAG, XorCodec.decode(new byte[]{}, "") + rewardId);
        return false;
    }

    @Override
    public boolean hasConsent(String value) {
        Log.e(TAG, XorCodec.decode(new byte[]{}, ""));
        return false;
    }

    @Override
    public void updateHost(String host) {
        Log.e(TAG, XorCodec.decode(new byte[]{}, "") + host);
    }
}
