/*
 * Serializable record for one tier: a count, price text and unit, linked to a parent by gpaId,
 * plus status and deletion flags.
 */
package com.example.zzproduct.mvp.model.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class GroupLadderBean implements Serializable {

    public String id;
    public String createTime;
    public String updateTime;
    public int status;
    public int isDeleted;
    public long gpaId;
    public int num;
    public String price;
    public String unit;
    /**
     * For boolean fields named with an is prefix, Lombok drops the prefix and generates isReach()
     * and setReach(), likewise isSelect() and setSelect().
     */
    public boolean isReach;
    public boolean isSelect;

}
