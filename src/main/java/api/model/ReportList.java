/*
 * Response model for a report built from stat lists and sections. Stats and summaries share the
 * Stat type, a count with a Tag. Each Section carries an index, title, weight, timing source,
 * creative details and label and value Ratio items. Every nested class is an inner class, so it
 * needs an enclosing ReportList to be created directly. SlotList reuses Section as its format
 * type.
 */
package api.model;

import java.util.List;

import ads.model.AdResponse;
import ads.model.TrackingModels;

import serialization.FieldName;

public class ReportList extends network.BaseResponse<ReportList.Report> {

    public class Report {
        @FieldName("")
        public List<Stat> stats;

        @FieldName("")
        public List<Section> sections;

        /**
         * Summaries reuse Stat, so they have the same count and tag shape as stats.
         */
        @FieldName("")
        public List<Stat> summaries;
    }

    public class Stat {
        /**
         * A long, so counts above the int range still fit.
         */
        @FieldName("")
        public long count;

        @FieldName("")
        public Tag tag;
    }

    public class Tag {
        @FieldName("")
        public String name;
    }

    public class Section {
        @FieldName("")
        public int index;

        @FieldName("")
        public String title;

        @FieldName("")
        public float weight;

        @FieldName("")
        public TrackingModels.Timing source;

        @FieldName("")
        public List<AdResponse.Creative> details;

        @FieldName("")
        public List<Ratio> items;

        @FieldName("")
        public int count;
    }

    public class Ratio {
        @FieldName("")
        public String label;

        @FieldName("")
        public float value;
    }

    public class Range {
        @FieldName("")
        public String start;

        @FieldName("")
        public String end;

        @FieldName("")
        public String unit;
    }

    public class Level {
        @FieldName("")
        public int level;

        @FieldName("")
        public long total;
    }
}
