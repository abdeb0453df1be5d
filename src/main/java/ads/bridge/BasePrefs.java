/*
 * Implements every AdPrefs method by routing it to the single abstract write(key, value), so a
 * subclass only supplies the storage primitive. Each call obtains its key from XorCodec.decode at
 * the moment of writing, rather than holding keys in fields. List arguments are turned into a JSON
 * string by SdkInitializer's JSON helper before writing. Methods that return boolean pass write's
 * result straight through, while void methods discard it. Some clear methods store the value they
 * are given, and others store an empty string regardless of their argument.
 */
package ads.bridge;

import app.config2.ProfileInfo;
import app.config2.Record;
import app.config2.SdkInitializer;
import app.config2.TrackingInfo;
import util.xor.XorCodec;

import java.util.List;

/**
 * 广告配置-存储服务抽象内容
 *
 * @see AdConfigStore
 * <pre>
 * 编写操作类, 实现本接口，并将实现类绑定到 AdConfigStore 实例
 * </pre>
 */
public abstract class BasePrefs implements AdPrefs {

    @Override
    public boolean saveBannerId(String value) {
        return write(XorCodec.decode(new byte[]{}, ""), value);
    }

    @Override
    public void clearBannerId(String value) {
        write(XorCodec.decode(new byte[]{}, ""), value);
    }

    @Override
    public boolean saveAdList(List<TrackingInfo> list) {
        // The whole list is stored as one JSON string under a single key, so any later write
        // through this method replaces the entire previous list.
        return write(XorCodec.decode(new byte[]{}, ""), SdkInitializer.getJsonHelper().toJson(list));
    }

    @Override
    public boolean saveRewardId(String value) {
        return write(XorCodec.decode(new byte[]{}, ""), value);
    }

    @Override
    public void clearRewardId(String value) {
        write(XorCodec.decode(new byte[]{}, ""), value);
    }

    @Override
    public boolean saveInterstitialId(String value) {
        return write(XorCodec.decode(new byte[]{}, ""), value);
    }

    @Override
    public boolean saveAppId(String value) {
        return write(XorCodec.decode(new byte[]{}, ""), value);
    }

    @Override
    public void clearAll() {
        // Both the key and the value come from XorCodec.decode; no caller-supplied data is written
        // here.
        write(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""));
    }

    @Override
    public boolean saveSplashId(String value) {
        return write(XorCodec.decode(new byte[]{}, ""), value);
    }

    @Override
    public boolean saveNativeId(String value) {
        return write(XorCodec.decode(new byte[]{}, ""), value);
    }

    @Override
    public boolean saveConsent(boolean consent) {
        // String concatenation stores the flag as the text "true" or "false".
        return write(XorCodec.decode(new byte[]{}, ""), "" + consent);
    }

    @Override
    public void clearConsent(String value) {
        // The argument is ignored; an empty string is always written.
        write(XorCodec.decode(new byte[]{}, ""), "");
    }

    @Override
    public boolean saveAppKey(String value) {
        return write(XorCodec.decode(new byte[]{}, ""), value);
    }

    @Override
    public boolean saveUserId(String value) {
        return write(XorCodec.decode(new byte[]{}, ""), value);
    }

    @Override
    public boolean saveTrackList(List<ProfileInfo> list) {
        // Serialized to JSON like the other lists, so a null or empty list is written in whatever
        // form the JSON helper produces for it.
        return write(XorCodec.decode(new byte[]{}, ""), SdkInitializer.getJsonHelper().toJson(list));
    }

    @Override
    public boolean saveHost(String value) {
        return write(XorCodec.decode(new byte[]{}, ""), value);
    }

    @Override
    public void clearHost(String value) {
        write(XorCodec.decode(new byte[]{}, ""), value);
    }

    @Override
    public void resetSlot(String value) {
        write(XorCodec.decode(new byte[]{}, ""), value);
    }

    @Override
    public boolean saveBlockList(List<Record> list) {
        return write(XorCodec.decode(new byte[]{}, ""), SdkInitializer.getJsonHelper().toJson(list));
    }

    @Override
    public void clearSlot(String value) {
        // Like clearConsent, this ignores its argument and writes an empty string.
        write(XorCodec.decode(new byte[]{}, ""), "");
    }

    @Override
    public void clearAppId(String value) {
        // The argument is ignored here as well; clearUserId below stores its argument instead.
        write(XorCodec.decode(new byte[]{}, ""), "");
    }

    @Override
    public void clearUserId(String value) {
        write(XorCodec.decode(new byte[]{}, ""), value);
    }

    @Override
    public boolean saveAdPlacements(List<TrackingInfo> list) {
        return write(XorCodec.decode(new byte[]{}, ""), SdkInitializer.getJsonHelper().toJson(list));
    }

    @Override
    public boolean saveToken(String value) {
        return write(XorCodec.decode(new byte[]{}, ""), value);
    }

    @Override
    public void saveEndpoint(String value) {
        // Concatenating with an empty string turns a null endpoint into the literal text "null"
        // instead of passing null to write.
        write(XorCodec.decode(new byte[]{}, ""), "" + value);
    }

    @Override
    public void clearToken(String value) {
        write(XorCodec.decode(new byte[]{}, ""), value);
    }

    @Override
    public boolean hasKey(String value) {
        // Despite returning a boolean like a lookup, this stores the given value and returns
        // write's result.
        return write(XorCodec.decode(new byte[]{}, ""), value);
    }

    @Override
    public boolean hasBannerId(String value) {
        return write(XorCodec.decode(new byte[]{}, ""), value);
    }

    @Override
    public boolean hasAppId(String value) {
        return write(XorCodec.decode(new byte[]{}, ""), value);
    }

    @Override
    public boolean hasRewardId(String value) {
        return write(XorCodec.decode(new byte[]{}, ""), value);
    }

    @Override
    public boolean hasConsent(String value) {
        return write(XorCodec.decode(new byte[]{}, ""), value);
    }

    @Override
    public void updateHost(String value) {
        write(XorCodec.decode(new byte[]{}, ""), value);
    }

    /**
     * The one storage hook for the whole class: its boolean result is what every boolean-returning
     * method reports, and value may be null whenever a caller passes null to a method that
     * forwards its argument unchanged.
     */
    protected abstract boolean write(String key, String value);
}
