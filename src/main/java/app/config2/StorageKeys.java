/*
 * Holds preference and storage key names as public static strings. Each field first gets a
 * readable literal, and the static block then replaces every one with a decoded value when the
 * class loads. Readers therefore only ever see the decoded keys.
 */
package app.config2;

import util.xor.XorCodec;

/**
 * The fields are not final, so any code can reassign a key at runtime. Every reader after that
 * would then use the new value.
 */
public class StorageKeys {

    public static String inviteCodeKey = "KEY_OLDPG_INVITE_CODE";
    public static String urlsWeightKey = "KEY_URLS_WEIGHT";
    public static String idfaKey = "KEY_IDFA";
    public static String fileConfKey = "KEY_FILE_CONF";
    public static String iapVerifyTokenKey = "KEY_FILE_MSG_IAP_VERIFY_TOKEN";
    public static String iapVerifyTokenMm2Key = "KEY_FILE_MSG_IAP_VERIFY_TOKEN_MM2";
    public static String userStuffTurnKey = "KEY_USER_STUFF_TURN";
    /**
     * Starts as an empty literal and is overwritten by the static block like the others.
     */
    public static String emptyKey = "";

    public static String ipCountryKey = "KEY_IP_COUNTRY";
    public static String mm2FileConfKey = "MM2_KEY_FILE_CONF";

    public static String firstLauncherKey = "KEY_FIRST_LAUNCHER";
    public static String appLaunchTimeKey = "KEY_APP_LAUNCH_TIME";

    public static String iapConsumedOrderSetKey = "KEY_FILE_IAP_CONSUMED_ORDER_SET";

    public static String gameSettingsKey = "KEY_FILE_GAME_SETTINGS";

    public static String installReferrerKey = "KEY_INSTALL_REFERRER";
    public static String appSdkConfigKey = "KEY_APP_SDK_CONFIG";

    public static String splashAdToggleKey = "KEY_SPLASH_AD_TOGGLE";

    public static String splashAdCustomToggleKey = "KEY_SPLASH_AD_CUSTOM_TOGGLE";

    static {
        // Java runs static initializers in textual order, so this block runs after all eighteen
        // field initializers above and replaces each literal with a decode result.
        inviteCodeKey = XorCodec.decode(new byte[]{}, "");
        urlsWeightKey = XorCodec.decode(new byte[]{}, "");
        idfaKey = XorCodec.decode(new byte[]{}, "");
        fileConfKey = XorCodec.decode(new byte[]{}, "");
        iapVerifyTokenKey = XorCodec.decode(new byte[]{}, "");
        iapVerifyTokenMm2Key = XorCodec.decode(new byte[]{}, "");
        userStuffTurnKey = XorCodec.decode(new byte[]{}, "");
        emptyKey = XorCodec.decode(new byte[]{}, "");
        ipCountryKey = XorCodec.decode(new byte[]{}, "");
        mm2FileConfKey = XorCodec.decode(new byte[]{}, "");
        firstLauncherKey = XorCodec.decode(new byte[]{}, "");
        appLaunchTimeKey = XorCodec.decode(new byte[]{}, "");
        iapConsumedOrderSetKey = XorCodec.decode(new byte[]{}, "");
        gameSettingsKey = XorCodec.decode(new byte[]{}, "");
        installReferrerKey = XorCodec.decode(new byte[]{}, "");
        appSdkConfigKey = XorCodec.decode(new byte[]{}, "");
        splashAdToggleKey = XorCodec.decode(new byte[]{}, "");
        splashAdCustomToggleKey = XorCodec.decode(new byte[]{}, "");
    }

}
