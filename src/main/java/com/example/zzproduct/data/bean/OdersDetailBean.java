/*
 * Holds a parsed order-detail response as a tree of Lombok @Data beans. A top-level result with
 * code, success flag and message wraps one DataBean, which carries product lines, child orders,
 * nested express records, log entries, a bill and a purchase-activity record. Every nested type is
 * a non-static inner class, so each instance is tied to an instance of its enclosing class and
 * must be created through it, for example outer.new DataBean(). Lombok's equals walks every field,
 * lists included, so the cost of comparing and hashing grows with the size of the tree.
 */
package com.example.zzproduct.data.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class OdersDetailBean implements Serializable {
    public int code;
    public boolean success;
    public String msg;
    /**
     * Stays null until assigned, so any walk into the nested order data has to check this field
     * first.
     */
    public DataBean data;

    /**
     * Returning true for any OdersDetailBean, subclasses included, lets the generated equals go on
     * to compare fields; a subclass that narrows this check makes equality fail in both
     * directions, which keeps it symmetric.
     */
    public boolean canEqual(Object o) {
        return o instanceof OdersDetailBean;
    }

    /**
     * Building one needs an existing OdersDetailBean, as in bean.new DataBean(); Lombok's equals,
     * hashCode and toString skip the hidden reference to that enclosing instance.
     */
    @Data
    public class DataBean implements Serializable {

        public String id;
        public String createUser;
        public String createDept;
        public String createTime;
        public String updateUser;
        public String updateTime;
        public String confirmTime;
        public int status;
        public int isDeleted;
        public String tenantCode;
        public String sn;
        public String parentId;
        public String parentSn;
        /**
         * For boolean fields whose names start with is, Lombok drops the prefix in accessors:
         * isPay gets isPay() and setPay(boolean), while the int field isDeleted gets
         * getIsDeleted().
         */
        public boolean isParentOrder;
        public boolean isPay;
        public int payWay;
        public int orderType;
        public int orderStatus;
        public int groupType;
        public String groupPurchaseActiveId;
        public String groupActiveEndTime;
        /**
         * Amounts are kept as text, so equals compares them literally: "10.0" and "10.00" count as
         * different, and any sum or comparison needs parsing first.
         */
        public String originalMoney;
        public String totalMoney;
        public String couponMoney;
        public String couponId;
        public String supplierId;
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
        public int deliveryWay;
        public String remark;
        public String reason;
        public boolean estimatedShip;
        /**
         * The element type resolves to DataBean.ProductListBean, the class declared at the end of
         * DataBean, not the like-named class nested in ChildListBean.
         */
        public List<ProductListBean> productList;
        public List<ChildListBean> childList;
        /**
         * A list of lists: equals and hashCode compare both levels element by element, so both the
         * grouping of express records and their order affect equality.
         */
        public List<List<OrderExpressMapBean>> orderExpressMap;
        public List<LogListBean> logList;
        public OrderBillBean orderBill;
        public PurchaseActivityVOBean purchaseActivityVO;
        public String orderCommission;
        public String canRefundMoney;
        public String orderBonus;
        public String designId;
        public String userId;
        public String cartIds;

        public boolean canEqual(Object o) {
            return o instanceof DataBean;
        }

        /**
         * Needs a DataBean instance to be created, as in dataBean.new PurchaseActivityVOBean();
         * int fields such as peopleNum and orderNum read 0 when never set.
         */
        @Data
        public class PurchaseActivityVOBean implements Serializable {

            public String id;
            public String createUser;
            public String createDept;
            public String createTime;
            public String updateUser;
            public String updateTime;
            public int status;
            public int isDeleted;
            public String tenantCode;
            public String activityName;
            public String productId;
            public String productName;
            public String activityProductImg;
            public String unit;
            public int salesNum;
            public String price;
            public int peopleNum;
            public int orderNum;
            public String sales;
            public String shareDescribe;
            public String shareTitle;
            public String imagePath;
            public String shareRedirectUrl;
            public String startTime;
            public String endTime;
            public int isRefund;
            public int current;
            public int size;
            public int showStatus;
            public String selectField;
            /**
             * Each condition pairs a price string with an int num; the list order is kept as given
             * and counts toward equality.
             */
            public List<BizGroupPurchaseConditionsBean> bizGroupPurchaseConditions;

            public boolean canEqual(Object o) {
                return o instanceof PurchaseActivityVOBean;
            }

            /**
             * Construction runs through the chain of enclosing objects: an activity instance,
             * itself made from a DataBean, is needed for activity.new
             * BizGroupPurchaseConditionsBean().
             */
            @Data
            public class BizGroupPurchaseConditionsBean implements Serializable {

                public String id;
                public String createUser;
                public String createDept;
                public String createTime;
                public String updateUser;
                public String updateTime;
                public int status;
                public int isDeleted;
                public String gpaId;
                public String price;
                public int num;

                public boolean canEqual(Object o) {
                    return o instanceof BizGroupPurchaseConditionsBean;
                }
            }
        }

        /**
         * Carries one time string, so two bills are equal exactly when their createTime values
         * match, both null included.
         */
        @Data
        public class OrderBillBean implements Serializable {

            public String createTime;

            public boolean canEqual(Object o) {
                return o instanceof OrderBillBean;
            }
        }

        /**
         * Entries of DataBean.logList; logType and orderType are plain ints and read 0 when never
         * set.
         */
        @Data
        public class LogListBean implements Serializable {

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

            public boolean canEqual(Object o) {
                return o instanceof LogListBean;
            }
        }

        /**
         * Instances are the elements of the inner lists of orderExpressMap; productNum reads 0
         * when never set.
         */
        @Data
        public class OrderExpressMapBean implements Serializable {

            public String id;
            public String createUser;
            public String createDept;
            public String createTime;
            public String updateUser;
            public String updateTime;
            public int status;
            public int isDeleted;
            public String purchaseOrderId;
            public String purchaseOrderProductId;
            public String logisticsName;
            public String information;
            public String messageType;
            public String productName;
            public String picUrl;
            public String productPropVal;
            public int productNum;

            public boolean canEqual(Object o) {
                return o instanceof OrderExpressMapBean;
            }
        }

        /**
         * Repeats most of DataBean's order fields but declares its own ProductListBean, so the
         * product lines of a child order are a different class from the parent's and must be
         * copied field by field to move between the two lists.
         */
        @Data
        public class ChildListBean implements Serializable {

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
            public String parentId;
            public String parentSn;
            public boolean isParentOrder;
            public boolean isPay;
            public int payWay;
            public int orderType;
            public int orderStatus;
            public String originalMoney;
            public String totalMoney;
            public String couponMoney;
            public String couponId;
            public String supplierId;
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
            public int deliveryWay;
            public String remark;
            public boolean estimatedShip;
            /**
             * Inside this class the simple name ProductListBean resolves to the nested class
             * below, so both productList and childList hold ChildListBean.ProductListBean
             * elements.
             */
            public List<ProductListBean> productList;
            public List<ProductListBean> childList;

            public boolean canEqual(Object o) {
                return o instanceof ChildListBean;
            }

            /**
             * Has the same fields as DataBean.ProductListBean except minSaleNum, which this class
             * lacks.
             */
            @Data
            public class ProductListBean implements Serializable {

                public String id;
                public String createUser;
                public String createDept;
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
                public String expressDeliveryId;
                public int isDelivery;
                public String remark;
                // attrs and chargeVO use the types nested in DataBean.ProductListBean
                public List<DataBean.ProductListBean.AttrsBean> attrs;
                /**
                 * Because ChargeVOBean is an inner class of DataBean.ProductListBean, a value for
                 * this field has to be created from an instance of that class.
                 */
                public DataBean.ProductListBean.ChargeVOBean chargeVO;

                public boolean canEqual(Object o) {
                    return o instanceof ProductListBean;
                }

                @Data
                public class AttrsBean implements Serializable {

                    public String attrName;
                    public String attrUnitName;
                    public String attrVal;

                    public boolean canEqual(Object o) {
                        return o instanceof AttrsBean;
                    }
                }

                @Data
                public class ChargeVOBean implements Serializable {

                    /**
                     * Boxed Long, so it can stay null when no unit is given, while the int
                     * chargeWay falls back to 0; the generated equals handles the null case.
                     */
                    public Long chargeUnitId;
                    public int chargeWay;
                    public String chargeUnitName;
                    public String attrResult;
                    /**
                     * The element type is OrderListBean's nested AttrsBean rather than the
                     * AttrsBean declared just below, so list entries must be instances of that
                     * class.
                     */
                    public List<OrderListBean.DataBean.ProductListBean.ChargeVOBean.AttrsBean> attrs;
                    public String formula;

                    public boolean canEqual(Object o) {
                        return o instanceof ChargeVOBean;
                    }

                    @Data
                    public class AttrsBean implements Serializable {

                        public String attrName;
                        public String attrUnitName;
                        public String attrVal;

                        public boolean canEqual(Object o) {
                            return o instanceof AttrsBean;
                        }
                    }
                }
            }
        }

        /**
         * Product lines of the parent order; its nested AttrsBean and ChargeVOBean are also the
         * types used by the product beans inside ChildListBean.
         */
        @Data
        public class ProductListBean implements Serializable {
            public String id;
            public String createUser;
            public String createDept;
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
            /**
             * Present only in this product class, not in ChildListBean's; reads 0 when never set.
             */
            public int minSaleNum;
            public String productChargeUnitId;
            public String productChargeUnitName;
            public String expressDeliveryId;
            public int isDelivery;
            public String remark;
            public List<AttrsBean> attrs;
            public ChargeVOBean chargeVO;

            public boolean canEqual(Object o) {
                return o instanceof ProductListBean;
            }

            @Data
            public class AttrsBean implements Serializable {

                public String attrName;
                public String attrUnitName;
                public String attrVal;

                public boolean canEqual(Object o) {
                    return o instanceof AttrsBean;
                }
            }

            /**
             * Charging data for one product line: a unit id and name, an int chargeWay, and
             * formula and attrResult strings kept as text with no evaluation in this class.
             */
            @Data
            public class ChargeVOBean  implements Serializable{

                public Long chargeUnitId;
                public int chargeWay;
                public String chargeUnitName;
                public String attrResult;
                /**
                 * Like its twin in ChildListBean, this list is typed by OrderListBean's nested
                 * AttrsBean, so entries cannot be instances of the AttrsBean declared below.
                 */
                public List<OrderListBean.DataBean.ProductListBean.ChargeVOBean.AttrsBean> attrs;
                public String formula;

                public boolean canEqual(Object o) {
                    return o instanceof ChargeVOBean;
                }

                /**
                 * Equality compares the three strings literally, so two attributes differing only
                 * in case or spacing are unequal.
                 */
                @Data
                public class AttrsBean implements Serializable{

                    public String attrName;
                    public String attrUnitName;
                    public String attrVal;

                    public boolean canEqual(Object o) {
                        return o instanceof AttrsBean;
                    }
                }
            }
        }
    }
}
