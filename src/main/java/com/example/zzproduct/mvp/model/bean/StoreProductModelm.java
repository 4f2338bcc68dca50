/*
 * Holds a paged list of store product records as nested value classes: the outer object carries
 * counters plus a list of RecordsBean, each of which embeds one ChargeUnitBean. Lombok's @Data
 * generates accessors, equals, hashCode and toString over all fields. Every class here implements
 * Serializable, so the whole tree can be serialized together.
 */
package com.example.zzproduct.mvp.model.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class StoreProductModelm implements Serializable {

    public int total;
    public int size;
    public int current;
    public boolean hitCount;
    public boolean searchCount;
    public int pages;
    public List<RecordsBean> records;
    /**
     * Element type is left open as List<?>, so items can only be read as Object.
     */
    public List<?> orders;


    @Data
    public static class RecordsBean implements Serializable {

        public String id;
        public String name;
        public int miniProductState;
        public String image;
        /**
         * Prices are kept as String, so any arithmetic on them needs parsing first.
         */
        public String minSalePrice;
        public String maxSalePrice;
        public String minOrignPrice;
        public String maxOrignPrice;
        public String categoryNamePath;
        public int productType;
        public ChargeUnitBean chargeUnit;
        public String createTime;
        public String updateTime;
        public int serial;
        public String storeId;

        @Data
        public static class ChargeUnitBean implements Serializable {

            public int chargeUnitId;
            public int chargeWay;
            public String chargeWayName;
            public String chargeUnitName;
            public String attrResult;
            public String formula;
            public List<?> attrs;
        }
    }
}
