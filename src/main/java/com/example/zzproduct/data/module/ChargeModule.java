/*
 * Lombok bean wrapping a single Charge, which holds a unit id and a list of nested attribute
 * values.
 */
package com.example.zzproduct.data.module;

import java.util.List;

import lombok.Data;

@Data
public class ChargeModule {
    public Charge charge;

    @Data
    public static class Charge {
        /**
         * Boxed Long, so an absent id stays null, unlike ChargeBean's int that becomes zero.
         */
        public Long chargeUnitId;
        public List<Attrs> attrs;

        @Data
        public static class Attrs {
            public String attrVal;

        }
    }
}
