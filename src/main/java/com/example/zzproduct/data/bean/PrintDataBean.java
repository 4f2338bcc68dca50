/*
 * Holds a print response whose outer status fields wrap a result that can nest further results of
 * the same type.
 */
package com.example.zzproduct.data.bean;

import lombok.Data;

@Data
public class PrintDataBean {

    public int code;
    public boolean success;
    public DataBean data;
    public String msg;

    @Data
    public class DataBean {

        public boolean success;
        public int errorCode;
        public String errorMsg;
        /**
         * Refers to this same inner type, so each result may carry another nested result.
         */
        public DataBean data;

    }
}
