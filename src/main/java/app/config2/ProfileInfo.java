/*
 * Plain data holder for five public string fields, each mapped to a serialized name through a
 * FieldName annotation.
 */
package app.config2;

import serialization.FieldName;

public class ProfileInfo {
    @FieldName("")
    public String campaignId;
    @FieldName("")
    public String clickId;
    @FieldName("")
    public String creativeId;
    @FieldName("")
    public String platform;
    @FieldName("")
    public String region;
}
