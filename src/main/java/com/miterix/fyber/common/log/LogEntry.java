package com.miterix.fyber.common.log;

import java.util.UUID;

import payload.JsonPayload;

/**
 * One queued event: its key and payload, the sequence number it was sent under (0 while unsent)
 * and how many times it was sent.
 */
public class LogEntry {
    private final String uniqueId = UUID.randomUUID().toString();
    private final String key;
    private final JsonPayload payload;
    private long sequence;
    private int sendCount;

    public LogEntry(String key, JsonPayload payload) {
        this.key = key;
        this.payload = payload;
    }

    public long getSequence() {
        return sequence;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public int getSendCount() {
        return sendCount;
    }

    public void setSendCount(int sendCount) {
        this.sendCount = sendCount;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getKey() {
        return key;
    }

    public JsonPayload getPayload() {
        return payload;
    }
}
