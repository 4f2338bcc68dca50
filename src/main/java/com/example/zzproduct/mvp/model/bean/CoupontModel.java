/*
 * Serializable bean for a coupon's fields, with Lombok's @Data generating accessors, equals,
 * hashCode and toString over all of them.
 */
package com.example.zzproduct.mvp.model.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class CoupontModel implements Serializable {

    public String id;
    public String name;
    public int quota;
    public String takeEndTime;
    public int takeLimit;
    public String takeStartTime;
    public int type;
    public int used;
    public int validType;
    public String withAmount;
    public String usedAmount;
    public String usedDiscount;
    public int validDays;
    public String validEndTime;
    public String validStartTime;
    public String remark;
    public List<String> productInfoIds;
    public String categoryId;

    /**
     * Lombok's generated equals calls canEqual on the other object, so equality holds only against
     * CoupontModel instances or subclasses.
     */
    public boolean canEqual(Object o) {
        return o instanceof CoupontModel;
    }
}
