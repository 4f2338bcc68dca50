/*
 * Holds a response envelope whose data part carries a tenant's store phone and notification
 * switches. Lombok @Data supplies accessors and equality.
 */
package com.example.zzproduct.mvp.model.bean;

import lombok.Data;

@Data
public class GetNotificationModel {

    public int code;
    public boolean success;
    public DataBean data;
    public String msg;

    @Data
    public static class DataBean {
        public String tenantCode;//租户编号
        public String storePhone;//商家电话
        /**
         * The switches are ints, not booleans.
         */
        public int isOpenTrading;//是否开启交易通知
        public int isOpenActivityOffers;//是否开启活动优惠
        public int isOpenAccountNotification;//是否开启账户通知
        public int type;
    }
}
