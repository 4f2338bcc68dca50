/*
 * Response model for one page of mini-shop goods; RecordsBean resolves to the class of that name
 * in this package, since no import or nested type supplies it.
 */
package com.example.zzproduct.mvp.model.bean;

import java.util.List;

import lombok.Data;

/**
 * Paged goods of the mini-shop (/zwx-product/productSlave/productPage/select and .../noSelect).
 */
@Data
public class SelectGoodsListModel {

    public int code;
    public boolean success;
    public DataBean data;
    public String msg;

    @Data
    public static class DataBean {
        public List<RecordsBean> records;
        public int total;
        public int size;
        public int current;
        public int pages;
    }
}
