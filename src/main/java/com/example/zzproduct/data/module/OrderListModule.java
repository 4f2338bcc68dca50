package com.example.zzproduct.data.module;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Body of an order to create (/zwx-order/bizsalesorder/create): address, coupon, remark, the cart
 * rows it comes from and one entry per product with its charge attribute values.
 */
@Data
public class OrderListModule implements Serializable {
    public String addressId;
    public String couponId;
    public String remark;
    /**
     * Cart row ids joined with commas; only set when ordering from the cart.
     */
    public String shoppingCartId;
    public List<ProductListBean> productList;

    @Data
    public static class ProductListBean implements Serializable {
        public String productId;
        public String productNum;
        public String remark;
        public List<AttrsBean> attrs;

        @Data
        public static class AttrsBean implements Serializable {
            public String attrName;
            public String attrUnitName;
            public String attrVal;
        }
    }
}
