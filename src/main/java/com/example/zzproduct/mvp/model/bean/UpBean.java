package com.example.zzproduct.mvp.model.bean;

import lombok.Data;

/**
 * Answer that only reports whether the request succeeded; data is not read.
 */
@Data
public class UpBean {

    public int code;
    public boolean success;
    public String msg;
    public Object data;
}
