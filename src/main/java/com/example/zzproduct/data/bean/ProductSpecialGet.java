/*
 * Holds a paged product listing response: the inherited base fields plus a payload of paging
 * values and a list of product records. Lombok generates accessors, and equals and hashCode that
 * include the superclass fields.
 */
package com.example.zzproduct.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@EqualsAndHashCode(callSuper = true)
@Data
public class ProductSpecialGet extends BaseModel {

    public PayloadBean payload;

    @NoArgsConstructor
    @Data
    public static class PayloadBean {

        /**
         * Paging values are kept as strings, so any arithmetic on them needs parsing first.
         */
        public String offset;
        public String limit;
        public String total;
        public String size;
        public String pages;
        public String current;
        public String searchCount;
        public String openSort;
        public Object orderByField;
        public Object condition;
        public String offsetCurrent;
        public String asc;
        public ArrayList<RecordsBean> records;

        @NoArgsConstructor
        @Data
        public static class RecordsBean implements Serializable {

            public String minPrice;
            public Object maxPrice;
            public String showPhotoUrl;
            public String productId;
            public String productName;
            public Object productState;
            public Object storeId;
            // getStoreInfo/setStoreInfo are generated for this field; storeInfo below shares the accessor names
            public Object StoreInfo;
            public Object storeInfo;
        }
    }
}
