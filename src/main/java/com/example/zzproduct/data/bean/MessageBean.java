/*
 * Holds a response with a code, success flag, message and a nested page of message records.
 * Lombok's @Data supplies getters, setters, equals, hashCode and toString at each of the three
 * nested levels.
 */
package com.example.zzproduct.data.bean;

import java.util.List;

import lombok.Data;

@Data
public class MessageBean {
    public int code;
    public boolean success;
    public String msg;
    public DataBean data;

    /**
     * Lombok's generated equals calls canEqual on the other object, and Lombok keeps this
     * hand-written method instead of generating its own.
     */
    public boolean canEqual(Object o) {
        return o instanceof MessageBean;
    }

    /**
     * DataBean is a non-static inner class, so creating one needs an enclosing MessageBean
     * instance. RecordsBean likewise needs a DataBean.
     */
    @Data
    public class DataBean {
        public List<RecordsBean> records;
        public int total;
        public int size;
        public int current;
        public int pages;
        /**
         * orders uses the record type, so its elements have the same fields as records.
         */
        public List<RecordsBean> orders;
        public boolean hitCount;
        public boolean searchCount;

        public boolean canEqual(Object o) {
            return o instanceof DataBean;
        }

        @Data
        public class RecordsBean {
            public String id;
            public String createUser;
            public String createDept;
            public String createTime;
            public String updateUser;
            public String updateTime;
            public int status;
            public int isDeleted;
            public String userId;
            public int userType;
            public String bizData;
            public String bizType;
            public int type;
            public String title;
            public String description;
            public int isRead;

            public boolean canEqual(Object o) {
                return o instanceof RecordsBean;
            }
        }
    }
}
