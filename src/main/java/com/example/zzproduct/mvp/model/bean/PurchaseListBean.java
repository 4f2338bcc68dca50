/*
 * Response envelope with code, success flag and message, wrapping lists of valid and invalid
 * product entries in nested serializable beans with Lombok-generated accessors.
 */
package com.example.zzproduct.mvp.model.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class PurchaseListBean implements Serializable {

    public int code;
    public boolean success;
    public String msg;
    public DataBean data;


    /**
     * DataBean is a non-static inner class, so each instance holds a reference to an enclosing
     * PurchaseListBean, and serializing it also writes that outer object.
     */
    @Data
    public class DataBean implements Serializable {
        public List<DatasBean> validDatas;
        public List<DatasBean> invalidDatas;

        @Data
        public class DatasBean implements Serializable {

            public String id;
            public String name;
            public int productState;
            public String image;
            public String minPurchasePrice;
            public String maxPurchasePrice;
            public String minVipPurchasePrice;
            public String maxVipPurchasePrice;
            public int mini;
            public String sample;
            public int shareProfit;
            public String categoryNamePath;
            public String createTime;
            public String updateTime;
            public int serial;
            public ChargeUnitBean chargeUnit;
        }
    }
}
