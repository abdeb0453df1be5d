/*
 * Looks up a dimension resource by name, type and package through getIdentifier and returns its
 * pixel offset, or 0 when the lookup finds nothing.
 */
package app.device;

import android.content.Context;

import util.xor.XorCodec;

public class DimenUtil {

    public static int getStatusBarHeight(Context context) {
        int height = 0;
        int resId = context.getResources().getIdentifier(XorCodec.decode(new 
            byte[] {}, ""), 
                XorCodec.decode(new byte[] {}, ""),
                XorCodec.decode(new byte[] {}, ""));
            // getIdentifier returns 0 when no such resource exists, so height stays 0.
            if (resId > 0) {
                height = context.getResources().getDimensionPixelOffset(resId);
            }
            return height;
    }
}
