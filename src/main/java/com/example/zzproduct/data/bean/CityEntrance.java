/*
 * Plain data holder: a payload of paging counters and flags wraps a list of record beans, each a
 * flat set of fields with no behavior of its own. Lombok generates the accessors, equality, hash
 * code and string forms, so no hand-written logic exists here.
 */
package com.example.zzproduct.data.bean;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class CityEntrance extends BaseModel{

    public PayloadBean payload;

    @Data
    public static class PayloadBean {

        public Integer offset;
        public Integer limit;
        public Integer total;
        public Integer size;
        public Integer pages;
        public Integer current;
        /**
         * Primitive booleans default to false when never set, while the Integer fields above
         * default to null.
         */
        public boolean searchCount;
        public boolean openSort;
        /**
         * Typed as Object, so any value or null fits and readers must check the runtime type.
         */
        public Object orderByField;
        public Object condition;
        public Integer offsetCurrent;
        public boolean asc;
        /**
         * Starts as null, not an empty list, until assigned.
         */
        public List<RecordsBean> records;

        @Data
        public static class RecordsBean {

            public String id;
            public Object storeId;
            public Long productId;
            public Integer sysCategoryId;
            public String sysCategoryName;
            public Long categoryId;
            public String categoryName;
            public Long brandId;
            public Object brandName;
            public Object discount;
            public String picUrl;
            public Double maxStorePrice;
            public Double minStorePrice;
            public Object maxWorkerPrice;
            public Object minWorkerPrice;
            public Object chargeUnit;
            public Object isDiscuss;
            public String name;
            public Object productState;
            public Object hasSku;
            public Object productType;
            public Object storePrice;
            public Object cityProductItem;
            public Object chargeUnitName;
            public Object chargeWay;
            public Object productPic;
            public Integer position;
            public String createDate;
            public String updateDate;
            public Long createBy;
            public Long updateBy;
            public Integer version;
            public Object delFlag;
            /**
             * The wildcard element type means elements can only be read as Object.
             */
            public List<?> productPropertyKey;


        }
    }
}
