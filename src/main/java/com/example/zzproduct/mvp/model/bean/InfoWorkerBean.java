/*
 * Holds a response code, message, success flag and a DataBean pairing person and term figures for
 * order count, estimated income and had-income amount, all as Strings.
 */
package com.example.zzproduct.mvp.model.bean;

import lombok.Data;

@Data
public class InfoWorkerBean {

    public int code;
    public String msg;
    public boolean success;
    public DataBean data;


    @Data
    public class DataBean {

        public String personOrderNum;
        public String personEstimateIncome;
        public String personHadIncomeAmount;
        public String termOrderNum;
        public String termEstimateIncome;
        public String termHadIncomeAmount;

    }
}
