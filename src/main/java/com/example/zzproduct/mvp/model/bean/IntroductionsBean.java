/*
 * Serializable record of one content entry linked by productInfoId, with an int contentType and
 * serial.
 */
package com.example.zzproduct.mvp.model.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class IntroductionsBean implements Serializable {

    public String id;
    public String productInfoId;
    public int contentType;
    public String content;
    public String contentAttribute;
    public int serial;
}
