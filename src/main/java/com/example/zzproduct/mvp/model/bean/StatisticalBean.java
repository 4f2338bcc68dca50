/*
 * Holds a status code, success flag, message and a list of DataBean rows; Lombok @Data generates
 * accessors, equals, hashCode and toString.
 */
package com.example.zzproduct.mvp.model.bean;

import java.util.List;

import lombok.Data;

/**
 * Description: 统计模型
 */
@Data
public class StatisticalBean {

    public int code;
    public boolean success;
    public String msg;
    public List<DataBean> data;

    public boolean canEqual(Object o) {
        return o instanceof StatisticalBean;
    }


    @Data
    public class DataBean {

        /**
         * Counts and amounts are kept as text, so equality compares strings: "1.0" and "1" are
         * unequal.
         */
        public String salesmanNum;
        public String orderNum;
        public String estimatedAmount;
        public String incomeAmount;
        public String createTime;

        public boolean canEqual(Object o) {
            return o instanceof DataBean;
        }

    }
}
