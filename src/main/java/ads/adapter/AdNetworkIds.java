/*
 * String identifiers, one per ad network, each decoded once by XorCodec when the class is
 * initialized and shared as static finals.
 */
package ads.adapter;

import util.xor.XorCodec;

public class AdNetworkIds {
     public static final String BIGO
             = XorCodec.decode(new byte[]{}, "");
     public static final String BIGO_ADS
             = XorCodec.decode(new byte[]{}, "");
    public static final String  NEW_BY_YEAR
            = XorCodec.decode(new byte[]{}, "");
    public static final String TOP_ON
            = XorCodec.decode(new byte[]{}, "");
}
