/*
 * Response envelope whose data field is an empty DataBean, with separate msg and message fields.
 */
package com.example.zzproduct.data.bean;

import lombok.Data;

@Data
public class BaseBean {
    public int code;
    public boolean success;
    public String msg;
    public String message;

    public DataBean data;
    @Data
    public class DataBean {
    }
}
