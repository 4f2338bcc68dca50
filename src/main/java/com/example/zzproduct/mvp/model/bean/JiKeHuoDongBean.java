/*
 * Holds a status part (code, success, msg) around a plain list of DataBean entries, with Lombok's
 * @Data adding accessors, equals, hashCode and toString.
 */
package com.example.zzproduct.mvp.model.bean;

import java.util.List;

import lombok.Data;

@Data
public class JiKeHuoDongBean {

    public int code;
    public boolean success;
    public String msg;
    /**
     * The list sits directly under the status part, with no page counters around it.
     */
    public List<DataBean> data;

    @Data
    public static class DataBean {

        public String id;
        public String createUser;
        public String createDept;
        public String createTime;
        public String updateUser;
        public String updateTime;
        public int status;
        public int isDeleted;
        public String tenantCode;
        /**
         * As a primitive long, dataId defaults to 0 when unset, while the String fields default to
         * null.
         */
        public long dataId;
        public String publishVer;
        public String designSiteId;
        public String pageType;
        public String name;
        public int pageLevel;
        public int serial;
        public int bookNum;
        public String coverImage;
        public String shareImage;
    }
}
