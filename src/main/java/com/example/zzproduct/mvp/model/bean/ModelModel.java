package com.example.zzproduct.mvp.model.bean;

import lombok.Data;

/**
 * Answer of /zwx-product/productSlave/setMode: the store's slave mode as now saved.
 */
@Data
public class ModelModel {

    public int code;
    public boolean success;
    public DataBean data;
    public String msg;

    @Data
    public static class DataBean {
        public String id;
        public String tenantCode;//租户编号
        public String slaveMode;//铺货模式 ALL:全部 SELECT:选品
        public String storeId;
        public String createTime;
        public String updateTime;
    }
}
