/*
 * Holds a bank card list response: code, success and msg wrap a DataBean, which carries a page of
 * RecordsBean entries, one per card, plus paging counters. Lombok's @Data adds the accessors,
 * equals, hashCode and toString.
 */
package com.example.zzproduct.data.bean;

import java.util.List;

import lombok.Data;

/**
 * 银行卡列表
 */
@Data
public class BankcardList {
    public int code;
    public boolean success;
    public String msg;
    public DataBean data;

    /**
     * DataBean and RecordsBean are non-static inner classes, so each instance belongs to an
     * instance of the enclosing class.
     */
    @Data
    public class DataBean {
        public List<RecordsBean> records;
        public int total;
        public int size;
        public int current;
        public int pages;
        public List<Object> orders;
        public boolean hitCount;
        public boolean searchCount;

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
            public String cardNumber;
            public String pirUrl;
            public String bankName;
            public String cardHolder;
        }
    }
}
