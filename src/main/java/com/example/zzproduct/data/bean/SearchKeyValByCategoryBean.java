/*
 * Holds a result with a code, a success flag, a message and a list of DataBean entries, each
 * carrying scalar fields plus a nested list of PropValsBean values; @Data on all three classes
 * generates accessors, equals, hashCode and toString.
 */
package com.example.zzproduct.data.bean;

import java.util.List;

import lombok.Data;

@Data
public class SearchKeyValByCategoryBean {
    public int code;
    public boolean success;
    public String msg;
    public List<DataBean> data;

    @Data
    public class DataBean{
        public String id;
        public String name;
        public String categoryId;
        public int required;
        public int custom;
        public int propType;
        public int optionType;
        public int status;
        public int serial;
        public int search;
        public String createTime;
        public String categoryName;
        public List<PropValsBean> propVals;

        @Data
        public class PropValsBean{
            /**
             * Lombok keeps the "is" prefix for a boolean field named isSelected, so the getter is
             * isSelected() and the setter is setSelected().
             */
            public boolean isSelected;
            public int numHead;
            public String id;
            public String name;
            public String productPropKeyTemplateId;
            public int serial;
            public int status;
            public String createTime;
            public String image;
        }

    }
}
