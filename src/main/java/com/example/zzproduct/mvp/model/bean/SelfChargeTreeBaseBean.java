/*
 * Response envelope whose data lists the top-level charge tree nodes, each nesting its children.
 */
package com.example.zzproduct.mvp.model.bean;

import java.util.List;

import lombok.Data;

@Data
public class SelfChargeTreeBaseBean {

    public int code;
    public boolean success;
    public String msg;
    public List<SelfChargeTreeBean> data;
}
