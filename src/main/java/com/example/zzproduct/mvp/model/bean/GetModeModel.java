/*
 * Holds a response envelope with a status code, success flag and message, whose data part
 * describes one tenant record. Lombok @Data generates accessors, equals, hashCode and toString for
 * both classes.
 */
package com.example.zzproduct.mvp.model.bean;

import lombok.Data;

@Data
public class GetModeModel {

    public int code;
    public boolean success;
    public DataBean data;
    public String msg;

    @Data
    public static class DataBean {
        public String id;//租户主键
        public String createUser;
        public String createDept;
        /**
         * Timestamps stay plain strings, so no date parsing or time zone handling happens here.
         */
        public String createTime;
        public String updateUser;
        public String updateTime;
        public int status;//状态
        public int isDeleted;//删除状态
        public String tenantCode;//租户编号
        public String slaveMode;//应用类型
        public String storeId;//应用唯一标识
    }
}
