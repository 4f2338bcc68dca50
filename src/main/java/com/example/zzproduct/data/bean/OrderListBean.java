/*
 * Holds one order-list response: an envelope with a code, a success flag and a message wraps a
 * single DataBean order, which nests product lines, charge details, express entries, a bill and
 * log entries as inner classes. Lombok's @Data on each class generates getters, setters, equals,
 * hashCode and toString from its fields, and the fields are also public for direct access. Each
 * nested class is a non-static inner class, so each instance is tied to an instance of its
 * enclosing class.
 */
package com.example.zzproduct.data.bean;

import java.util.List;

import lombok.Data;

/**
 * 订单列表数据
 */
@Data
public class OrderListBean {

    public int code;
    public boolean success;
    /**
     * Holds one DataBean rather than a list of them.
     */
    public DataBean data;
    public String msg;

    @Data
    public
    class DataBean {
        public String id;
        public String createUser;
        public String createDept;
        public String createTime;
        public String updateUser;
        public String updateTime;
        public int status;
        public int isDeleted;
        public String tenantCode;
        public String sn;
        /**
         * Boxed Long, unlike the int fields, so parentId, couponId, supplierId and deliveryWay can
         * be null when absent, while int and boolean fields default to 0 and false.
         */
        public Long parentId;
        public String parentSn;
        public boolean isParentOrder;
        public int payWay;
        public int orderStatus;
        /**
         * Money amounts are kept as strings, so any arithmetic on them must parse them first.
         */
        public String originalMoney;
        public String totalMoney;
        public String couponMoney;
        public Long couponId;
        public Long supplierId;
        public String storeId;
        public String customerName;
        public String customerPhone;
        public String province;
        public String provinceId;
        public String city;
        public String cityId;
        public String area;
        public String areaId;
        public String street;
        public String streetId;
        public String address;
        public String estimatedShipDate;
        public Long deliveryWay;
        public String remark;
        public List<ProductListBean> productList;
        /**
         * Elements are typed only as Object, so callers must cast them to use anything beyond
         * Object's methods.
         */
        public List<Object> childList;
        public OrderBillBean orderBill;
        public List<OrderExpressMapBean> orderExpressMap;
        public List<LogListBean> logList;
        public String reason;
        public boolean estimatedShip;


        @Data
        public class ProductListBean {
            public String id;
            /**
             * createUser and createDept are Long here but String in DataBean and LogListBean, so
             * code that copies them between these classes has to convert them.
             */
            public Long createUser;
            public Long createDept;
            public String createTime;
            public String updateUser;
            public String updateTime;
            public int status;
            public int isDeleted;
            public String purchaseOrderId;
            public String categoryId;
            public String productId;
            public String productInfoId;
            public String supplierId;
            public String productName;
            public String productPropVal;
            public String productPrice;
            public String productCouponMoney;
            public String productMoney;
            public String productTotalMoney;
            public String attrVals;
            public String productSpecification;
            public String productImg;
            public int productNum;
            public String productChargeUnitId;
            public String productChargeUnitName;
            public int expressDeliveryId;
            public int isDelivery;
            public String remark;
            public List<AttrsBean> attrs;
            public ChargeVOBean chargeVO;


            @Data
            public class AttrsBean {
                public String attrName;
                public String attrUnitName;
                public String attrVal;

            }

            @Data
            public class ChargeVOBean {
                public Long chargeUnitId;
                public int chargeWay;
                public String chargeUnitName;
                public String attrResult;
                /**
                 * Inside ChargeVOBean the name AttrsBean refers to its own nested class, which
                 * hides ProductListBean.AttrsBean, so this list uses a different type from the
                 * attrs field above.
                 */
                public List<AttrsBean> attrs;
                public String formula;


                /**
                 * Has the same three fields as ProductListBean.AttrsBean but is a separate class,
                 * so an instance of one cannot be assigned to a field of the other.
                 */
                @Data
                public class AttrsBean {
                    public String attrName;
                    public String attrUnitName;
                    public String attrVal;

                }
            }


        }

        @Data
        public class OrderExpressMapBean {
        }

        @Data
        public class LogListBean {
            public String id;
            public String createUser;
            public String createDept;
            public String createTime;
            public String updateUser;
            public String updateTime;
            public int status;
            public int isDeleted;
            public String purchaseOrderId;
            public int logType;
            public int orderType;
            public String content;

        }

        @Data
        public class OrderBillBean {
        }
    }
}
