/*
 * Response model whose payload bundles a timestamp, a token, nested Action, Counter, Link and
 * Layout objects, a free-form extras map and a tracking envelope. Action can also fill itself from
 * a JSONObject through readJson, keeping its current values as defaults. Counter, Link, Action and
 * Layout are inner classes, so creating one directly needs an enclosing DataList instance. Payload
 * and Meta are static and need none.
 */
package api.model;

import java.util.Map;

import org.json.JSONObject;

import ads.model.TrackingModels;

import app.device.JsonOpt;

import serialization.FieldName;

import util.xor.XorCodec;

public class DataList extends network.BaseResponse<DataList.Payload> {

    public static class Payload {
        @FieldName("")
        public long timestamp;

        @FieldName("")
        public String token;

        @FieldName("")
        public Action action;

        @FieldName("")
        public Counter counter;

        @FieldName("")
        public Link link;

        @FieldName("")
        public Map<String, Object> extras;

        @FieldName("")
        public Layout layout;

        /**
         * Starts null explicitly until something assigns the envelope.
         */
        @FieldName("")
        public TrackingModels.Envelope meta = null;
    }

    public class Counter {
        @FieldName("")
        public int count;
    }
    public class Link {
        @FieldName("")
        public String href;
    }

    public class Action {
        @FieldName("")
        public String titleText;

        @FieldName("")
        public Meta meta;

        @FieldName("")
        public String iconUrl;

        /**
         * False until a JSON read or a deserializer sets it.
         */
        @FieldName("")
        public boolean active = false;

        // Reads the values into this instance; missing keys keep the current values.
        public void readJson(Action info, JSONObject json) {
            // A null object leaves every field as it was.
            if (json != null) {
                try {
                    // Fields are read in the order flag, title, icon; if a read throws, the fields
                    // before it keep their new values and the rest stay unchanged.
                    active = JsonOpt.optBoolean(json, XorCodec.decode(
                            new byte[]{}, ""), active);
                    titleText = JsonOpt.optString(json, XorCodec.decode(
                            new byte[]{}, ""), titleText);
                    iconUrl = JsonOpt.optString(json, XorCodec.decode(
                            new byte[]{}, ""), iconUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static class Meta {
        @FieldName("")
        public long timestamp;

        @FieldName("")
        public String source;
    }

    public class Layout {
        @FieldName("")
        public String title;

        @FieldName("")
        public String subtitle;

        /**
         * The defaults of 1 row and 2 columns hold until something assigns other values.
         */
        @FieldName("")
        public int rows = 1;

        @FieldName("")
        public int columns = 2;
    }
}
