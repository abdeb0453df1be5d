/*
 * Holds one shared string constant, key, built by XorCodec.decode.
 */
package com.miterix.fyber.common.store;

import util.xor.XorCodec;

public class StoreConstants {
    public static final String key = XorCodec.decode(new byte[]{}, "");
}
