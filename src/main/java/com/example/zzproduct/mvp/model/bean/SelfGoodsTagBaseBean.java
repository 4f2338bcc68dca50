/*
 * Wraps a list of SelfGoodsTagBean with status code, success flag and message.
 */
package com.example.zzproduct.mvp.model.bean;

import java.util.List;

import lombok.Data;

@Data
public class SelfGoodsTagBaseBean {
    public int code;
    public boolean success;
    public String msg;
    public List<SelfGoodsTagBean> data;
}
