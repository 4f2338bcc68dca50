/*
 * Serializable product record with name, property text, price, image, count, charge unit name and
 * attribute values; Lombok @Data adds accessors.
 */
package com.example.zzproduct.mvp.model.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ProductsModel implements Serializable{

    public String id;
    public String productName;
    public String productPropVal;
    public String productPrice;
    public String productImg;
    public int productNum;
    public String productChargeUnitName;
    public List<String> attrVal;

}
