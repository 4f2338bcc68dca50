package com.example.zzproduct.mvp.model.bean;

import lombok.Data;

/**
 * 门店推广订单统计 (/zwx-order/bizextendorderrecord/store/data/{id}). Counts and amounts are
 * strings, shown as they come.
 */
@Data
public class SalerDetailBean {

    public int code;
    public String msg;
    public boolean success;
    public DataBean data;

    @Data
    public static class DataBean {
        public String dayOrderNum;         //今日订单数
        public String dayOrderAmount;      //今日订单金额（元）
        public String monthOrderNum;       //本月订单数
        public String monthOrderAmount;    //本月订单金额（元）
        public String totalOrderNum;       //累计订单数
        public String totalOrderAmount;    //累计订单金额（元）
    }
}
