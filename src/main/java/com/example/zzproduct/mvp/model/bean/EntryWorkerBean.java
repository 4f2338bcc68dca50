/*
 * Holds one paged response as a plain data tree: an envelope with code, msg and a success flag
 * wraps a page object, whose records each carry a list of pictures. Lombok @Data generates
 * getters, setters, equals, hashCode and toString for every level.
 */
package com.example.zzproduct.mvp.model.bean;

import java.util.List;

import lombok.Data;

/**
 * 录入件数数据类
 */
@Data
public class EntryWorkerBean {

    public int code;
    public String msg;
    public boolean success;
    public DataBean data;



    /**
     * DataBean and the nested classes are non-static inner classes, so each instance needs an
     * enclosing outer instance.
     */
    @Data
    public class DataBean {
        public List<RecordsBean> records;
        public int total;
        public int size;
        public int current;


        public List<Object> orders;
        public boolean hitCount;
        public boolean searchCount;
        public int pages;

        @Data
        public class RecordsBean {

            public String id;
            public String createUser;
            public String createDept;
            public String createTime;
            public String updateUser;
            public String updateTime;
            public int status;
            public int isDeleted;
            public String tenantCode;
            public String purchaseOrderSn;
            public String purchaseOrderId;
            public int orderStatus;
            /**
             * Money values such as this one and extendPrice are Strings while the rates below are
             * doubles, so arithmetic on amounts needs parsing first.
             */
            public String totalMoney;
            public int recordedAmountOfStatus;
            public String extendType;
            public String extendTypeName;
            public int extendTypeNum;
            public double totalRate;
            public double extendRate;
            public String extendPrice;
            public String storeId;
            public String storeName;
            public String incomeTime;
            /**
             * Qualified type name; it is the same class as the nested PicListBean below.
             */
            public List<DataBean.RecordsBean.PicListBean> picList;
            public String startTime;
            public String endTime;

            @Data
            public class PicListBean {

                public String productImg;
                public int isDelivery;
            }
        }
    }

}
