package com.example.zzproduct.mvp.model.bean;

import lombok.Data;

/**
 * Answer of adding goods to or removing them from the mini-shop
 * (/zwx-product/productSlave/addSlave, /zwx-product/productSlave/removeSlave); data is not read.
 */
@Data
public class SelectShopModel {

    public int code;
    public boolean success;
    public Object data;
    public String msg;
}
