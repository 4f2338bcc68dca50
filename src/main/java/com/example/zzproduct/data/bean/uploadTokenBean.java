/*
 * Carries a code, one string data value, a message and a Long time that may be null.
 */
package com.example.zzproduct.data.bean;

import lombok.Data;

@Data
public class uploadTokenBean {

    public int code;
    public String data;
    public String msg;
    public Long time;

    public boolean canEqual(Object o) {
        return o instanceof uploadTokenBean;
    }
}
