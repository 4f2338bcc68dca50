/*
 * Carries a single slaveMode string as a serializable value.
 */
package com.example.zzproduct.mvp.model.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 从机模式
 */
@Data
public class SetModelBean implements Serializable {
    public String slaveMode;
}
