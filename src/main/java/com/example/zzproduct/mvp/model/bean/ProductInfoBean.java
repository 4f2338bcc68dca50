/*
 * Serializable data holder for one product's details: three category levels, brand, supplier,
 * media links, state flags and factory, purchase and VIP purchase price ranges. Lombok @Data
 * generates getters, setters, equals, hashCode and toString over these public fields.
 */
package com.example.zzproduct.mvp.model.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class ProductInfoBean implements Serializable{
  public String id;
  public String category1Id;
  public String category2Id;
  public String category3Id;
  public String name;
  public String image;
  public int productType;
  public int mini;
  public String virtualUrl;
  public String videoUrl;
  public int serial;
  public ChargeUnitBean chargeUnit;
  public String brandId;
  public String brandName;
  public String category1Name;
  public String category2Name;
  public String category3Name;
  public int productState;
  public String supplierId;
  public String supplierName;
  /**
   * Prices are held as strings in min/max pairs, so any comparison or arithmetic needs parsing
   * first.
   */
  public String minFactoryPrice;
  public String maxFactoryPrice;
  public String minPurchasePrice;
  public String maxPurchasePrice;
  public String minVipPurchasePrice;
  public String maxVipPurchasePrice;
  public int sample; //是否是样品 ， 0否 1是
  public int shareProfit;  //是否是分润商品  0否 1是

}
