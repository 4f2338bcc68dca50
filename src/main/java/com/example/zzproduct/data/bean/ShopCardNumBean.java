/*
 * Holds a result whose payload is a single int, alongside a code, success flag and message.
 */
package com.example.zzproduct.data.bean;

import lombok.Data;

@Data
public class ShopCardNumBean {
    public int code;
    public boolean success;
    public String msg;
    public int data;

}
