/*
 * Holds the response for one VIP charge plan: a status code, success flag and message wrap a
 * DataBean with the plan's prices and privilege text, and that DataBean holds a list of
 * PrivilegeListBean entries. Lombok's @Data generates accessors, equals, hashCode and toString for
 * each of the three classes.
 */
package com.example.zzproduct.data.bean;

import java.util.List;

import lombok.Data;

/**
 * Lombok keeps the canEqual written below, and its generated equals calls canEqual on the other
 * object, so two objects are equal only when that object is also a ChargeVipDetailBean.
 */
@Data
public class ChargeVipDetailBean {

    public int code;
    public boolean success;
    public String msg;
    public DataBean data;

    public boolean canEqual(Object o) {
        return o instanceof ChargeVipDetailBean;
    }

    /**
     * DataBean is a non-static inner class, so each instance belongs to an enclosing
     * ChargeVipDetailBean and cannot be created without one.
     */
    @Data
    public class DataBean {

        public String id;
        public String createUser;
        public String createDept;
        public String createTime;
        public String updateUser;
        public String updateTime;
        /**
         * status and isDeleted are primitive ints, so they hold 0 until they are set.
         */
        public int status;
        public int isDeleted;
        public String tenantCode;
        public String vipName;
        public String storePay;
        public String currentPrice;
        public String originalPrice;
        public String discount;
        public String privilegeName;
        public String privilegeDescribe;
        public String privilegeIcon;
        public List<PrivilegeListBean> privilegeList;

        public boolean canEqual(Object o) {
            return o instanceof DataBean;
        }

        /**
         * This is also a non-static inner class, here of DataBean, so each instance needs an
         * enclosing DataBean.
         */
        @Data
        public class PrivilegeListBean {

            public String id;
            public String createUser;
            public String createDept;
            public String createTime;
            public String updateUser;
            public String updateTime;
            public int status;
            public int isDeleted;
            public String tenantCode;
            public String privilegeName;
            public String privilegeDescribe;
            public String privilegeIcon;

            public boolean canEqual(Object o) {
                return o instanceof PrivilegeListBean;
            }
        }
    }
}
