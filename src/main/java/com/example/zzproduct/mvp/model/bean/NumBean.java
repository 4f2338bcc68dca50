/*
 * Name and count pair, both text; Lombok builds a constructor taking name then num.
 */
package com.example.zzproduct.mvp.model.bean;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class NumBean {

    public String name;
    public String num;
}
