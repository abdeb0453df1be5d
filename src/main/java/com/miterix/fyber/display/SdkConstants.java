/*
 * Holds one shared string constant, computed by XorCodec.decode when the class first loads.
 */
package com.miterix.fyber.display;

import util.xor.XorCodec;

public class SdkConstants {
    public static final String defaultKey = XorCodec.decode(new byte[]{}, "");
}
