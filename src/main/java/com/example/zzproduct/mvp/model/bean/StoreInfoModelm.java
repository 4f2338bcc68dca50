/*
 * Holds one store's record as plain public fields, with Lombok @Data generating getters, setters,
 * equals, hashCode and toString over all of them; no field is validated or defaulted, so the ints
 * start at 0 and the references at null.
 */
package com.example.zzproduct.mvp.model.bean;

import java.util.List;

import lombok.Data;

/**
 * 功能描述：门店信息业务模型
 */
@Data
public class StoreInfoModelm {
    public String id;
    public String createUser;
    public String createDept;
    public String createTime;
    public String updateUser;
    public String updateTime;
    public int status;
    public int isDeleted;
    public String tenantCode;
    public String partnerId;
    public String userId;
    public String storeName;
    public String storeImgs;
    public String storeOrcode;
    public String storeOrcodeRouteUrl;
    public String storeInfo;
    public String linkName;
    public String linkPhone;
    public String password;
    public String payPassword;
    public String provinceId;
    public String cityId;
    public String areaId;
    public String provinceName;
    public String cityName;
    public String areaName;
    public String detailedAddress;
    public String lng;
    public String lat;
    public int hasVip;
    public String vipExpireTime;
    public String categoryId;
    public String remark;
    public String storePhoto1;
    public String storePhoto2;
    public String storePhoto3;
    public String storePhoto4;
    public int auditStatus;
    public String auditLog;
    public int cancellationStatus;
    public int createType;
    public String account;
    public String invitationSalesmanId;//邀请人
    public String openId;
    public String source;
    /**
     * Left null until assigned; the generated equals and hashCode compare this list element by
     * element.
     */
    public List<String> categoryNames;//分类名字数组

    /**
     * Lombok does not generate a method that already exists, so its generated equals uses this
     * version, which accepts any instance of this class or a subclass before comparing every
     * field.
     */
    public boolean canEqual(Object o) {
        return o instanceof StoreInfoModelm;
    }

}
