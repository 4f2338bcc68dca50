/*
 * Serializable bundle of everything shown for one purchasable product, from images and spec
 * variants to favourite and coupon state.
 */
package com.example.zzproduct.mvp.model.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Lombok generates accessors, equals, hashCode and toString, while the public fields also allow
 * direct access.
 */
@Data
public class PurchaseProductInfoBean implements Serializable {
    public List<GroupImageBean> images;  //商品图片集合
    public ProductInfoBean productInfo;  //商品信息
    public List<IntroductionsBean> introductions; //图文详情集合
    public List<ProductsBean> products;  //商品规格信息
    public boolean myFavourite; //商品是否已收藏
    public int couponCount;     //商品优惠劵数量
    public List<String> paramPropKeyNames; //参数名
    public List<String> salePropKeyNames; //规格名
}
