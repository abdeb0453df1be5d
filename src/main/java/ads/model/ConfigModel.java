/*
 * Data holder for settings: limit, name, version and mode, mapped for serialization.
 */
package ads.model;

import serialization.FieldName;

public class ConfigModel{ public static class Settings{ @FieldName("") public int limit; @FieldName("") public String name; @FieldName("") public int version; @FieldName("") public String mode; } }
