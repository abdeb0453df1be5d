/*
 * Plain data holder for session, source, event name and payload strings plus a long timestamp,
 * each mapped to a serialized field name.
 */
package app.config2;

import serialization.FieldName;

public class TrackingInfo {
    @FieldName("")
    public String sessionId;
    @FieldName("")
    public String source;
    @FieldName("")
    public long timestamp;
    @FieldName("")
    public String eventName;
    @FieldName("")
    public String payload;
}
