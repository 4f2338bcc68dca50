package com.example.zzproduct.data.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

/**
 * Answer of a WeChat pay request: the parameters of the WeChat SDK PayReq.
 */
@Data
public class WebChatPayBean implements Serializable {

    public int code;
    public boolean success;
    public String msg;
    public DataBean data;

    @Data
    public static class DataBean implements Serializable {

        public String appid;
        public String partnerid;
        public String prepayid;
        public String noncestr;
        public String timestamp;
        /**
         * The JSON key is "package", a Java keyword.
         */
        @SerializedName("package")
        public String packageX;
        public String sign;
    }
}
