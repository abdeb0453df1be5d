/*
 * Plain data holder; the FieldName annotations tell the serialization library which name each
 * public field maps to.
 */
package app.config2;

import serialization.FieldName;

public class Record {
    @FieldName("")
    public String key;
    @FieldName("")
    public long timestamp;
    @FieldName("")
    public String category;
    @FieldName("")
    public String label;
    @FieldName("")
    public String title;
    @FieldName("")
    public String body;
}
