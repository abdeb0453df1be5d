/*
 * Data holders for an ad response: a slot carries an id, timing metadata and creatives, each with
 * id, type and url.
 */
package ads.model;

import serialization.FieldName;

import java.util.List;

public class AdResponse{ public static class AdSlot{ @FieldName("") public int slotId; @FieldName("") public TrackingModels.Timing meta; @FieldName("") public List<Creative> creatives; } public static class Creative{ @FieldName("") public String id; @FieldName("") public String type; @FieldName("") public String url; } }
