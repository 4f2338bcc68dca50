/*
 * Holds a response with a numeric code, success flag and message, where data nests entries two
 * lists deep, each entry carrying audit fields, purchase order ids, logistics text and product
 * details.
 */
package com.example.zzproduct.data.bean;

import java.util.List;

import lombok.Data;

@Data
public class LogisticsBean {

    public int code;
    public boolean success;
    public String msg;
    public List<List<DataBean>> data;

    /**
     * Non-static inner class, so constructing one directly in Java needs an enclosing
     * LogisticsBean instance.
     */
    @lombok.Data
    public class DataBean {

        public String id;
        public String createUser;
        public String createDept;
        public String createTime;
        public String updateUser;
        public String updateTime;
        public int status;
        public int isDeleted;
        public String purchaseOrderId;
        public String purchaseOrderProductId;
        public String logisticsName;
        public String information;
        public String messageType;
        public String productName;
        public String picUrl;
        public String productPropVal;
        public int productNum;
    }
}
