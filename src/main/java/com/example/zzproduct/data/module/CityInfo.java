/*
 * Lombok bean of two strings; @AllArgsConstructor takes name then nameSort, following field order.
 */
package com.example.zzproduct.data.module;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class CityInfo {
    public String name;
    public String nameSort;
}
