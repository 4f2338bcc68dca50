/*
 * Response envelope with code, success and msg; its data payload type declares no fields.
 */
package com.example.zzproduct.mvp.model.bean;

import lombok.Data;

@Data
public class NotificationModel {

    public int code;
    public boolean success;
    public DataBean data;
    public String msg;



    @Data
    public static class DataBean {
    }
}
