/*
 * Holds a result with code, success flag and message, whose payload is a list of entries, each
 * carrying amounts, coupon identifiers and a nested coupon list; Lombok's @Data generates
 * accessors, equals, hashCode and toString.
 */
package com.example.zzproduct.data.bean;

import java.util.List;

import lombok.Data;

@Data
public class RechageBean {

    public int code;
    public boolean success;
    public String msg;
    public List<DataBean> data;

    @Data
    public class DataBean {

        public String id;
        public String createUser;
        public String createDept;
        public String createTime;
        public String updateUser;
        public String updateTime;
        public int status;
        public int isDeleted;
        public String storedValueManagementId;
        /**
         * Boxed Long, so it can be null when unset, unlike the int fields.
         */
        public Long overAmount;
        public Long amount;
        public String couponId;
        public String couponNum;
        public List<CouponListsBean> couponLists;

        @Data
        public class CouponListsBean {

            public String couponId;
            public int num;
            public String couponName;
        }
    }
}
