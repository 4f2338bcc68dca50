/*
 * Models a nested response as plain Lombok @Data classes with public fields, and no behavior
 * beyond generated accessors, equals, hashCode and toString. The outer object holds a code, a
 * success flag, a message and a DataBean. DataBean holds a list of RecordsBean entries plus
 * integer counters. Each RecordsBean carries its own product lines, a list of ChildListBean
 * entries with their own product lines, and an optional PurchaseActivityVOBean with condition
 * tiers. Every nested class is a non-static inner class, so creating one in code needs an
 * enclosing instance, as in outer.new DataBean().
 */
package com.example.zzproduct.data.bean;

import java.util.List;

import lombok.Data;

@Data
public class OrdersBean {

    public int code;
    public boolean success;
    public String msg;
    public DataBean data;

    /**
     * Lombok's generated equals calls other.canEqual(this), so two objects compare equal only when
     * the other side is also an OrdersBean; every nested class below repeats this pattern for its
     * own type.
     */
    public boolean canEqual(Object o) {
        return o instanceof OrdersBean;
    }

    @Data
    public class DataBean {

        /**
         * Absent values stay null for the list and 0 for the int counters; no code here ties
         * total, size, current or pages to records.size().
         */
        public List<RecordsBean> records;
        public int total;
        public int size;
        public int current;
        public List<Object> orders;
        public boolean searchCount;
        public int pages;

        /**
         * Generated equals on the outer bean compares data through this class's equals, which
         * walks records element by element via List.equals, so deep trees compare and hash
         * recursively.
         */
        public boolean canEqual(Object o) {
            return o instanceof DataBean;
        }

        @Data
        public class RecordsBean {

            public String id;
            public String createUser;
            public String createDept;
            public String createTime;
            public String updateUser;
            public String updateTime;
            public int status;
            /**
             * isDeleted is an int, not a boolean, so Lombok names its accessors getIsDeleted() and
             * setIsDeleted().
             */
            public int isDeleted;
            public String tenantCode;
            public String sn;
            public String parentId;
            public String parentSn;
            /**
             * For a primitive boolean whose name starts with "is", Lombok keeps the name for the
             * getter but drops the prefix for the setter: isParentOrder() and setParentOrder(),
             * and likewise isPay() and setPay().
             */
            public boolean isParentOrder;
            public boolean isPay;
            public int payWay;
            public int orderType;
            public int groupType;
            public int orderStatus;
            public String groupPurchaseActiveId;
            public String groupActiveEndTime;
            /**
             * Money amounts are held as strings, so sums or comparisons need parsing, for example
             * new BigDecimal(totalMoney); comparing the raw strings puts "10.00" before "9.00".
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
            public boolean estimatedShip;
            /**
             * Entries here are ChildListBean objects, whose own childList holds products rather
             * than further ChildListBean entries.
             */
            public List<ChildListBean> childList;
            public List<ProductListBean> productList;
            /**
             * This is an object reference that stays null when not set, so callers must check it
             * before reading activity fields.
             */
            public PurchaseActivityVOBean purchaseActivityVO;

            public boolean canEqual(Object o) {
                return o instanceof RecordsBean;
            }

            @Data
            public class PurchaseActivityVOBean {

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
                 * Each condition tier pairs a price with a num; nothing here orders the list or
                 * checks that gpaId matches this activity's id.
                 */
                public List<BizGroupPurchaseConditionsBean> bizGroupPurchaseConditions;

                public boolean canEqual(Object o) {
                    return o instanceof PurchaseActivityVOBean;
                }

                @Data
                public class BizGroupPurchaseConditionsBean {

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
             * Repeats the RecordsBean order fields except groupType, groupPurchaseActiveId,
             * groupActiveEndTime and purchaseActivityVO, so a child cannot carry its own activity
             * or a further level of children.
             */
            @Data
            public class ChildListBean {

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
                 * Inside ChildListBean the simple name ProductListBean resolves to the member
                 * class declared below, not RecordsBean.ProductListBean, so childList and
                 * productList share that element type.
                 */
                public List<ProductListBean> childList;
                public List<ProductListBean> productList;

