package com.miterix.fyber.common.log;

import payload.JsonPayload;

/** What the event log hands its events and lifecycle to. */
public interface EventLogger {
    void onStop();

    void onDestroy();

    void onAppBackground();

    void onAppForeground();

    void setEnabled(boolean flag);

    void onStart();

    void addEvent(String key, JsonPayload payload, boolean flush);
}
