/*
 * Holds the reply to a VIP recharge: a code, success flag and message, plus a nested record of the
 * order; Lombok's @Data supplies accessors, equals and hashCode.
 */
package com.example.zzproduct.data.bean;

import lombok.Data;

/**
 * Description:充值VIP后的回调
 */
@Data
public class ChargeVipBean {

    public int code;
    public boolean success;
    public String msg;
    public DataBean data;

    /**
     * Lombok's generated equals asks the other object's canEqual, so equality holds only between
     * ChargeVipBean instances.
     */
    public boolean canEqual(Object o) {
        return o instanceof ChargeVipBean;
    }

    /**
     * The class is non-static, so each DataBean needs an enclosing ChargeVipBean instance.
     */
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
        public String storeId;
        public String storeVipId;
        /**
         * Money amounts are kept as text, not numbers.
         */
        public String totalMoney;
        public int orderStatus;
        public int payWay;
        public String originalPrice;
        public String discount;

        public boolean canEqual(Object o) {
            return o instanceof DataBean;
        }
    }
}
