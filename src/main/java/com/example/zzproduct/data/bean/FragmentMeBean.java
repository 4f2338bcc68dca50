/*
 * Holds a nested data structure: an outer object with a code, success flag, message and a data
 * payload, which in turn carries store details, wallet details, order counts and several feature
 * switches. Lombok's @Data on each class generates getters, setters, equals, hashCode and
 * toString. The fields stay directly accessible as public members.
 */
package com.example.zzproduct.data.bean;

import java.util.List;

import lombok.Data;

/**
 * The generated equals and hashCode cover every field, including the nested data object, so two
 * instances are equal only when their whole payloads match.
 */
@Data
public class FragmentMeBean {

    public int code;
    public boolean success;
    public String msg;
    public DataBean data;

    /**
     * DataBean is a non-static inner class, so creating one outside FragmentMeBean requires an
     * enclosing FragmentMeBean instance. The same holds for the three classes nested inside it.
     */
    @Data
    public class DataBean {

        public StoreBean store;
        public WalletBean wallet;
        /**
         * couponCount is held as a String, while the order counts below are ints, so numeric use
         * of it needs parsing.
         */
        public String couponCount;
        public OrderDataBean orderData;
        public String salesmanMenuName;
        public int isOpenSalesman;
        public String distributorMenuName;
        public int distributorOpenStatus;
        public boolean isOpenKjl;
        public int isRecruit;

        @Data
        public class StoreBean {

            public String id;
            public String createUser;
            public String createDept;
            public String createTime;
            public String updateUser;
            public String updateTime;
            public int status;
            public int isDeleted;
            public String tenantCode;
            public String partnerId;
            public String userId;
            public String storeName;
            public String storeImgs;
            public String storeOrcode;
            public String storeOrcodeRouteUrl;
            public String storeInfo;
            public String linkName;
            public String linkPhone;
            public String password;
            public String payPassword;
            public String provinceId;
            public String cityId;
            public String areaId;
            public String provinceName;
            public String cityName;
            public String areaName;
            public String detailedAddress;
            public String lng;
            public String lat;
            public int hasVip;
            public String vipExpireTime;
            public String categoryId;
            public String remark;
            public String storePhoto1;
            public String storePhoto2;
            public String storePhoto3;
            public String storePhoto4;
            /**
             * The list stays null until assigned; the Lombok getter returns the field as is.
             */
            public List<String> categoryNames;
            public String account;

        }

        @Data
        public class WalletBean {
            public String id;
            public String createUser;
            public String createDept;
            public String createTime;
            public String updateUser;
            public String updateTime;
            public int status;
            public int isDeleted;
            public String tenantCode;
            public int accountType;
            public String userId;
            /**
             * amount and peas are doubles, so sums of decimal values such as 0.1 + 0.2 may not
             * come out exact.
             */
            public double amount;
            public double peas;
            public int state;
            public String storeName;
            public String linkName;
            public String content;
            public String linkPhone;
            public String startTime;
            public String endTime;
            public boolean orderWallet;
            public boolean orderPeas;

        }

        @Data
        public class OrderDataBean {

            /**
             * Each count is a primitive int and reads 0 when never assigned.
             */
            public int completeOrderCount;
            public int waitPayOrderCount;
            public int waitDeliveryOrderCount;
            public int waitReceiveOrderCount;

        }
    }
}
