/*
 * Response model for the store profile, with Lombok accessors. data holds the store name, images,
 * contact, business categories, address parts, coordinates, introduction, four photos and VIP
 * state.
 */
package com.example.zzproduct.data.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Answer of /zwx-user/store/storeDetail: the logged-in store's profile.
 */
@Data
public class StoreDetailBean implements Serializable {

    public int code;
    public boolean success;
    public String msg;
    public DataBean data;

    @Data
    public static class DataBean implements Serializable {

        public String id;
        public String storeName;
        public String storeImgs;            //门店头像
        public String linkName;             //联系人
        public String linkPhone;            //联系电话
        /**
         * Several ids are packed into one string; split it on commas to get each id, whereas
         * categoryNames is already a list.
         */
        public String categoryId;           //经营类目id，逗号分隔
        public List<String> categoryNames;  //经营类目名称
        public String provinceName;
        public String cityName;
        public String areaName;
        public String detailedAddress;
        /**
         * Coordinates as text; an empty string means none.
         */
        public String lat;
        public String lng;
        public String storeInfo;            //门店介绍
        public String storePhoto1;
        public String storePhoto2;
        public String storePhoto3;
        public String storePhoto4;
        /**
         * A member has the value 0, so test hasVip == 0 rather than treating nonzero as true.
         */
        public int hasVip;                  //0:是会员
        public String vipExpireTime;        //yyyy-MM-dd HH:mm:ss
    }
}
