/*
 * Response envelope whose data payload is a single boolean, which defaults to false.
 */
package com.example.zzproduct.data.bean;

import lombok.Data;

@Data
public class BaseBean2 {
    public int code;
    public boolean success;
    public String msg;


    public boolean data;

}
