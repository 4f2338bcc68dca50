/*
 * Serializable Lombok bean holding an int unit id, which defaults to zero, and a list of attribute
 * values.
 */
package com.example.zzproduct.data.module;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ChargeBean implements Serializable {
    public int chargeUnitId;
    public List<AttrsBean> attrs;

    /**
     * Static nested, so it is built without a ChargeBean, and Serializable so list elements
     * serialize with their parent.
     */
    @Data
    public static class AttrsBean implements Serializable {
        public String attrVal;

    }
}
