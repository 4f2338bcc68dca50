/*
 * Holds a response envelope with a status code, success flag, message and a nested product-detail
 * payload as plain data in public fields. Lombok's @Data on each class generates getters, setters,
 * equals, hashCode and toString from those fields. The nesting runs from the envelope to DataBean,
 * then to the product info with its charge unit and attributes, the images, and the per-SKU
 * products with their price incentives and conditions. No method here checks or converts any
 * value.
 */
package com.example.zzproduct.mvp.model.bean;

import java.util.List;

import lombok.Data;

@Data
public class MiniShopBean {

    public int code;
    public boolean success;
    public String msg;
    public DataBean data;

    @Data
    public class DataBean {

        public List<String> paramPropKeyIds;
        public List<String> paramPropKeyNames;
        public List<String> paramVals;
        public List<String> paramValIds;
        public List<String> salePropKeyIds;
        public List<String> salePropKeyNames;
        public int couponCount;
        public List<ImageBean> images;
        /**
         * Elements are typed only as Object, so callers must check or cast each one before use.
         */
        public List<Object> introductions;
        public ProductInfo productInfo;
        public List<ProductsBean> products;

        @Data

        public class ImageBean {

            public String id;
            public String productInfoId;
            public String url;
            public int serial;

        }
        @Data
        public class ProductInfo {

            public String id;
            public String category1Id;
            public String category2Id;
            public String category3Id;
            public String name;
            public String image;
            public int productType;
            public int mini;
            public String virtualUrl;
            public String videoUrl;
            public int serial;
            public ChargeUnitBean chargeUnit;
            public String brandId;
            public String brandName;
            public String tenantCode;
            public String category1Name;
            public String category2Name;
            public String category3Name;
            public String storeId;
            public String storeName;
            public int miniProductState;
            /**
             * Sale and original price bounds are kept as text, unlike productivePrice below, which
             * is a double, so compare them only after parsing.
             */
            public String minSalePrice;
            public String maxSalePrice;
            public String minOrignPrice;
            public String maxOrignPrice;

            @Data
            public class ChargeUnitBean {

                public Long chargeUnitId;
                public int chargeWay;
                public String chargeWayName;
                public String chargeUnitName;
                public String attrResult;
                public String formula;
                public List<AttrsBean> attrs;

                @Data
                public class AttrsBean {
                }
            }
        }

        @Data
        public class ProductsBean {

            public String id;
            public String productInfoId;
            public String barCode;
            public String skuAttrs;
            public String image;
            public int maxPurchaseCount;
            public int minPurchaseCount;
            public int serial;
            public String salePrice;
            public String orignPrice;
            public int volume;
            public String attrGroupName;
            public List<PurchasePriceInventivesBean> purchasePriceInventives;

            @Data
            public class PurchasePriceInventivesBean {

                public String id;
                public String productId;
                public double productivePrice;
                public String result;
                public String conditionResultName;
                public List<ConditionBean> condition;

                @Data
                public class ConditionBean {

                    public String id;
                    public int conditionId;
                    public String conditionName;
                    /**
                     * Start and end are raw long values with no conversion here, so their unit is
                     * whatever the code that fills them uses.
                     */
                    public long startTime;
                    public long endTime;

                }
            }
        }
    }
}
