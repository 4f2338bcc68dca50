package com.example.zzproduct.mvp.model.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * The design schemes of a VR component of the store page, parsed from the component's
 * componentDataInfo JSON (a page of schemes, like StoreProductModelm for products). Passed as a
 * Serializable extra, so every nested type is Serializable.
 */
@Data
public class Vr_Modelm implements Serializable {
    public int total;
    public int size;
    public int current;
    public int pages;
    public List<RecordsBean> records;

    @Data
    public static class RecordsBean implements Serializable {
        public String designId;
        public String planId;
        public String name;
        public String coverPic;
        public String designPanoUrl;
        public int serial;
        public List<TagsBean> tags;

        @Data
        public static class TagsBean implements Serializable {
            public String id;
            public String name;
        }
    }
}
