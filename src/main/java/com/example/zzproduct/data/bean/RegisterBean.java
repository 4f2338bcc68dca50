/*
 * Holds a result with code, success flag and message, whose payload is one plain String.
 */
package com.example.zzproduct.data.bean;

import lombok.Data;

@Data
public class RegisterBean {

    public int code;
    public boolean success;
    public String msg;
    public String data;
}
