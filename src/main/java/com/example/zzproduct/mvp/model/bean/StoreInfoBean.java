/*
 * Holds a store's image, name and creation time as Serializable strings, with Lombok generating
 * accessors and equality.
 */
package com.example.zzproduct.mvp.model.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Description: 推广员店铺信息
 */
@Data
public class StoreInfoBean implements Serializable {

    public String img;
    public String storeName;
    public String createTime;

    public boolean canEqual(Object o) {
        return o instanceof StoreInfoBean;
    }
}
