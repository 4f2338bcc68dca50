/*
 * Response model for one page of self products; records holds SelfGoodsListBean items from this
 * package, alongside the total, size, current and pages counters.
 */
package com.example.zzproduct.mvp.model.bean;

import java.util.List;

import lombok.Data;

/**
 * Paged self products (/zwx-product/productinfo/self/page, .../self/specifyAppPage).
 */
@Data
public class SelfGoodsBaseBean {

    public int code;
    public boolean success;
    public String msg;
    public DataBean data;

    @Data
    public static class DataBean {
        public List<SelfGoodsListBean> records;
        public int total;
        public int size;
        public int current;
        public int pages;
    }
}
