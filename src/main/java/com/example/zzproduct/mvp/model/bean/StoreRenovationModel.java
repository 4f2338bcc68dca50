/*
 * Holds a response envelope with a code, success flag, message and list of DataBean components,
 * with Lombok-generated accessors and equality; unlike the product model, neither class is
 * Serializable.
 */
package com.example.zzproduct.mvp.model.bean;

import java.util.List;

import lombok.Data;

@Data
public class StoreRenovationModel {

    public int code;
    public boolean success;
    public String msg;
    public List<DataBean> data;
    @Data
    public static class DataBean {

        public String id;
        public String name;
        public String componentType;
        public String dataSourceType;
        public String componentDataInfo;
        public String componentStyle;
        public int serial;
        public String ddistance;
    }
}
