/*
 * Serializable Lombok bean holding a single string value.
 */
package com.example.zzproduct.mvp.model.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class BottomCustomBean implements Serializable {
    public String value;
}
