package com.example.zzproduct.data.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Answer of an Alipay pay request: data is the signed order string handed to the Alipay SDK.
 */
@Data
public class AlipayBean implements Serializable {

    public int code;
    public boolean success;
    public String msg;
    public String data;     //订单信息
}
