/*
 * Data holder for a device profile: id, name, scale, ratio and dpi alongside OS, OS version,
 * model, locale and country, mapped through FieldName annotations.
 */
package ads.model;

import serialization.FieldName;

public class Profiles{ public static class Profile{ @FieldName("") public int id; @FieldName("") public String name; @FieldName("") public float scale; @FieldName("") public String os; @FieldName("") public String osVersion; @FieldName("") public String model; @FieldName("") public float ratio; @FieldName("") public int dpi; @FieldName("") public String locale; @FieldName("") public String country; } }
