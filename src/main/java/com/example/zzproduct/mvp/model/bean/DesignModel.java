/*
 * Models a paged response: status fields at the top, with DataBean holding page counters and a
 * list of RecordsBean rows; Lombok @Data generates accessors, equals, hashCode and toString for
 * each class.
 */
package com.example.zzproduct.mvp.model.bean;

import java.util.List;

import lombok.Data;

@Data
public class DesignModel {
    public int code;
    public boolean success;
    public DataBean data;
    public String msg;

    @Data
    public static class DataBean {
        public int total;
        public int size;
        public int current;
        public boolean hitCount;
        public boolean searchCount;
        public int pages;
        public List<RecordsBean> records;
        /**
         * The wildcard type leaves the element type open, so callers can read items only as
         * Object.
         */
        public List<?> orders;

        @Data
        public static class RecordsBean {
            public String id;
            public String userName;
            public String realName;
            public String designName;
            public String linkPhone;
            public String designId;
            public String createTime;
        }
    }
}
