/*
 * String constants shared by the other classes; each is computed once by XorCodec.decode during
 * class initialization.
 */
package ads.adapter;

import util.xor.XorCodec;

public class AdConstants {

    /**
     * Static final, so every read sees the value decoded at class initialization, and the decode
     * never runs again on access.
     */
    public static final String BANNER = XorCodec.decode(new byte[]{}, "");
    public static final String INTERSTITIAL= XorCodec.decode(new byte[]{}, "");
    public static final String NATIVE = XorCodec.decode(new byte[]{}, "");
    public static final String ICON = XorCodec.decode(new byte[]{}, "");
    public static final String VIDEO = XorCodec.decode(new byte[]{}, "");
    public static final String INTERACTIVE_VIDEO = XorCodec.decode(new byte[]{}, "");

    public static final String APP_OPEN = XorCodec.decode(new byte[]{}, "");

    public static final String REQUEST = XorCodec.decode(new byte[]{}, "");

    public static final String CLICK = XorCodec.decode(new byte[]{}, "");

    public static final String REVENUE = XorCodec.decode(new byte[]{}, "");

    public static final String CLOSE = XorCodec.decode(new byte[]{}, "");
    public static final String IMPRESSION =XorCodec.decode(new byte[]{}, "");
    public static final String REWARDED = XorCodec.decode(new byte[]{}, "");


}