                public boolean canEqual(Object o) {
                    return o instanceof ChildListBean;
                }

                @Data
                public class ProductListBean {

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
                    /**
                     * The qualified name points to RecordsBean.ProductListBean.AttrsBean, so
                     * elements stored here are RecordsBean-level instances, created from a
                     * RecordsBean.ProductListBean object, not from this class.
                     */
                    public List<RecordsBean.ProductListBean.AttrsBean> attrs;
                    /**
                     * Also qualified to the RecordsBean-level ChargeVOBean, so its attrs list and
                     * equality follow that class.
                     */
                    public RecordsBean.ProductListBean.ChargeVOBean chargeVO;

                    public boolean canEqual(Object o) {
                        return o instanceof ProductListBean;
                    }

                    @Data
                    public class ChargeVOBean {

                        /**
                         * chargeUnitId is a nullable Long while productChargeUnitId is a String;
                         * matching them needs conversion, and String.valueOf on a null Long yields
                         * "null".
                         */
                        public Long chargeUnitId;
                        public int chargeWay;
                        public String chargeUnitName;
                        public String attrResult;
                        /**
                         * Qualified to RecordsBean.ProductListBean.ChargeVOBean.AttrsBean, the
                         * attribute class nested in the RecordsBean-level charge object.
                         */
                        public List<RecordsBean.ProductListBean.ChargeVOBean.AttrsBean> attrs;
                        public String formula;

                        public boolean canEqual(Object o) {
                            return o instanceof ChargeVOBean;
                        }

                        @Data
                        public class AttrsBean {

                            public String attrName;
                            public String attrUnitName;
                            public String attrVal;

                            public boolean canEqual(Object o) {
                                return o instanceof AttrsBean;
                            }
                        }
                    }

                    @Data
                    public class AttrsBean {

                        public String attrName;
                        public String attrUnitName;
                        public String attrVal;

                        public boolean canEqual(Object o) {
                            return o instanceof AttrsBean;
                        }
                    }
                }
            }

            @Data
            public class ProductListBean {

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
                /**
                 * The simple name resolves to ProductListBean.AttrsBean, the class declared at the
                 * end of this product class.
                 */
                public List<AttrsBean> attrs;
                public ChargeVOBean chargeVO;

                public boolean canEqual(Object o) {
                    return o instanceof ProductListBean;
                }

                @Data
                public class ChargeVOBean {

                    /**
                     * Being a wrapper type, chargeUnitId stays null when unset, unlike chargeWay,
                     * which defaults to 0.
                     */
                    public Long chargeUnitId;
                    public int chargeWay;
                    public String chargeUnitName;
                    public String attrResult;
                    /**
                     * Here AttrsBean resolves to ChargeVOBean's own nested class, a different type
                     * from ProductListBean.AttrsBean despite identical fields, so elements cannot
                     * move between the two lists without copying.
                     */
                    public List<AttrsBean> attrs;
                    public String formula;

                    public boolean canEqual(Object o) {
                        return o instanceof ChargeVOBean;
                    }

                    @Data
                    public class AttrsBean {

                        public String attrName;
                        public String attrUnitName;
                        public String attrVal;

                        public boolean canEqual(Object o) {
                            return o instanceof AttrsBean;
                        }
                    }
                }

                /**
                 * Same three fields as the charge attribute class, but a separate type for the
                 * product-level attrs list.
                 */
                @Data
                public class AttrsBean {

                    public String attrName;
                    public String attrUnitName;
                    public String attrVal;

                    /**
                     * Because of this instanceof check, an attribute from ChargeVOBean with the
                     * same three values never equals one of this type.
                     */
                    public boolean canEqual(Object o) {
                        return o instanceof AttrsBean;
                    }
                }
            }
        }
    }
}
