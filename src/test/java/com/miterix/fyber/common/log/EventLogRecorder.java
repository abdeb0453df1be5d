/*
 * install creates a recorder, sets it as the static EventLog.reporter and returns it, so a test
 * can read what was logged. uninstall sets the reporter back to null and must be called when the
 * test ends, or later tests keep writing into an old recorder.
 */
package com.miterix.fyber.common.log;

import java.util.ArrayList;
import java.util.List;

import payload.JsonPayload;

/** Test helper: stands as the event log's reporter and keeps the events it is handed. */
public class EventLogRecorder implements EventLogger {
    /**
     * keys and payloads grow together, so the same index in each is the same event. The flush flag
     * is not kept.
     */
    public final List<String> keys = new ArrayList<>();
    public final List<JsonPayload> payloads = new ArrayList<>();

    public static EventLogRecorder install() {
        EventLogRecorder recorder = new EventLogRecorder();
        EventLog.reporter = recorder;
        return recorder;
    }

    public static void uninstall() {
        EventLog.reporter = null;
    }

    @Override
    public void addEvent(String key, JsonPayload payload, boolean flush) {
        keys.add(key);
        payloads.add(payload);
    }

    /**
     * The lifecycle and enable hooks do nothing, so only addEvent leaves a trace.
     */
    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onAppBackground() {
    }

    @Override
    public void onAppForeground() {
    }

    @Override
    public void setEnabled(boolean flag) {
    }

    @Override
    public void onStart() {
    }
}
