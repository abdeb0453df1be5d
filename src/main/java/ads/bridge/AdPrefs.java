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


    boolean saveBannerId(String str);

    void clearBannerId(String str);

    boolean saveAdList(List<TrackingInfo> list);

    boolean saveRewardId(String str);

    void clearRewardId(String str);

    boolean saveInterstitialId(String str);

    boolean saveAppId(String str);

    void clearAll();

    boolean saveSplashId(String str);

    boolean saveNativeId(String str);

    boolean saveConsent(boolean consent);

    void clearConsent(String str);

    boolean saveAppKey(String str);

    boolean saveUserId(String str);

    boolean saveTrackList(List<ProfileInfo> list);

    boolean saveHost(String str);

    void clearHost(String str);

    void resetSlot(String str);

    boolean saveBlockList(List<Record> list);

    void clearSlot(String str);

    void clearAppId(String str);

    void clearUserId(String str);

    boolean saveAdPlacements(List<TrackingInfo> list);

    boolean saveToken(String str);

    void saveEndpoint(String str);

    void clearToken(String str);

    boolean hasKey(String str);

    boolean hasBannerId(String str);

    boolean hasAppId(String str);

    boolean hasRewardId(String str);

    boolean hasConsent(String str);

    void updateHost(String str);

}
