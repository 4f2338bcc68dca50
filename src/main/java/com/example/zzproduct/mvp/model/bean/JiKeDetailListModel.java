/*
 * Holds a paged result: an outer status part (code, success, msg) wraps a DataBean, whose counters
 * describe one page and whose records list carries that page's rows. Lombok's @Data gives each of
 * the three classes accessors, equals, hashCode and toString built from its fields.
 */
package com.example.zzproduct.mvp.model.bean;

import java.util.List;

import lombok.Data;

@Data
public class JiKeDetailListModel {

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
         * The wildcard leaves the element type open, so callers can read entries only as Object.
         */
        public List<?> orders;


        @Data
        public static class RecordsBean {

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
             * These four ids are primitive longs, so an unset value reads as 0 rather than null,
             * unlike the String id above.
             */
            public long distributorId;
            public long storeId;
            public long pageId;
            public long siteId;
            public List<String> vals;

        }
    }
}
