/*
 * Holds SDK identity strings, request endpoints and a three-entry fallback host array, all
 * produced by XorCodec.decode when the class is first initialized.
 */
package app.config2;

import util.xor.XorCodec;

public class SdkConstants {
    public static final String adSdkName = XorCodec.decode(new byte[]{},"");
    public static final String adSdkVersion = XorCodec.decode(new byte[]{},"");
    public static final String userAgent = XorCodec.decode(new byte[]{},"");
    public static final String baseUrl = XorCodec.decode(new byte[]{},"");
    public static final String apiHost = XorCodec.decode(new byte[]{},"");
    public static final String sdkPath = XorCodec.decode(new byte[]{},"");

    /**
     * The array reference is final but its three elements are not, so any caller can still
     * overwrite an entry.
     */
    public static final String fallbackHosts[] = {
            XorCodec.decode(new byte[]{},""),
            XorCodec.decode(new byte[]{},""),
            XorCodec.decode(new byte[]{},"")
    };
}
