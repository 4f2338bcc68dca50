/*
 * Wraps a brand list with a status code, success flag and message.
 */
package com.example.zzproduct.mvp.model.bean;

import java.util.List;

import lombok.Data;

@Data
public class SelfGoodsBrandBaseBean {
    public int code;
    public boolean success;
    public List<SelfGoodsBrandBean> data;
    public String msg;
}
