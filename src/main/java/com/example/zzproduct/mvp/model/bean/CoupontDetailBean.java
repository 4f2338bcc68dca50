/*
 * Holds one coupon detail record as plain data: the outer bean inherits from BaseModel and wraps a
 * single DataBean, whose public fields carry the values. Lombok generates the accessors, equality
 * and toString.
 */
package com.example.zzproduct.mvp.model.bean;

import com.example.zzproduct.mvp.model.BaseModel;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * callSuper = true makes equals and hashCode also compare the fields inherited from BaseModel.
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class CoupontDetailBean extends BaseModel {

    public DataBean data;



    /**
     * A non-static inner class, so each instance belongs to an enclosing CoupontDetailBean.
     * callSuper = false limits equality to the fields declared here.
     */
    @EqualsAndHashCode(callSuper = false)
    @Data
    @ToString
    public class DataBean {

        public String id;
        public String createUser;
        public String createDept;
        public String createTime;
        public String updateUser;
        public String updateTime;
        /**
         * Int fields default to 0 when unset, while String fields stay null.
         */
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
        public String quota;
        public String takeCount;
        public String usedCount;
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
        public List<String> productInfoIds;
        public int showStatus;
        public String categoryName;
        public int categoryGrade;
        public String treeNamePath;
        public int takeStatus;
        /**
         * Lombok's equals and toString extend into each SelfGoodsListBean element.
         */
        public List<SelfGoodsListBean> miniProductInfos;



    }
}
