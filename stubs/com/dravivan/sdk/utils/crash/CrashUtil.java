// Stand-in for the dravivan ad SDK's crash reporter: there is no dravivan server here, so saved
// exceptions are kept where a test can read them.
package com.dravivan.sdk.utils.crash;

import java.util.ArrayList;
import java.util.List;

public class CrashUtil {
    private static final CrashUtil singleton = new CrashUtil();
    public final List<Throwable> saved = new ArrayList<>();

    public static CrashUtil getSingleton() {
        return singleton;
    }

    public void saveException(Throwable throwable) {
        saved.add(throwable);
    }
}
