/*
 * Holds a response envelope (code, success flag, message) wrapping one order-detail record as
 * public fields, which Lombok's @Data also exposes through generated getters, setters, equals,
 * hashCode and toString; both classes are Serializable.
 */
package com.example.zzproduct.mvp.model.bean;

import com.example.zzproduct.data.bean.OdersDetailBean.DataBean.ProductListBean;
import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class OfferedDetailsBean implements Serializable {

    public int code;
    public boolean success;
    public DetailBean data;
    public String msg;

    /**
     * DetailBean is a non-static inner class, so each instance is created through, and keeps a
     * reference to, an enclosing OfferedDetailsBean, which is serialized along with it.
     */
    @Data
    public class DetailBean implements Serializable {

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
        public int groupType;
        public String groupPurchaseActiveId;
        public String groupActiveEndTime;
        /**
         * Money amounts are stored as strings, so any arithmetic on them needs explicit parsing
         * first.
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
         * Line items reuse the product type nested in the order-detail bean.
         */
        public List<ProductListBean> productList;
        public GroupBuyDetailBean.DetailBean purchaseActivityVO;
        public List<StoreInfoBean> storeInfos;
    }
}
