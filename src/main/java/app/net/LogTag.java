/*
 * Supplies a log tag string, decoded through XorCodec on each call.
 */
package app.net;

import util.xor.XorCodec;

public final class LogTag {
    public static String getTag() {
        return XorCodec.decode(new byte[]{}, "");
    }
    private LogTag() {
    }
}
