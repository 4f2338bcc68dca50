/*
 * Holds a result with code, success flag and message, whose payload is a single record rather than
 * a list, with a serial, user, record id, amount and order status.
 */
package com.example.zzproduct.data.bean;

import lombok.Data;

@Data
public class RechageOdersBean {

    public int code;
    public boolean success;
    public String msg;
    public DataBean data;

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
        public String sn;
        public String userId;
        public String recordId;
        /**
         * Kept as a String here, whereas the amounts in RechageBean are Long.
         */
        public String amount;
        public int orderStatus;
    }
}
