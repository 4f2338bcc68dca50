/*
 * Holds one coupon record as public fields. Lombok's @Data generates getters, setters, equals,
 * hashCode and toString over all of them. Amounts and times stay as strings, not parsed numbers or
 * dates.
 */
package com.example.zzproduct.mvp.model.bean;

import java.util.List;

import lombok.Data;

@Data
public class CoupontProductModel {
    public String id;
    public String createUser;
    public String createDept;
    public String createTime;
    public String updateUser;
    public String updateTime;
    public int status;
    public int isDeleted;
    public String tenantCode;
    public String name;
    public int platform;
    public int used;
    public String categoryId;
    public int type;
    public String withAmount;
    public String usedAmount;
    public String usedDiscount;
    public int quota;
    public int takeCount;
    public int usedCount;
    public String takeStartTime;
    public String takeEndTime;
    public int validType;
    public String validStartTime;
    public String validEndTime;
    public int validDays;
    public int publishType;
    public int takeLimit;
    public int userType;

    public String storeId;
    public String remark;

    /**
     * These product ids are a flat list of strings. The miniProductInfos list below holds full
     * SelfGoodsListBean entries, and this class does nothing to keep the two lists matched.
     */
    public List<String> productInfoIds;
    public int showStatus;
    public String categoryName;
    public int categoryGrade;
    public String treeNamePath;
    public List<SelfGoodsListBean> miniProductInfos;
}
