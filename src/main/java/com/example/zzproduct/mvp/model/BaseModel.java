/*
 * Envelope fields shared by response models; Lombok adds accessors, equals and hashCode.
 */
package com.example.zzproduct.mvp.model;

import lombok.Data;

/**
 * 接口返回的公共部分：code、success、msg。子类各自声明 data。
 */
@Data
public class BaseModel {
    public int code;
    public boolean success;
    public String msg;
}
