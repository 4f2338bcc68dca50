package com.example.zzproduct.data.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Answer of /zwx-user/info/getStoredCarouselImages: the store's carousel pictures in order.
 */
@Data
public class StoreImageBean implements Serializable {

    public int code;
    public boolean success;
    public String msg;
    public List<DataBean> data;

    @Data
    public static class DataBean implements Serializable {

        public String id;
        public String storeCarouselPath;    //轮播图地址
        public int serial;                  //排序号
    }
}
