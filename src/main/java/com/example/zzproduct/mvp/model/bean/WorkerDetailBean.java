/*
 * Holds a response envelope (code, message, success flag) that wraps one nested record of daily,
 * monthly and cumulative customer, order and sales-amount figures, all kept as strings.
 */
package com.example.zzproduct.mvp.model.bean;

import lombok.Data;

/**
 * 业务员首页详情
 */
@Data
public class WorkerDetailBean {

    public int code;
    public String msg;
    public boolean success;
    public DataBean data;

    /**
     * Non-static inner class, so each DataBean instance belongs to an enclosing WorkerDetailBean
     * instance.
     */
    @Data
    public class DataBean {

        public String daySalesmanNum;      //今日新增客户（业务员）
        public String totalEstimatedAmount;//累计销售额（元）
        public String dayOrderNum;         //今日新增订单
        public String dayEstimatedAmount;  //今日销售额（元）
        public String monthSalesmanNum;    //本月新增客户（业务员）
        public String monthOrderNum;       //本月新增订单
        public String monthEstimatedAmount;//本月销售额（元）
        public String totalSalesmanNum;    //累计客户（业务员）
        public String totalOrderNum;       //累计订单

    }
}
