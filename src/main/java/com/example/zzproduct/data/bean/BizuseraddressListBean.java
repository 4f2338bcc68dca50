/*
 * Maps a paged address-list answer onto plain nested fields: the outer object holds the status,
 * data holds the paging counters, and each record holds one address with the name and id of each
 * region level.
 */
package com.example.zzproduct.data.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Paged receiving addresses of /zwx-order/bizuseraddress/list. A record has the fields of
 * AddressDetailModule.DataBean and is passed between screens as a Serializable extra.
 */
@Data
public class BizuseraddressListBean implements Serializable {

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

            public String id;
            public String createTime;
            public String updateTime;
            public int status;
            public String tenantCode;
            public String userId;
            /**
             * Lombok names the accessors of a boolean field that starts with "is" isDefault() and
             * setDefault(), not isIsDefault().
             */
            public boolean isDefault;
            public String name;
            public String phone;
            public String province;
            /**
             * Each region name sits beside its id, from province down to street.
             */
            public String provinceId;
            public String city;
            public String cityId;
            public String area;
            public String areaId;
            public String street;
            public String streetId;
            public String address;
        }
    }
}
