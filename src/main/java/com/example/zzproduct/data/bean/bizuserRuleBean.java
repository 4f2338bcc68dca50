/*
 * Plain data holder pairing a status code, success flag and message with one nested DataBean
 * record; Lombok's @Data generates accessors, equals, hashCode and toString, and the generated
 * equals consults canEqual.
 */
package com.example.zzproduct.data.bean;

import java.util.List;

import lombok.Data;

@Data
public class bizuserRuleBean {

    public int code;
    public boolean success;
    public String msg;
    public DataBean data;

    public boolean canEqual(Object o) {
        return o instanceof bizuserRuleBean;
    }

    /**
     * Non-static inner class, so creating one from Java code needs an enclosing bizuserRuleBean
     * instance.
     */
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
        public String name;
        public int activeStatus;
        /**
         * Lombok names this boolean's accessors isUsing() and setUsing().
         */
        public boolean isUsing;
        public String startTime;
        public String endTime;
        public String content;
        public List<Object> lists;
        public String rule;

        public boolean canEqual(Object o) {
            return o instanceof DataBean;
        }
    }
}
