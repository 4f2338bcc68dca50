/*
 * Lombok @Data bean that holds one coupon record as public fields: ids, audit users and times,
 * amounts, counts, take and validity windows, and store and category data. Amounts and times are
 * kept as strings, and the generated accessors, equals, hashCode and toString cover every field.
 */
package com.example.zzproduct.mvp.model.bean;

import java.util.List;

import lombok.Data;

/**
 * 优惠券信息
 */

@Data
public class CouponModelm {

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
    public String storeName;
    public int showStatus;
    public String categoryName;
    public int categoryGrade;
    public String treeNamePath;
    public int takeStatus;



    /**
     * These are wildcard lists, so their element types are not fixed here and readers must cast
     * each element.
     */
    public List<?> productInfoIds;
    public List<?> miniProductInfos;
}
