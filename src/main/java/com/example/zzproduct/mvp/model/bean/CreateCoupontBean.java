/*
 * Wraps one CoupontProductModel as the data payload of a BaseModel, and equals and hashCode also
 * call BaseModel's versions.
 */
package com.example.zzproduct.mvp.model.bean;

import com.example.zzproduct.mvp.model.BaseModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class CreateCoupontBean extends BaseModel {
    public CoupontProductModel data;
}
