/*
 * Image record with an id, owning product id, URL and integer serial; Lombok @Data adds accessors
 * and equality.
 */
package com.example.zzproduct.mvp.model.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class GroupImageBean implements Serializable {

    public String id;
    public String productInfoId;
    public String url;
    public int serial;
}
