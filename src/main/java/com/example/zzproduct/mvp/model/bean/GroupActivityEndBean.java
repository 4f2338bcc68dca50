/*
 * Carries only a success flag with an error code and message, and being Serializable it can go
 * through Java serialization.
 */
package com.example.zzproduct.mvp.model.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 结束活动接口
 */
@Data
public class GroupActivityEndBean implements Serializable {

    public boolean success;
    public String errorCode;
    public String errorMsg;
}
