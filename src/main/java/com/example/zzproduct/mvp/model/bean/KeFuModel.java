/*
 * Holds a customer-service result as plain public fields: a numeric code, success flag and message
 * around one nested record of contact details. Lombok @Data generates accessors, equals, hashCode
 * and toString.
 */
package com.example.zzproduct.mvp.model.bean;

import lombok.Data;

/**
 * 客服
 */

@Data
public class KeFuModel {

    public int code;
    public boolean success;
    public DataBean data;
    public String msg;

    @Data
    public static class DataBean {

        public String id;
        public String createUser;
        public String createDept;
        public String createTime;
        public String updateUser;
        public String updateTime;
        public int status;
        public int isDeleted;
        public String tenantCode;
        public String customerServiceCall;
        public String customerServiceWechat;
        public String platformFlag;
    }
}
