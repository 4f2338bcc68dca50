/*
 * Holds a nested coupon response: an outer code, success flag and message wrap a DataBean, which
 * has its own success and error fields plus one coupon's details.
 */
package com.example.zzproduct.data.bean;

import java.util.List;

import lombok.Data;

@Data
public class CouponGetExtBean {

    public int code;
    public boolean success;
    public String msg;
    public DataBean data;

    /**
     * DataBean is a non-static inner class, so each instance is tied to an enclosing
     * CouponGetExtBean instance.
     */
    @Data
    public class DataBean {

        public boolean success;
        public String errorCode;
        public String errorMsg;
        public CoupontBean coupon;

        @Data
        public class CoupontBean {

            public String id;
            public String name;
            public int platform;
            public int used;
            public int type;
            /**
             * The three amount fields are Strings, not numbers, so callers must parse them before
             * doing arithmetic.
             */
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
