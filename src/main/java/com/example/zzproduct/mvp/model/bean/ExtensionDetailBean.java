/*
 * Models a detail response with a status code, a success flag, a message and a data payload
 * holding basic design info, tag categories, products and a favourite flag. Lombok's @Data adds
 * accessors, equals, hashCode and toString to each class here.
 */
package com.example.zzproduct.mvp.model.bean;

import java.util.List;

import lombok.Data;

@Data
public class ExtensionDetailBean {

    public int code;
    public boolean success;
    public String msg;
    public DataBean data;

    /**
     * Lombok's generated equals calls other.canEqual(this), so both sides must accept each other's
     * type. Because this method is written by hand, Lombok uses it instead of generating its own.
     */
    public boolean canEqual(Object o) {
        return o instanceof ExtensionDetailBean;
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing ExtensionDetailBean
     * instance.
     */
    @Data
    public class DataBean {
        public BasicInfo basicInfo;
        public List<Tags> tags;
        public List<Product> products;
        public boolean myFavourite;

        public boolean canEqual(Object o) {
            return o instanceof DataBean;
        }

        @Data
        public class BasicInfo {
            public String designId;
            public String planId;
            public int status;
            public String commName;
            public String city;
            public String name;
            public String srcArea;
            public String specName;
            public int area;
            public String created;
            public String modifiedTime;
            public String planPic;
            public String coverPic;
            public String descrption;
            public String tagId;
            public String designPanoUrl;

            public boolean canEqual(Object o) {
                return o instanceof BasicInfo;
            }
        }
        @Data
        public class Tags {
            public String tagCategoryId;
            public String tagCategoryName;
            public int type;
            /**
             * For boolean fields named with an "is" prefix, Lombok drops the prefix, generating
             * isMultipleSelected() and setMultipleSelected(). The same holds for isDisabled.
             */
            public boolean isMultipleSelected;
            public boolean isDisabled;
            public List<TagsBean> tags;

            public boolean canEqual(Object o) {
                return o instanceof Tags;
            }
        }
        @Data
        public class Product {
            public String id;
            public String name;
            public int productState;
            public String image;
            /**
             * Prices are kept as strings in min and max pairs, with a separate VIP pair.
             */
            public String minPurchasePrice;
            public String maxPurchasePrice;
            public String minVipPurchasePrice;
            public String maxVipPurchasePrice;
            public int mini;
            public int sample;
            public int shareProfit;
            public String categoryNamePath;
            public String createTime;
            public String updateTime;
            public int serial;
            public ChargeUnitBean chargeUnit;

            public boolean canEqual(Object o) {
                return o instanceof Product;
            }
        }
    }
}
