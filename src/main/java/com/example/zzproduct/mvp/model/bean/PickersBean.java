/*
 * Serializable picker entry pairing display text with its id, both strings.
 */
package com.example.zzproduct.mvp.model.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class PickersBean implements Serializable {

    public String showContent;
    public String showId;
}
