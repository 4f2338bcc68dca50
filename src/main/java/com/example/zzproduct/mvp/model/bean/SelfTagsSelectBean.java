/*
 * Bundles tag-selection state: the selected tags, tag lists keyed by an Integer, the current
 * position, an edit flag, and the goods id and product info.
 */
package com.example.zzproduct.mvp.model.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import lombok.Data;

/**
 * 标签选择
 */
@Data
public class SelfTagsSelectBean implements Serializable {
    public List<SelfGoodsTagBean> selectTopList; //上方选中的标签
    public HashMap<Integer, List<SelfGoodsTagBean>> hashMap; //当前展示列表
    public int selectPosition; //当前点击位置
    public boolean isEdtTag; //是否编辑商品标签
    public String selfGoodsId;
    public SelfGoodsAddBean.ProductInfo productInfo;
}
