package com.example.zzproduct.data.module;

import java.io.Serializable;

import lombok.Data;

/**
 * One region of the province / city / area / street picker, filled from the map's district
 * search: id is the adcode, level the picker step it belongs to.
 */
@Data
public class LinkageInfo implements Serializable {
    public String id;
    public String name;
    public int level;
    public double latitude;
    public double longitude;
    /**
     * Whether the picker shows this row as the chosen one.
     */
    public boolean selected;
}
