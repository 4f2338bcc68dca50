/*
 * Response model for the newest app edition, with Lombok accessors. It carries the version code,
 * serial code, force flag, update text, download address, icon and company name inside the usual
 * envelope.
 */
package com.example.zzproduct.data.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Answer of /zwx-system/edition/newest: the newest app edition.
 */
@Data
public class UpdateBean implements Serializable {

    public int code;
    public boolean success;
    public String msg;
    public DataBean data;

    @Data
    public static class DataBean implements Serializable {

        public String id;
        public String editionCode;          //版本号，如 1.0.7
        public String editionSerialCode;    //版本序列号，同一序列号只提示一次
        public int forceUpdate;             //1:强制更新
        public String updateContent;        //更新内容
        public String androidDownloadAddress;
        public String appIcon;
        public String companyName;
    }
}
