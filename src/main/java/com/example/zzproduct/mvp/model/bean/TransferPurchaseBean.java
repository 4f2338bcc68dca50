/*
 * Holds a transfer-purchase response as nested serializable beans: a status code, message and
 * success flag wrap a list of rooms, each room lists its items, and each item carries product and
 * product-info details. Lombok's @Data generates the accessors, equals, hashCode and toString at
 * every level.
 */
package com.example.zzproduct.mvp.model.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class TransferPurchaseBean implements Serializable {

    public int code;
    public String msg;
    public boolean success;
    public List<DataBean> data;


    /**
     * Non-static inner class, so each instance keeps a reference to an enclosing
     * TransferPurchaseBean and needs one to be constructed; the deeper nested beans follow the
     * same rule.
     */
    @Data
    public class DataBean implements Serializable {

        public String roomId;
        public String roomName;
        public List<listBean> list;


        @Data
        public class listBean implements Serializable{

            public String id;
            public ProductBean product;
            public ProductInfo productInfo;
            /**
             * Requested quantity is kept as text while the minimum below is an int, so comparing
             * them requires parsing buyNum.
             */
            public String buyNum;
            public int MinBuyNum;
            public boolean check2;

            @Data
            public class ProductBean implements Serializable{

                public String id;
                public String image;
                public String sku;
                public String skuGroup;
                /**
                 * Prices and stock are held as strings, not converted to numbers.
                 */
                public String supplyPrice;
                public String storeSupplyPrice;
                public String purchasePrice;
                public String vipPurchasePrice;
                public String minimumSale;
                public String remart;
                public String stock;

            }

            @Data
            public class ProductInfo implements Serializable{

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
                public String supplierId;
                public String storeId;
                public String tenantCode;
                public String fromTenantId;
                public String productType;
                public String fromProductInfoId;
                public String productState;

            }
        }
    }
}
