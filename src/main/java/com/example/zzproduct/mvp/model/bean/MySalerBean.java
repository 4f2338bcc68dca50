/*
 * Response envelope with code, msg and success around a paged list of store records; DataBean
 * holds paging counters and RecordsBean holds each store's fields.
 */
package com.example.zzproduct.mvp.model.bean;

import java.util.List;

import lombok.Data;

@Data
public class MySalerBean {

    public int code;
    public String msg;
    public boolean success;
    public DataBean data;

    /**
     * Non-static inner class, so creating one in code needs an enclosing MySalerBean instance.
     */
    @Data
    public class DataBean {


        public List<RecordsBean> records;
        public int total;
        public int size;
        public int current;
        public List<Object> orders;
        public boolean hitCount;
        public boolean searchCount;
        public int pages;

        @Data
        public class RecordsBean {

            public String storeId;
            public String storeName;
            public String registerPhone;
            public String avatar;
            public String createTime;
            public String isSalesman;
        }
    }
}
