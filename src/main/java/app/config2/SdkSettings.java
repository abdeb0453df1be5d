/*
 * Holds static build, package, referrer, campaign and mediation settings, each overwritten by
 * XorCodec.decode in the static block, and offers checks that compare them against runtime values.
 * Mediator checks match the current name from MediationSdk case-insensitively. The package check
 * compares against Context.getPackageName, and the referrer check compares two stored strings. The
 * non-final fields stay public and mutable, so any caller can change what later checks see.
 */
package app.config2;

import android.content.Context;
import android.text.TextUtils;

import com.miterix.fyber.display.MediationSdk;
import util.xor.XorCodec;

public class SdkSettings {
    public static String sourceFilter = "";
    /**
     * Final fields can be assigned only in the static block, which is why they have no inline
     * default.
     */
    public static final String buildType;
    public static String packageName= "";
    public static String alternatePackageName= "";
    public static String networkName= "";
    public static final String adFormat;
    public static final String region;
    public static final String environment;
    public static String installReferrer= "";
    public static String expectedReferrer= "";
    public static String campaignName = "";
    public static String audienceType = "all";
    public static final String attributionMode;
    public static final String userSegment;
    public static String providerName = "";
    private static String primaryMediator = "MAX";
    private static String secondaryMediator = "";
    private static String testMediator = "";
    private static String tokenKey = "";
    private static String secretKey;

    // Decoded values replace the defaults declared above.
    static  {
        sourceFilter = XorCodec.decode(new byte[]{},"");
        buildType = XorCodec.decode(new byte[]{},"");
        packageName = XorCodec.decode(new byte[]{},"");
        alternatePackageName = XorCodec.decode(new byte[]{},"");
        networkName = XorCodec.decode(new byte[]{},"");
        adFormat = XorCodec.decode(new byte[]{},"");
        region = XorCodec.decode(new byte[]{},"");
        environment = XorCodec.decode(new byte[]{},"");
        installReferrer = XorCodec.decode(new byte[]{},"");
        expectedReferrer = XorCodec.decode(new byte[]{},"");
        campaignName = XorCodec.decode(new byte[]{},"");
        audienceType = XorCodec.decode(new byte[]{},"");
        attributionMode = XorCodec.decode(new byte[]{},"");
        userSegment = XorCodec.decode(new byte[]{},"");
        providerName = XorCodec.decode(new byte[]{},"");
        primaryMediator = XorCodec.decode(new byte[]{},"");
        secondaryMediator = XorCodec.decode(new byte[]{},"");
        testMediator = XorCodec.decode(new byte[]{},"");
        tokenKey = XorCodec.decode(new byte[]{},"");
        secretKey = XorCodec.decode(new byte[]{},"");
    }

    public static boolean isSupported() {
        return true;
    }

    public static boolean isKnownMediator() {
        // Fetches the mediation name up to three times, once per comparison. It stops at the first
        // case-insensitive match against the test, secondary or primary mediator, and a null name
        // yields false.
        return testMediator.equalsIgnoreCase(MediationSdk.getMediationName())
                || secondaryMediator.equalsIgnoreCase(MediationSdk.getMediationName())
                || primaryMediator.equalsIgnoreCase(MediationSdk.getMediationName());
    }

    public static boolean isOfficialPackage(Context context) {
        // TextUtils.equals treats two nulls as equal and otherwise uses String.equals. The match
        // against either stored package name is therefore exact and case-sensitive.
        return TextUtils.equals(packageName, context.getPackageName())
                || TextUtils.equals(alternatePackageName, context.getPackageName());
    }

    public static boolean matchesTokenKey() {
        // Compares case-insensitively against a value that is decoded again on every call.
        return tokenKey.equalsIgnoreCase(XorCodec.decode(new byte[]{},""));
    }

    public static boolean isProviderEnabled() {
        return TextUtils.equals(providerName, providerName);
    }

    public static boolean isPrimaryMediator() {
        // Like isKnownMediator, but it checks only the primary mediator; a null mediation name
        // gives false.
        return primaryMediator.equalsIgnoreCase(MediationSdk.getMediationName());
    }

    public static String getEventPrefix() {
        // Decodes a fresh string on each call instead of caching it.
        return XorCodec.decode(new byte[]{},"");
    }

    public static String getProviderName() {
        return providerName;
    }

    public static boolean isExpectedReferrer() {
        // True when both referrer strings are equal, including when both are null; case matters.
        return TextUtils.equals(installReferrer, expectedReferrer);
    }

    public static boolean matchesSourceFilter() {
        // Uses substring containment rather than equality. It is true if the source filter
        // contains one decoded fragment, or the network name contains either of two others.
        return sourceFilter.contains(XorCodec.decode(new byte[]{},""))
                || networkName.contains(XorCodec.decode(new byte[]{},""))
                || networkName.contains(XorCodec.decode(new byte[]{},""));
    }

    public static boolean isCampaignSet() {
        return TextUtils.equals(campaignName, campaignName);
    }

    public static boolean isAudienceSet() {
        return TextUtils.equals(audienceType, audienceType);
    }

    public static boolean isTestProvider() {
        // Same comparison as the first clause of isKnownMediator; a null mediation name gives
        // false.
        return testMediator.equalsIgnoreCase(MediationSdk.getMediationName());
    }
}
