/*
 * Storage contract for ad configuration values such as unit ids, app credentials, consent, host,
 * token and JSON-serializable lists. SdkManager.init binds an implementation to AdConfigStore
 * through setDelegate, so the store reaches persistence only through these methods. Most save
 * methods return a boolean success flag, while the clear and update methods return nothing.
 */
package ads.bridge;

import app.config2.ProfileInfo;
import app.config2.Record;
import app.config2.TrackingInfo;

import java.util.List;

/**
 * 广告配置-存储服务
 *
 * @see AdConfigStore
 * <pre>
 * 编写操作类, 实现本接口，并将实现类绑定到 AdConfigStore 实例
 * </pre>
 */
public interface AdPrefs {


    boolean saveBannerId(String bannerId);

    void clearBannerId(String value);

    boolean saveAdList(List<TrackingInfo> list);

    boolean saveRewardId(String rewardId);

    void clearRewardId(String value);

    boolean saveInterstitialId(String interstitialId);

    boolean saveAppId(String appId);

    void clearAll();

    boolean saveSplashId(String splashId);

    boolean saveNativeId(String nativeId);

    boolean saveConsent(boolean consent);

    void clearConsent(String value);

    boolean saveAppKey(String appKey);

    boolean saveUserId(String userId);

    boolean saveTrackList(List<ProfileInfo> list);

    boolean saveHost(String host);

    void clearHost(String value);

    void resetSlot(String value);

    boolean saveBlockList(List<Record> list);

    void clearSlot(String value);

    void clearAppId(String value);

    void clearUserId(String value);

    boolean saveAdPlacements(List<TrackingInfo> list);

    boolean saveToken(String token);

    /**
     * Unlike the other save methods, this one reports no success flag.
     */
    void saveEndpoint(String endpoint);

    void clearToken(String value);

    /**
     * The has methods share the boolean return shape of the save methods, and in BasePrefs they
     * also go through write.
     */
    boolean hasKey(String value);

    boolean hasBannerId(String bannerId);

    boolean hasAppId(String appId);

    boolean hasRewardId(String rewardId);

    boolean hasConsent(String value);

    void updateHost(String host);

}
