/*
 * Holds a server reply made of a code, a success flag, a message and a data object that declares
 * no fields of its own.
 */
package com.example.zzproduct.mvp.model.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class SelfGoodsUpdateBean {

    /**
     * code : 0
     * success : true
     * data : null
     * msg : 操作成功
     */

    public int code;
    public boolean success;
    public DetailBean data;
    public String msg;

    @Data
    public class DetailBean implements Serializable {}
}
