/*
 * Serializable wrapper around a list of product info id strings, with Lombok accessors.
 */
package com.example.zzproduct.mvp.model.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 商家选品参数
 */
@Data
public class AddShopBean implements Serializable {
    public List<String > productInfoId;
}
