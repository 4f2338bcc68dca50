/*
 * Response envelope that carries a String data payload plus separate msg and message fields.
 */
package com.example.zzproduct.data.bean;

import lombok.Data;

@Data
public class BaseBean3 {
    public int code;
    public boolean success;
    public String msg;
    public String message;

    public String data;

}
