/*
 * Holds a response envelope whose data is one titled, typed record with audit fields and a list of
 * content entries. Lombok @Data generates accessors, equals, hashCode and toString at each level.
 */
package com.example.zzproduct.mvp.model.bean;

import java.util.List;

import lombok.Data;

/**
 * 业务员考核或政策
 */
@Data
public class WorkerRuleBean {

    public int code;
    public String msg;
    public boolean success;
    public DataBean data;

    @Data
    public class DataBean {

        public String id;
        public String createUser;
        public String createDept;
        public String createTime;
        public String updateUser;
        public String updateTime;
        public int status;
        public int isDeleted;
        public String tenantCode;
        public String title;
        public String type;
        /**
         * List of nested entries; its order is whatever the source supplies.
         */
        public List<ContentBean> content;

        /**
         * Also non-static, so each ContentBean instance is bound to a DataBean instance, which is
         * in turn bound to a WorkerRuleBean.
         */
        @Data
        public class ContentBean {

            public int contentType;
            public String content;
            public String contentAttribute;
            public int serial;
        }
    }
}
