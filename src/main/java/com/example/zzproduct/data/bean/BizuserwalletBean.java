/*
 * Holds a server reply: a code, success flag and message around one wallet record, with Lombok
 * generating accessors, equals, hashCode and toString at both levels.
 */
package com.example.zzproduct.data.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class BizuserwalletBean implements Serializable {

    public int code;
    public boolean success;
    public String msg;
    public DataBean data;

    @Data
    public class DataBean implements Serializable {

        public String id;
        public String createUser;
        public String createDept;
        public String createTime;
        public String updateUser;
        public String updateTime;
        public int status;
        public int isDeleted;
        /**
         * Boxed, so userId can be null when absent, while the int and double fields fall back to
         * zero.
         */
        public Long userId;
        public int accountType;
        public double amount;
        public double peas;
        public int state;
        public String storeName;
        public String linkName;
        public String linkPhone;
    }
}
