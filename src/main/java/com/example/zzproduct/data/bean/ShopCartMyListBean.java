/*
 * Models a shopping-cart list response: a status code, success flag and message wrap a DataBean
 * that splits cart entries into a valid list and an invalid list. Each entry pairs a cart line
 * (id, quantity, status) with product info, including a charge unit and its attributes, and with a
 * product variant carrying SKU and prices. Lombok's @Data generates accessors, equals, hashCode
 * and toString for every class here, and the fields are also public. Quantities and prices are
 * held as strings, so callers must parse them before doing arithmetic.
 */
package com.example.zzproduct.data.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ShopCartMyListBean implements Serializable {

    public int code;
    public boolean success;
    public String msg;
    public DataBean data;


    @Data
    public static class DataBean implements Serializable {

        /**
         * Valid entries carry minSale, MinBuyNum and check2, which invalid entries lack; invalid
         * entries instead add productState and supplierId to their product info.
         */
        public List<ValidDatasBean> validDatas;
        public List<InvalidDatasBean> invalidDatas;


        @Data
        public static class ValidDatasBean implements Serializable {
            public ProductInfoBean productInfo;
            public String id;
            public String buyNum;
            public String minSale;
            public int status;
            public ProductBean product;
            /**
             * Lombok builds accessor names from the field name, so this float gets getMinBuyNum
             * and setMinBuyNum despite the capital first letter.
             */
            public float MinBuyNum;
            /**
             * For a primitive boolean, Lombok generates isCheck2 rather than getCheck2.
             */
            public boolean check2;

            @Data
            public static class ProductInfoBean implements Serializable{

                public String id;
                public String name;
                public String image;
                public ChargeUnitBean chargeUnit;
                public String category1Id;
                public String category2Id;
                public String category3Id;
                public String category1Name;
                public String category2Name;
                public String category3Name;

                @Data
                public static class ChargeUnitBean  implements Serializable{
                    /**
                     * The boxed Long can be null when no id is present, while the primitive
                     * chargeWay defaults to 0.
                     */
                    public Long chargeUnitId;
                    public int chargeWay;
                    public String attrResult;
                    public String chargeWayName;
                    public String chargeUnitName;
                    public List<AttrsBean> attrs;
                    public String formula;

                    @Data
                    public static class AttrsBean  implements Serializable{

                        public String attrName;
                        public String attrUnitName;
                        public String attrVal;


                    }
                }
            }

            @Data
            public static class ProductBean  implements Serializable{

                public String id;
                public String image;
                public String sku;
                public String minimumSale;
                public String purchasePrice;
                public String vipPurchasePrice;
                public String stock;


            }
        }


        /**
         * This is an inner (non-static) class, as are its nested classes, so each instance holds a
         * reference to an enclosing instance and cannot be created without one.
         */
        @Data
        public class InvalidDatasBean implements Serializable {
            public ProductInfoBean productInfo;
            public String id;
            public String buyNum;
            public int status;
            public ProductBean product;

            @Data
            public class ProductInfoBean implements Serializable {

                public String id;
                public String name;
                public String image;
                public int productState;
                public String supplierId;
                /**
                 * The field's type is the valid-side ChargeUnitBean, so both lists share one
                 * charge-unit shape.
                 */
                public ValidDatasBean.ProductInfoBean.ChargeUnitBean chargeUnit;
                public String category1Id;
                public String category2Id;
                public String category3Id;
                public String category1Name;
                public String category2Name;
                public String category3Name;

                @Data
                public class ChargeUnitBean {

                    public Long chargeUnitId;
                    public int chargeWay;
                    public String attrResult;
                    public String chargeUnitName;
                    public List<ValidDatasBean.ProductInfoBean.ChargeUnitBean.AttrsBean> attrs;
                    public String formula;

                    @Data
                    public class AttrsBean {

                        public String attrName;
                        public String attrUnitName;
                        public String attrVal;

                    }
                }
            }

            @Data
            public class ProductBean implements Serializable {

                public String id;
                public String image;
                public String sku;
                public String minimumSale;
                public String purchasePrice;
                public String vipPurchasePrice;

            }
        }

    }
}
