/*
 * Serializable Lombok bean for a coupon: an id plus amount and discount fields stored as strings.
 */
package com.example.zzproduct.mvp.model.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 商家优惠券
 */

@Data
public class CouponModel implements Serializable {
    public String id;
    public String withAmount;
    public String usedAmount;
    public String usedDiscount;

}
