package com.example.zzproduct.data.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Answer of /zwx-user/sysDistributorStoreCommission/getStoreCommissionApp: the store's commission
 * percentage for its distributors.
 */
@Data
public class SubSettingBean implements Serializable {

    public int code;
    public boolean success;
    public String msg;
    public DataBean data;

    @Data
    public static class DataBean implements Serializable {

        public String id;
        public String storeId;
        /**
         * Percentage as text, e.g. "5"; null when not set yet.
         */
        public String commission;
    }
}
