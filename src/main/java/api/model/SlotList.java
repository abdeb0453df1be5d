/*
 * Typed response whose payload is a list of SlotConfig entries. Each entry holds a size, url and
 * ratio, a format that reuses ReportList.Section, and a titled SlotMeta. Two string constants are
 * decoded once when the class is initialized.
 */
package api.model;

import java.util.List;

import serialization.FieldName;

import util.xor.XorCodec;

public class SlotList extends network.BaseResponse<List<SlotList.SlotConfig>> {

    public class SlotConfig {
        @FieldName("")
        public ReportList.Section format;

        @FieldName("")
        public SlotMeta meta;

        @FieldName("")
        public int width;

        @FieldName("")
        public int height;

        @FieldName("")
        public String url;

        @FieldName("")
        public float ratio;
    }

    public class SlotMeta {
        @FieldName("")
        public String title;
    }

    /**
     * Decoded during class initialization, so every read returns the same String instance.
     */
    public static final String primaryKey = XorCodec.decode(new byte[]{}, "");

    public static final String secondaryKey = XorCodec.decode(new byte[]{}, "");
}
