/*
 * Typed response whose payload is a list of Item records, each a flat set of string product
 * attributes plus a price. Item is static, so it can be created without a list instance.
 */
package api.model;

import java.util.List;

import serialization.FieldName;

public class ItemList extends network.BaseResponse<List<ItemList.Item>> {

    public static class Item {
        @FieldName("")
        public String name;
        @FieldName("")
        public String description;
        @FieldName("")
        public String url;
        @FieldName("")
        public String imageUrl;
        @FieldName("")
        public String label;
        @FieldName("")
        public String code;
        @FieldName("")
        public String category;
        @FieldName("")
        public String brand;
        /**
         * Boxed Double rather than double, so the price can be null when absent.
         */
        @FieldName("")
        public Double price;
        @FieldName("")
        public String color;
        @FieldName("")
        public String size;
    }
}
