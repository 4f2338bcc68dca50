/*
 * Response model for a paged list of design plans, with Lombok accessors. It has the code, success
 * and msg envelope, and data holds one page of records with the total, size, current and pages
 * counters. Each record carries its ids, name, cover, panorama address, source, creator and a list
 * of id/name tags.
 */
package com.example.zzproduct.data.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Paged design plans of /zwx-kujiale/design/storeSelf (own) and /zwx-kujiale/design/platformRecommend
 * (platform).
 */
@Data
public class AppDesignListBean implements Serializable {

    public int code;
    public boolean success;
    public String msg;
    public DataBean data;

    @Data
    public static class DataBean implements Serializable {

        /**
         * records stays null until it is assigned, so check it before iterating.
         */
        public List<RecordsBean> records;
        public int total;
        public int size;
        public int current;
        public int pages;

        @Data
        public static class RecordsBean implements Serializable {

            public String planId;       //方案id
            public String designId;     //设计id
            public String name;
            public String coverPic;     //封面图
            public String designPanoUrl; //全景图地址
            public String sourceType;   //来源，API:酷家乐
            public String appuid;       //创建者（门店）id
            public List<TagBean> tags;

            @Data
            public static class TagBean implements Serializable {

                public String id;
                public String name;
            }
        }
    }
}
