/*
 * Holds a response envelope (status code, success flag, message) wrapping one nested detail record
 * of activity, product, pricing, sharing and timing fields. Lombok @Data generates accessors,
 * equals, hashCode and toString for both classes, and Serializable lets instances be stored or
 * passed as serialized objects.
 */
package com.example.zzproduct.mvp.model.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class GroupBuyDetailBean implements Serializable {

    public int code;
    public boolean success;
    public DetailBean data;
    public String msg;

    @Data
    public class DetailBean implements Serializable {

        public String id;
        public String createTime;
        public String updateTime;
        public String tenantCode;
        public String activityName;
        public long productId;
        public String productName;
        public String activityProductImg;
        public String unit;
        /**
         * Price is kept as text, so any arithmetic needs parsing first.
         */
        public String price;
        public int peopleNum;
        public int orderNum;
        public String sales;
        public int salesNum;
        public String shareDescribe;
        public String shareTitle;
        public String imagePath;
        public String shareRedirectUrl;
        public String startTime;
        public String endTime;
        public int showStatus;
        /**
         * Each entry is one tier with its own count, price and unit; see GroupLadderBean.
         */
        public List<GroupLadderBean> bizGroupPurchaseConditions;
        public PurchaseProductInfoBean purchaseProductInfoDetailVO;
        public GroupActivityEndBean serviceReturnDataDTO;
    }
}
