/*
 * Holds a printer-list result: code, success flag and message around a list of printer records,
 * with Lombok @Data generating accessors, equals, hashCode and toString for both classes.
 */
package com.example.zzproduct.mvp.model.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 我的小票打印机
 */

@Data
public class MyPrinterBean implements Serializable {

    public int code;
    public boolean success;
    public String msg;
    public List<DataBean> data;

    /**
     * Non-static inner class, so each record keeps a reference to its enclosing MyPrinterBean and
     * needs one to be constructed.
     */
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
        public String tenantCode;
        public String name;
        public String machineCode;
        public String privateKey;
        public String model;
        public int platform;
        public int brand;
        public String userId;
        public int userType;
        public String brandName;
    }
}
