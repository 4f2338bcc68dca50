/*
 * Holds a response envelope of code, success flag, message and a payload that splits entries into
 * valid and invalid lists. Each entry carries a discount amount, a result flag, a failure reason
 * and a coupon record with its nested coupon definition. Lombok @Data generates accessors, equals,
 * hashCode and toString at every level, beside the public fields.
 */
package com.example.zzproduct.data.bean;

import java.util.List;

import lombok.Data;

@Data
public class ApprisePurchaseBean {
    public int code;
    public boolean success;
    public String msg;
    public DataBean data;

    @Data
    public class DataBean {
        public List<ValidDatasBean> validDatas;
        /**
         * Uses the same entry type as validDatas, so both lists share one shape.
         */
        public List<ValidDatasBean> invalidDatas;

        @Data
        public class ValidDatasBean {
            public double discountAmount;
            public boolean result;
            public String failReason;
            public CouponRecordBean couponRecord;

            @Data
            public class CouponRecordBean {
                public String id;
                public String validStartTime;
                public String validEndTime;
                public String useTime;
                public int status;
                public CoupontBean coupon;

                @Data
                public class CoupontBean {
                    public String id;
                    public String name;
                    public String platform;
                    public String used;
                    public String type;
                    /**
                     * Amounts are kept as strings, so arithmetic on them needs parsing first.
                     */
                    public String withAmount;
                    public String usedAmount;
                    public String usedDiscount;
                    public int publishType;
                    public String remark;
                    public String categoryId;
                    public String categoryName;
                    public String categoryGrade;
                    public List<String> productInfoIds;
                    public int quota;
                    public int takeCount;
                    public int validType;
                    public String validStartTime;
                    public String validEndTime;
                    public int validDays;
                    public int takeLimit;
                }
            }
        }
    }
}
