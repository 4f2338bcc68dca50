/*
 * Holds a nested data tree. ExpressBean carries a status code, a success flag and a message around
 * a list of DataBean entries. Each DataBean lists ProductBean items, and each product holds
 * AttrsBean entries plus one ChargeVOBean, which has its own AttrsBean list. Lombok's @Data
 * generates getters, setters, equals, hashCode and toString for every class, alongside the public
 * fields.
 */
package com.example.zzproduct.mvp.model.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ExpressBean {

    public int code;
    public boolean success;
    public String msg;
    public List<DataBean> data;

    @Data
    public class DataBean {

        public String id;
        public String createUser;
        public String createDept;
        public String createTime;
        public String updateUser;
        public String updateTime;
        public int status;
        public int isDeleted;
        public String logisticsName;
        public String information;
        public String messageType;
        public String packetId;
        public String salsesOrderId;
        public String salsesOrderProductId;
        public List<String> productIds;
        public List<String> infos;
        public List<ProductBean> productList;

        @Data
        public class ProductBean {

            public String id;
            public String createUser;
            public String createDept;
            public String createTime;
            public String updateUser;
            public String updateTime;
            public int status;
            public int isDeleted;
            public String productId;
            public String productInfoId;
            public String productName;
            public String productSkuVal;
            public String productPropVal;
            /**
             * Price, money and quantity values in this class are held as strings, not numeric
             * types, so any arithmetic on them needs parsing first.
             */
            public String productPrice;
            public String productMoney;
            public String productCouponMoney;
            public String productTotalMoney;
            public String categoryId;
            public String supplierId;
            public String storeId;
            public String attrVals;
            public String productSpecification;
            public String productImg;
            public String productNum;
            public String productChargeUnitId;
            public String productChargeUnitName;
            public String expressDeliveryId;
            /**
             * isDelivery is a String, while status and isDeleted are ints.
             */
            public String isDelivery;
            public String remark;
            public String salsesOrderId;
            public String cancelReason;
            public String refundOrderNum;
            public List<AttrsBean> attrs;
            public ChargeVOBean chargeVO;

            @Data
            public class ChargeVOBean  implements Serializable {

                public Long chargeUnitId;
                public int chargeWay;
                public String chargeUnitName;
                public String attrResult;
                public List<AttrsBean> attrs;
                public String formula;

            }


        }

        @Data
        public class AttrsBean implements Serializable {

            public String attrName;
            public String attrUnitName;
            public String attrVal;

        }
    }
}
