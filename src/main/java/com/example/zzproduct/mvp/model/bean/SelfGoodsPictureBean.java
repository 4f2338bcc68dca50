/*
 * Serializable picture entry holding a URL string and the boolean isFooter flag.
 */
package com.example.zzproduct.mvp.model.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class SelfGoodsPictureBean implements Serializable {
    public String url;
    public boolean isFooter;
}
