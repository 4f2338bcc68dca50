package com.example.zzproduct.mvp.model.bean;

import lombok.Data;

@Data
public class EditAddDeleteZuJianModel {
    /**
     * componentType : string
     * dataSourceType : string
     * componentData : string
     * componentStyle : string
     * name : string
     * serial : 0
     */

    public String componentType;
    public String dataSourceType;
    public String componentData;
    public String componentStyle;
    public String name;
    /**
     * serial is a primitive int, so it is 0 when unset, never null.
     */
    public int serial;
}
