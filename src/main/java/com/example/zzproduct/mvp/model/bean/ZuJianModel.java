/*
 * Plain data holder for a response envelope with a status code, success flag, message and a list
 * of component entries, each nesting component info and form item settings.
 */
package com.example.zzproduct.mvp.model.bean;

import java.util.List;

import lombok.Data;

@Data
public class ZuJianModel {

    public int code;
    public boolean success;
    public String msg;
    /**
     * Stays null until assigned, because no default list is created.
     */
    public List<DataBeanX> data;

    @Data
    public static class DataBeanX {

        public String id;
        public int status;
        public int isDeleted;
        public String tenantCode;
        public String dataId;
        public ComponentInfoBean componentInfo;
        public String location;
        public int layout;
        public DataBean data;
        public int serial;
        public String province;
        public String city;
        public String distrit;

        @Data
        public static class ComponentInfoBean {

            public String id;
            public String icon;
            public String name;
            public String type;
        }

        @Data
        public static class DataBean {

            public String label;
            public String placeholder;
            public FormItemPropsBean formItemProps;

            @Data
            public static class FormItemPropsBean {
                public boolean unique;
                public boolean required;
                public String labelAlign;
            }
        }
    }
}
