/*
 * Response envelope whose data payload is a single int rather than an object.
 */
package com.example.zzproduct.mvp.model.bean;

import lombok.Data;

@Data
public class OrderNumBbean {


    public int code;
    public boolean success;
    public int data;
    public String msg;
}
