/*
 * Response model extending BaseModel whose data field carries one page of CoupontProductModel
 * records plus paging counters; equals and hashCode include BaseModel's fields through callSuper.
 */
package com.example.zzproduct.mvp.model.bean;

import com.example.zzproduct.mvp.model.BaseModel;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 商家选品优惠券列表
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class CouponListBean extends BaseModel {
    public DataBean data;

    @Data
    public class DataBean {
        public List<CoupontProductModel> records;
        public int total;
        public int size;
        public int current;
        public List<Object> orders;
        public boolean hitCount;
        public boolean searchCount;
        public int pages;
    }
}
