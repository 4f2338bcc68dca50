/*
 * Serializable Lombok bean pairing a text label with an int image field.
 */
package com.example.zzproduct.mvp.model.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class BottomGridBean implements Serializable {

    public String textValue;
    public int image;
}
