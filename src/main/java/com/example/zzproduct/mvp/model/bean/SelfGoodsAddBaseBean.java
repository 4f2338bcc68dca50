package com.example.zzproduct.mvp.model.bean;

import lombok.Data;

/**
 * Answer of /zwx-product/productinfo/self/detail/{id}: the saved self product, in the shape it is
 * edited and saved in.
 */
@Data
public class SelfGoodsAddBaseBean {

    public int code;
    public boolean success;
    public String msg;
    public SelfGoodsAddBean data;
}
