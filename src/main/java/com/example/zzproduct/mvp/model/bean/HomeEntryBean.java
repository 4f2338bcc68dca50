/*
 * Holds a response code, success flag, message and a nested DataBean of amounts and counts, with
 * Lombok @Data generating accessors.
 */
package com.example.zzproduct.mvp.model.bean;

import lombok.Data;

@Data
public class HomeEntryBean {

    public int code;
    public boolean success;
    public String msg;
    public DataBean data;

    @Data
    public class DataBean {

        public String totalAmount;
        public String incomingAmount;
        public String incomeAmount;
        public String salesmanNum;
        public String orderNum;
        /**
         * Typed Object, unlike the String fields beside it.
         */
        public Object totalOrderNum;
        public String estimateIncome;
        public String hadIncomeAmount;

    }
}
