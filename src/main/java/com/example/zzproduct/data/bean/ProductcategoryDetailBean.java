/*
 * Holds a category detail response: a status code, success flag and message wrapping one
 * category's data.
 */
package com.example.zzproduct.data.bean;

import lombok.Data;

@Data
public class ProductcategoryDetailBean {

    public int code;
    public boolean success;
    public String msg;
    public DataBean data;

    @Data
    public class DataBean {

        public String id;
        public String parentId;
        public String name;
        public int grade;
        public String treePath;
        public String treeNamePath;
        public String icon;
        public int serial;
        public String numbering;
        public int status;
    }
}
