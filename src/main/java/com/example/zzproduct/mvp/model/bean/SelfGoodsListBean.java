/*
 * Serializable goods list entry; @Data supplies accessors and value equality over all fields.
 */
package com.example.zzproduct.mvp.model.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class SelfGoodsListBean implements Serializable {
    public String id;
    public String name;
    public int miniProductState;
    public String image;
    /**
     * Boxed Double, so these four price bounds may be null; unboxing null throws.
     */
    public Double minSalePrice;
    public Double maxSalePrice;
    public Double minOrignPrice;
    public Double maxOrignPrice;
    public String categoryNamePath;
    public String productType;
    public ChargeUnitBean chargeUnit;
    public String createTime;
    public String updateTime;
    public int serial;
}
