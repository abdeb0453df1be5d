package app.settings;

import app.config.RemoteConfig;

/** Whether the remote config turns the event log off. */
public class LogSettings {
    private static final LogSettings instance = new LogSettings();

    public static LogSettings getInstance() {
        return instance;
    }

    public boolean shouldDisableLogging() {
        return RemoteConfig.getInstance().getBoolean("log_disabled", false);
    }
}
