/*
 * Lombok @Data bean pairing a display name with an id string.
 */
package com.example.zzproduct.mvp.model.bean;

import lombok.Data;

@Data
public class AdapterExpressModel {
    public String name;
    public String id;
}
