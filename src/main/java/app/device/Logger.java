/*
 * Holds a process-wide enabled flag, off by default, which setEnabled writes and isEnabled reads.
 */
package app.device;

public class Logger {

    private static boolean enabled = false;

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void logInfo(String tag, String message) {
    }

    public static void logWarning(String tag, String message) {
    }
}
