/*
 * Response model for one page of recommended design plans, with Lombok accessors. Each record has
 * the plan and design ids, a name, cover, panorama address and tags, plus a favourite count and
 * whether the current user has saved it.
 */
package com.example.zzproduct.mvp.model.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Paged recommended design plans of /zwx-kujiale/design/recommendList.
 */
@Data
public class ExtensionPlanListBean implements Serializable {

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
            public String designId;
            public String planId;
            public String name;
            public String coverPic;
            public String designPanoUrl;
            /**
             * TagsBean is a separate type in this package, not the TagBean nested in
             * AppDesignListBean.
             */
            public List<TagsBean> tags;
            public int favouriteCount;      //收藏人数
            public boolean myFavourite;     //我是否已收藏
        }
    }
}
