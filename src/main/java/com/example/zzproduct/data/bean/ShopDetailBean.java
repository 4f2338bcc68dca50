/*
 * Carries a product-detail payload as plain serializable fields. A status code, success flag and
 * message wrap one DataBean. DataBean gathers parameter lists, images, introduction entries,
 * sale-property keys, one ProductInfoBean and a list of ProductsBean variants. Lombok's @Data
 * gives every class accessors, equals, hashCode and toString, and there is no other logic.
 */
package com.example.zzproduct.data.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ShopDetailBean implements Serializable {

    public int code;
    public boolean success;
    public DataBean data;
    public String msg;

    /**
     * DataBean and the other nested classes are inner, not static. Each instance is therefore
     * bound to an enclosing ShopDetailBean and can only be created through one. Serializing a
     * nested object also writes that enclosing object, which works because it implements
     * Serializable too.
     */
    @Data
    public class DataBean implements Serializable {

        public List<String> paramPropKeyIds;
        public List<String> paramPropKeyNames;
        public List<String> paramVals;
        public List<String> paramValIds;
        public List<ImageBean> images;
        public List<IntroductionsBean> introductions;
        public List<String> salePropKeyIds;
        public List<String> salePropKeyNames;
        public ProductInfoBean productInfo;
        public List<ProductsBean> products;
        public String couponCount;
        public boolean myFavourite;
    }

    @Data
    public class ImageBean implements Serializable {

        public String id;
        public String productInfoId;
        public String url;
        public int serial;
    }

    @Data
    public class IntroductionsBean implements Serializable {

        public String id;
        public String productInfoId;
        public int contentType;
        public String content;
        public String contentAttribute;
        public int serial;
    }

    @Data
    public class ProductInfoBean implements Serializable {

        public String id;
        public String category1Id;
        public String category2Id;
        public String category3Id;
        public String name;
        public int productState;
        public String image;
        public int productType;
        public String virtualUrl;
        public String videoUrl;
        public int serial;
        public int mini;
        public int miniProductState;
        public int sample;
        public int shareProfit;
        public ChargeUnitBean chargeUnit;
        public String category1Name;
        public String category2Name;
        public String category3Name;
        /**
         * These min/max price bounds are held as text, so comparing or computing with them needs
         * parsing first.
         */
        public String minFactoryPrice;
        public String maxFactoryPrice;
        public String minPurchasePrice;
        public String maxPurchasePrice;
        public String minVipPurchasePrice;
        public String maxVipPurchasePrice;

        /**
         * ChargeUnitBean sits two levels deep. An AttrsBean needs a ChargeUnitBean, which needs a
         * ProductInfoBean, which needs a ShopDetailBean.
         */
        @Data
        public class ChargeUnitBean implements Serializable {

            public int chargeUnitId;
            public int chargeWay;
            public String chargeWayName;
            public String chargeUnitName;
            public String attrResult;
            public List<AttrsBean> attrs;
            public String formula;

            @Data
            public class AttrsBean implements Serializable {

                public String attrName;
                public String attrUnitName;
            }
        }
    }

    /**
     * Each variant keeps its own sale-property value ids and names, stock and prices, all stored
     * as strings.
     */
    @Data
    public class ProductsBean implements Serializable {

        public String id;
        public String productInfoId;
        public String image;
        public String minimumSale;
        public String stock;
        public List<String> salePropValIds;
        public List<String> salePropValNames;
        public String purchasePrice;
        public String factoryPrice;
        public String vipPurchasePrice;
    }

}
