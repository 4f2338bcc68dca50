package com.example.zzproduct.data.module;

import java.io.Serializable;

import lombok.Data;

/**
 * A place picked on the map (a POI of the AMap search): its title and address, coordinates and
 * administrative codes. Returned by MapActivity as the Serializable extra "result".
 */
@Data
public class MapSearch implements Serializable {
    public String title;
    public String desc;
    public double latitude;
    public double longitude;
    public String provinceName;
    public String provinceCode;
    public String cityName;
    public String cityCode;
    /**
     * District name and its adcode.
     */
    public String adName;
    public String adId;
    public String businessArea;
    /**
     * Distance text shown in the search list, e.g. "120m"; empty unless set.
     */
    public String distance;
    /**
     * Whether this place is the chosen one in the map's list.
     */
    public boolean select;
}
