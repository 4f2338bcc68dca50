/*
 * Lombok bean holding three string ids: provinceId, cityId and adId.
 */
package com.example.zzproduct.data.module;

import lombok.Data;

@Data
public class CityInfoIds {
    public String provinceId;
    public String cityId;
    public String adId;
}
