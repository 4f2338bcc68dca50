/*
 * Holds a response envelope with a code, success flag and message around a list of tag categories,
 * each carrying selection flags and tags.
 */
package com.example.zzproduct.mvp.model.bean;

import java.util.List;

import lombok.Data;

/**
 * Lombok generates accessors, equals, hashCode and toString from the fields.
 */
@Data
public class ExtensionPlanTagsBean {

    public int code;
    public boolean success;
    public String msg;
    public List<DataBean> data;

    @Data
    public class DataBean {

        public String tagCategoryId;
        public String tagCategoryName;
        public int type;
        public boolean isMultipleSelected;
        public boolean isDisabled;
        public List<TagsBean> tags;

    }
}
