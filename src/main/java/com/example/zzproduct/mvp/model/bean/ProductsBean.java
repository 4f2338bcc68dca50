/*
 * Holds one product variant's image, sale property value ids and names, and price fields as
 * serializable data, with Lombok-generated accessors.
 */
package com.example.zzproduct.mvp.model.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ProductsBean implements Serializable {

    public String id;
    public String productInfoId;
    public String image;
    public List<String> salePropValIds;
    public List<String> salePropValNames;
    public String purchasePrice;
    public String factoryPrice;
    public String vipPurchasePrice;
    public String minimumSale;
}
