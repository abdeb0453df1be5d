// Stand-in for the Adjust SDK's OAID reader: keeps whether reading was switched on.
package com.adjust.sdk.oaid;

import android.content.Context;

public class AdjustOaid {
    private static boolean reading;

    public static void readOaid(Context context) {
        reading = true;
    }

    public static boolean isReading() {
        return reading;
    }
}
