/*
 * The billing code logs through this small wrapper, and each method hands the tag and message
 * unchanged to the app logger.
 */
package com.miterix.fyber.common.store;

/** The billing handlers' log, handed on to the app's logger. */
public class Logger {

    public static void log(String tag, String message) {
        app.device.Logger.logInfo(tag, message);
    }

    /**
     * Debug and info both go to logInfo, so debug lines appear at info level.
     */
    public static void debug(String tag, String message) {
        app.device.Logger.logInfo(tag, message);
    }

    public static void info(String tag, String message) {
        app.device.Logger.logInfo(tag, message);
    }

    public static void warn(String tag, String message) {
        app.device.Logger.logWarning(tag, message);
    }
}
