/*
 * Response model for one page of purchase products, with Lombok accessors. It has the code,
 * success and msg envelope, page counters, and records that hold an id, name, image and two
 * minimum prices.
 */
package com.example.zzproduct.data.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Paged purchase products of /zwx-product/productinfo/purchase/page (search, category list,
 * cart recommendations).
 */
@Data
public class HomePageSearchBean implements Serializable {

    public int code;
    public boolean success;
    public String msg;
    public DataBean data;

    @Data
    public static class DataBean implements Serializable {

        public List<RecordsBean> records;
        public int total;
        public int size;
        public int current;
        public int pages;

        @Data
        public static class RecordsBean implements Serializable {

            public String id;
            public String name;
            public String image;
            /**
             * Both prices are strings as received; parse them before doing any arithmetic or
             * comparison.
             */
            public String minPurchasePrice;     //最低进货价
            public String minVipPurchasePrice;  //最低VIP进货价
        }
    }
}
