/*
 * Typed response whose payload is one entry carrying only a timestamp.
 */
package api.model;

import serialization.FieldName;

public class HistoryList extends network.BaseResponse<HistoryList.HistoryEntry> {

    public class HistoryEntry {
        @FieldName("")
        public long timestamp;
    }
}
