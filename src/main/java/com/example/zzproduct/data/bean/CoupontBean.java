/*
 * Holds one paged coupon response as plain data. An outer envelope with a numeric code, a success
 * flag and a message wraps a data object. That data object carries paging figures (total, size,
 * current, pages, search and hit flags, orders) and a list of records. Each record carries its own
 * validity window and use time, plus one nested coupon that describes name, type, amounts,
 * category, product ids, quota and validity rules. Amounts and times are kept as strings, so any
 * arithmetic or date handling happens wherever the values are read. Every level implements
 * Serializable, so the whole tree can travel as one serialized object.
 */
package com.example.zzproduct.data.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class CoupontBean implements Serializable {

    /**
     * code
     */
    public int code;
    /**
     * success
     */
    public boolean success;
    /**
     * data
     */
    public DataBean data;
    /**
     * msg
     */
    public String msg;

    /**
     * data内数据
     */
    @Data
    public class DataBean implements Serializable {
        /**
         * records
         */
        public List<Records> records;
        /**
         * total
         */
        public int total;
        /**
         * size
         */
        public int size;
        /**
         * current
         */
        public int current;
        /**
         * orders
         */
        public List<Object> orders;
        /**
         * searchCount
         */
        public boolean searchCount;
        /**
         * hitCount
         */
        public boolean hitCount;
        /**
         * pages
         */
        public int pages;

        /**
         * records内数据
         */
        @Data
        public class Records implements Serializable {
            /**
             * id
             */
            public String id;
            /**
             * validStartTime
             */
            public String validStartTime;
            /**
             * validEndTime
             */
            public String validEndTime;
            /**
             * useTime
             */
            public String useTime;
            /**
             * coupon
             */
            public Coupon coupon;

            /**
             * coupon内数据
             */
            @Data
            public class Coupon implements Serializable {
                /**
                 * id
                 */
                public String id;
                /**
                 * name
                 */
                public String name;
                /**
                 * platform
                 */
                public int platform;
                /**
                 * used
                 */
                public int used;
                /**
                 * type
                 */
                public int type;
                /**
                 * withAmount
                 */
                public String withAmount;
                /**
                 * usedAmount
                 */
                public String usedAmount;
                /**
                 * usedDiscount
                 */
                public String usedDiscount;
                /**
                 * publishType
                 */
                public int publishType;
                /**
                 * remark
                 */
                public String remark;
                /**
                 * categoryId
                 */
                public String categoryId;
                /**
                 * categoryName
                 */
                public String categoryName;
                /**
                 * categoryGrade
                 */
                public int categoryGrade;
                /**
                 * productInfoIds
                 */
                public List<String> productInfoIds;
                /**
                 * quota
                 */
                public int quota;
                /**
                 * takeCount
                 */
                public int takeCount;
                /**
                 * validType
                 */
                public int validType;
                /**
                 * validStartTime
                 */
                public String validStartTime;
                /**
                 * validEndTime
                 */
                public String validEndTime;
                /**
                 * validDays
                 */
                public int validDays;
                /**
                 * takeLimit
                 */
                public int takeLimit;
                /**
                 * isOpen
                 */
                public boolean isOpen;
            }
        }
    }
}
