/*
 * Holds a response envelope whose data reports the outcome of a coupon request, with an error code
 * and message, and the resulting coupon record. The record carries a validity window, a use time
 * and status codes, and nests the coupon's rules: amounts, product and category scope, quota, take
 * limits and validity settings.
 */
package com.example.zzproduct.mvp.model.bean;

import java.util.List;

import lombok.Data;

@Data
public class GetCoupontModel {

    public int code;
    public boolean success;
    public String msg;
    public DataBean data;

    @Data
    public class DataBean {

        /**
         * This flag sits inside data and is separate from the envelope's own success flag, so a
         * response can carry both.
         */
        public boolean success;
        public String errorCode;
        public String errorMsg;
        public CoupontRecordBean couponRecord;

        @Data
        public class CoupontRecordBean {

            public String id;
            public String validStartTime;
            public String validEndTime;
            public String useTime;
            public CouponBean coupon;
            public int status;
            public int showStatus;
            @Data
            public class CouponBean {

                public String id;
                public String name;
                public int platform;
                public int used;
                public int type;
                /**
                 * Amounts are held as strings, so any arithmetic on them needs parsing first.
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
                public boolean isOpen;

            }
        }
    }
}
