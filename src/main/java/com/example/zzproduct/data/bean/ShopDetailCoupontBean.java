/*
 * Holds a paged coupon-list response for a product detail: code, success and msg describe the call
 * outcome, and data carries one page of coupon records with its paging counters. Lombok's @Data
 * generates getters, setters, equals, hashCode and toString for the outer class and both nested
 * classes, alongside the public fields.
 */
package com.example.zzproduct.data.bean;

import java.util.List;

import lombok.Data;

/**
 * 商品详情优惠券
 */
@Data
public class ShopDetailCoupontBean {

    public int code;
    public boolean success;
    public String msg;
    public DataBean data;

    /**
     * Non-static inner class, as is RecordsBean, so creating one in code needs an enclosing
     * instance of the outer class.
     */
    @Data
    public class DataBean {

        public List<RecordsBean> records;
        public int total;
        public int size;
        public int current;
        public List<Object> orders;
        public boolean hitCount;
        public boolean searchCount;
        public int pages;

        @Data
        public class RecordsBean {

            public String id;
            public String name;
            public int platform;
            public int used;
            public int type;
            public String withAmount;
            public String usedAmount;
            public String usedDiscount;
            public int publishType;
            public String remark;
            public String categoryId;
            public String categoryName;
            public int categoryGrade;
            public List<String> productInfoIds;
            public int quota;
            public int takeCount;
            public int validType;
            public String validStartTime;
            public String validEndTime;
            public int validDays;
            public int takeLimit;
            public int myTakeCount;
        }
    }
}
