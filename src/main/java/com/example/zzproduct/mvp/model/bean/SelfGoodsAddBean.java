/*
 * Holds the data for adding one goods item as a Serializable tree of public fields: images,
 * introduction blocks, the main product info with its charge unit, a list of sellable variants,
 * and string arrays of parameter and sale property keys and values. Lombok's @Data generates
 * accessors, equals, hashCode and toString for the outer class and for each nested class.
 */
package com.example.zzproduct.mvp.model.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;


@Data
public class SelfGoodsAddBean  implements Serializable {

    public List<ImageBean> images;
    public List<Introductions> introductions;
    public ProductInfo productInfo;
    public List<Products> products;
    /**
     * Arrays and lists start as null, not empty, until a caller or deserializer sets them.
     */
    public String[] paramPropKeyIds;
    public String[] paramPropKeyNames;
    public String[] paramValIds;
    public String[] paramVals;
    public String[] salePropKeyIds;
    public String[] salePropKeyNames;

    /**
     * Lombok's generated equals calls the other object's canEqual before comparing fields. Lombok
     * skips generating one when a canEqual is declared, so this public version limits equality to
     * instances of this class. Each nested class repeats the pattern for its own type.
     */
    public boolean canEqual(Object o) {
        return o instanceof SelfGoodsAddBean;
    }


    /**
     * One sellable variant. Prices, minimum sale and stock are kept as strings, so no numeric
     * parsing happens here.
     */
    @Data
    public static class Products implements Serializable {
        public String id;
        public String image;

        public String[] salePropValIds;
        public String[] salePropValNames;
        public String salePrice;
        public String orignPrice;
        public String miniMinimumSale;
        public String stock;

        public boolean canEqual(Object o) {
            return o instanceof Products;
        }
    }

    @Data
    public static class ProductInfo implements  Serializable {

        public String id;

        public String category1Id;
        public String category1Name;
        public String category2Id;
        public String category2Name;
        public String category3Id;
        public String category3Name;
        /**
         * Minimum prices are doubles here, unlike the string prices in Products.
         */
        public double minFactoryPrice;
        public double minPurchasePrice;
        public double minVipPurchasePrice;
        public String name;
        public int miniProductState;
        public int serial;
        public String videoUrl;
        public String virtualUrl;
        public String productType;
        public int shareProfit;
        public String brandId;
        public String brandName;
        public String storeId;
        public String[] groupIds;
        /**
         * Nested object that serializes along with ProductInfo; it is null until set.
         */
        public ChargeUnit chargeUnit;

        public boolean canEqual(Object o) {
            return o instanceof ProductInfo;
        }
    }

    @Data
    public static class Introductions implements Serializable {
        public String id;
        public String content;
        public String contentAttribute;
        public int contentType;

        public boolean canEqual(Object o) {
            return o instanceof Introductions;
        }
    }

    @Data
    public static class ImageBean implements Serializable {
        public String id;
        public String productInfoId;
        public String url;
        public int serial;

        public boolean canEqual(Object o) {
            return o instanceof ImageBean;
        }
    }

    @Data
    public static class ChargeUnit implements Serializable {
        public String chargeUnitId;
        public String chargeWayName;
        public String chargeUnitName;

        public boolean canEqual(Object o) {
            return o instanceof ChargeUnit;
        }
    }
}
